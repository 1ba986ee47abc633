package com.mobile.solution.news;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.listeners.RelatedScrollListener;

import java.util.List;

/**
 * Related posts of a post's detail: the rows of AdapterRecent, paged by RelatedScrollListener.
 */
public class AdapterRelated extends AdapterRecent {

    public AdapterRelated(Activity activity, RecyclerView recyclerView, List<News> items) {
        super(activity, recyclerView, items, false);
        // Leaves RelatedScrollListener as the only scroll listener. The RecyclerView must already
        // have a LinearLayoutManager.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RelatedScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
    }
}
