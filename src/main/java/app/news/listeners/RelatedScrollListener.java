/*
 * Starts loading the next page of related items once the list is scrolled to its last item, using
 * the adapter's isLoading flag so the request is made only once.
 */
package app.news.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.news.AdapterRelated;

public class RelatedScrollListener extends RecyclerView.OnScrollListener {
    public final AdapterRelated adapter;
    public final LinearLayoutManager layoutManager;

    public RelatedScrollListener(AdapterRelated adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Fires only when the last adapter position is visible; with 45 items, that is position
        // 44.
        if (!adapter.isLoading && lastVisibleItem == adapter.getItemCount() - 1) {
            if (adapter.loadMoreListener != null) {
                // Assumes 15 items per page, using integer division: 45 items give page 3, and 59
                // items give page 3 as well.
                int current_page = adapter.getItemCount() / 15;
                adapter.loadMoreListener.onLoadMore(current_page);
                // Set after the request so that later scroll events skip it until other code
                // clears the flag.
                adapter.isLoading = true;
            }
        }
    }
}
