/*
 * Writes one wishlist item through the repository's dao insertion adapter inside a database
 * transaction, for use on a background executor.
 */
package com.mobile.solution.data;

public class InsertWishlistRunnable implements Runnable{

    public final WishlistRepository repository;
    public final WishlistItem item;

    public InsertWishlistRunnable(WishlistRepository repository, WishlistItem item) {
        this.repository = repository;
        this.item = item;
    }

    @Override
    public void run() {
        WishlistDao_Impl daoImpl = (WishlistDao_Impl) repository.wishlistDao;
        // Room fails here when this runs on the main thread unless the database allows main-thread
        // queries, so this runnable must go to a background executor.
        daoImpl.database.assertNotMainThread();
        // Inserts the item inside a database transaction
        daoImpl.database.beginTransaction();
        try {
            daoImpl.insertionAdapter.insert(item);
            daoImpl.database.setTransactionSuccessful();
        } finally {
            // Ending the transaction without setTransactionSuccessful rolls it back, so an
            // exception from insert leaves the table unchanged.
            daoImpl.database.endTransaction();
        }
    }
}
