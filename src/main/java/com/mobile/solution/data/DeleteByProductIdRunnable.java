package com.mobile.solution.data;

import f.w.m_2;

/**
 * Runnable for deleting a specific wishlist from the database
 */
public class DeleteByProductIdRunnable implements Runnable {

    public final WishlistRepository repository;
    public final String productId;

    public DeleteByProductIdRunnable(WishlistRepository repository, String productlId) {
        this.repository = repository;
        this.productId = productlId;
    }

    /**
     * Deletes every wishlist row whose productId equals the given id; a null id is bound as NULL
     * and therefore matches no row.
     */
    @Override
    public void run() {
        WishlistDao dao = repository.wishlistDao;
        String id = productId;
        WishlistDao_Impl daoImpl = (WishlistDao_Impl) dao;
        daoImpl.database.b();
        // Binds the product id to the delete statement and runs it in a transaction
        f.y.a.f.f_2 stmt = daoImpl.deleteAdapter.a();
        if (id == null) {
            stmt.b.bindNull(1);
        } else {
            stmt.b.bindString(1, id);
        }
        daoImpl.database.c();
        try {
            stmt.c();
            daoImpl.database.i();
        } catch (Throwable e) {
            daoImpl.database.e();
            daoImpl.deleteAdapter.c(stmt);
            throw e;
        }
        daoImpl.database.e();
        // Releases the shared statement
        m_2 deleteAdapter = daoImpl.deleteAdapter;
        // The statement is released only when it is the adapter's shared one, so it can be reused.
        if (stmt == deleteAdapter.c) {
            deleteAdapter.a.set(false);
        }
    }
}
