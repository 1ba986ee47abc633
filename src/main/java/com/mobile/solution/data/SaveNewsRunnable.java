package com.mobile.solution.data;

import com.mobile.solution.news.realm.table.NewsRealm;

/**
 * Runnable for saving a single news item to the database
 */
public class SaveNewsRunnable implements Runnable {

    public final WishlistRepository repository;
    public final NewsRealm news;

    public SaveNewsRunnable(WishlistRepository repository, NewsRealm news) {
        this.repository = repository;
        this.news = news;
    }

    /**
     * Runs on whichever thread executes it, so it should be queued on a background executor.
     */
    @Override
    public void run() {
        repository.realmController.saveNewsSingle(news);
    }
}
