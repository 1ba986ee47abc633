/*
 * Starts loading the next page of videos once the list is scrolled to its last item, using the
 * adapter's loading flag so the request is made only once.
 */
package app.news.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.news.AdapterVideo;

public class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final AdapterVideo adapter;
    public final LinearLayoutManager layoutManager;

    public VideoScrollListener(AdapterVideo adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Fires only when the last adapter position is visible; with 60 items, that is position
        // 59.
        if (!adapter.loading && lastVisibleItem == adapter.getItemCount() - 1) {
            if (adapter.loadMoreListener != null) {
                // Assumes 15 items per page, using integer division: 60 items give page 4, and 74
                // items give page 4 as well.
                int current_page = adapter.getItemCount() / 15;
                adapter.loadMoreListener.onLoadMore(current_page);
                // Set after the request so that later scroll events skip it until other code
                // clears the flag.
                adapter.loading = true;
            }
        }
    }
}
