/*
 * Exposes wishlist and news data to the UI. Writes are queued as runnables on the single-thread
 * disk executor from AppExecutors, so deletes and inserts run off the main thread, one at a time,
 * in the order they were requested. Reads return LiveData that refreshes itself, and the wishlist
 * is filtered to the signed-in user.
 */
package com.mobile.solution.data;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.news.realm.table.NewsRealm;

import java.util.List;

public class WishlistViewModel extends AndroidViewModel {

    public WishlistRepository repository;
    public LiveData<List<WishlistItem>> wishlistItems;
    public LiveData<List<NewsRealm>> newsItems;

    public WishlistViewModel(Application application) {
        super(application);
        repository = new WishlistRepository(application);
    }

    public void deleteFromWishlist(String productId) {

        // Because the executor has one thread, a delete issued after an insert for the same
        // product runs after that insert.
        AppExecutors.getInstance().diskIO.execute(new DeleteByProductIdRunnable(repository, productId));

    }

    /**
     * Stores a product taken out of the cart in the wishlist, on the same disk thread.
     */
    public void cartToWishlist(WishlistItem item) {
        AppExecutors.getInstance().diskIO.execute(new InsertWishlistRunnable(repository, item));
    }

    public LiveData<List<WishlistItem>> getWishlist() {
        // Id of the signed-in user
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        WishlistDao_Impl daoImpl = (WishlistDao_Impl) repository.wishlistDao;
        // Takes a pooled query with one argument. Rows whose id equals the user's id are returned,
        // so each user sees only their own items.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM WishlistEntity WHERE id == ?", 1);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        // The tracker re-runs the callable whenever WishlistEntity changes; false means it is not
        // run inside a transaction. Each call builds a new LiveData and replaces the stored
        // references.
        LiveData data = daoImpl.database.getInvalidationTracker().createLiveData(new String[]{"WishlistEntity"}, false,
                new WishlistQueryCallable(daoImpl, query));
        repository.wishlistLiveData = data;
        wishlistItems = data;
        return wishlistItems;
    }

    public LiveData<List<NewsRealm>> getNews(){

        // Whatever LiveData the realm controller returns is stored on both the repository and this
        // view model.
        LiveData<List<NewsRealm>> all = repository.realmController.getAll();
        repository.newsLiveData = all;
        newsItems = all;
        return newsItems;

    }

}
