package com.mobile.solution.news;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.listeners.VideoScrollListener;

import java.util.List;

/**
 * Video posts: the rows of AdapterRecent, paged by VideoScrollListener.
 */
public class AdapterVideo extends AdapterRecent {

    // The video list keeps its own loading flag (VideoScrollListener reads it).
    public boolean loading;

    public AdapterVideo(Activity activity, RecyclerView recyclerView, List<News> items) {
        super(activity, recyclerView, items, false);
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new VideoScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
    }

    @Override
    public void setLoaded() {
        // Clears the parent's loading state and this list's own flag together, so
        // VideoScrollListener can ask for the next page.
        super.setLoaded();
        loading = false;
    }
}
