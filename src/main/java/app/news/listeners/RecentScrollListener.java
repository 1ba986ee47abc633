/*
 * Starts loading the next page of recent items once the list is scrolled to its last item, using
 * the adapter's isLoading flag so the request is made only once.
 */
package app.news.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.news.AdapterRecent;

public class RecentScrollListener extends RecyclerView.OnScrollListener {
    public final AdapterRecent adapter;
    public final LinearLayoutManager layoutManager;

    public RecentScrollListener(AdapterRecent adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Fires only when the last adapter position is visible; with 15 items, that is position
        // 14.
        if (!adapter.isLoading && lastVisibleItem == adapter.getItemCount() - 1) {
            if (adapter.loadMoreListener != null) {
                // Assumes 15 items per page, using integer division: 15 items give page 1, and 29
                // items give page 1 as well.
                int current_page = adapter.getItemCount() / 15;
                adapter.loadMoreListener.onLoadMore(current_page);
                // Set after the request so that later scroll events skip it until other code
                // clears the flag.
                adapter.isLoading = true;
            }
        }
    }
}
