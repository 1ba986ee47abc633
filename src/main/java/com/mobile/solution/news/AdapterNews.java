package com.mobile.solution.news;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.listeners.NewsScrollListener;

import java.util.List;

/**
 * Search results: the rows of AdapterRecent, paged by NewsScrollListener.
 */
public class AdapterNews extends AdapterRecent {

    public AdapterNews(Activity activity, RecyclerView recyclerView, List<News> items) {
        super(activity, recyclerView, items, false);
        // Drops any scroll listener already on the RecyclerView so only NewsScrollListener pages
        // it. The layout manager must be a LinearLayoutManager and must be set before this.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new NewsScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
    }
}
