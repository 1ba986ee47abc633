package com.mobile.solution.data;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.news.realm.table.NewsRealm;

import d.i.d.m.e0.i0;

import java.util.List;

public class WishlistViewModel extends f.r.a {

    public WishlistRepository repository;
    public LiveData<List<WishlistItem>> wishlistItems;
    public LiveData<List<NewsRealm>> newsItems;

    public WishlistViewModel(Application application) {
        super(application);
        repository = new WishlistRepository(application);
    }

    /**
     * The delete runs on the single disk thread, so deletes and other queued disk work stay in
     * order.
     */
    public void deleteFromWishlist(String productId) {

        AppExecutors.getInstance().diskIO.execute(new DeleteByProductIdRunnable(repository, productId));

    }

    /**
     * Each call builds a new observable query and replaces the cached LiveData on both repository
     * and view model.
     */
    public LiveData<List<WishlistItem>> getWishlist() {
        WishlistDao dao = repository.wishlistDao;
        // Id of the signed-in user
        String userId = ((i0) FirebaseAuth.getInstance().f_4).c.b.toString();
        WishlistDao_Impl daoImpl = (WishlistDao_Impl) dao;
        // Filters on the id column, which stores the signed-in user's id, not the productId key.
        f.w.j_2 query = f.w.j_2.k("SELECT * FROM WishlistEntity WHERE id == ?", 1);
        if (userId == null) {
            query.r(1);
        } else {
            query.u(1, userId);
        }
        // Observing the WishlistEntity table makes the LiveData re-run the query whenever that
        // table changes.
        LiveData data = daoImpl.database.e.b(new String[]{"WishlistEntity"}, false,
                new WishlistQueryCallable(daoImpl, query));
        repository.wishlistLiveData = data;
        wishlistItems = data;
        return wishlistItems;
    }

    /**
     * Replaces the cached news LiveData on each call, as getWishlist does for the wishlist.
     */
    public LiveData<List<NewsRealm>> getNews(){

        LiveData<List<NewsRealm>> all = repository.realmController.getAll();
        repository.newsLiveData = all;
        newsItems = all;
        return newsItems;

    }

}
