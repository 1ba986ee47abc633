/*
 * Deletes one news row by its numeric id by handing the call to the repository's realm controller,
 * on whatever thread runs this runnable.
 */
package com.mobile.solution.data;

public class DeleteNewsRunnable implements Runnable {

    public final WishlistRepository repository;
    public final long newsId;

    public DeleteNewsRunnable(WishlistRepository repository, long newsId) {
        this.repository = repository;
        this.newsId = newsId;
    }

    @Override
    public void run() {
        repository.realmController.deleteByNewsId(newsId);
    }
}
