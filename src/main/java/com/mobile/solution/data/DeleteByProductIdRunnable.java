package com.mobile.solution.data;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runnable for deleting a specific wishlist from the database
 */
public class DeleteByProductIdRunnable implements Runnable {

    public final WishlistRepository repository;
    public final String productId;

    public DeleteByProductIdRunnable(WishlistRepository repository, String productId) {
        this.repository = repository;
        this.productId = productId;
    }

    /**
     * Deletes every wishlist row whose productId equals the given id; a null id is bound as NULL
     * and therefore matches no row.
     */
    @Override
    public void run() {
        WishlistDao_Impl daoImpl = (WishlistDao_Impl) repository.wishlistDao;
        daoImpl.database.assertNotMainThread();
        // Binds the product id to the delete statement and runs it in a transaction
        SupportSQLiteStatement stmt = daoImpl.deleteAdapter.acquire();
        if (productId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, productId);
        }
        daoImpl.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            daoImpl.database.setTransactionSuccessful();
        } catch (Throwable e) {
            daoImpl.database.endTransaction();
            daoImpl.deleteAdapter.release(stmt);
            throw e;
        }
        daoImpl.database.endTransaction();
        // Releases the shared statement
        daoImpl.deleteAdapter.release(stmt);
    }
}
