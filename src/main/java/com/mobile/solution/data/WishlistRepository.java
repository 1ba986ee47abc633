/*
 * Gives one place for wishlist and news data. On first use it opens a shared Room database named
 * wishList_db, then takes the database's dao and realm controller, creating each once and reusing
 * it after. The runnables and the view model read these public fields directly, so the constructor
 * must finish before any of them run. The two LiveData fields are filled later by the view model.
 */
package com.mobile.solution.data;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import androidx.room.Room;

import com.mobile.solution.news.realm.RealmController;
import com.mobile.solution.news.realm.RealmController_Impl;
import com.mobile.solution.news.realm.table.NewsRealm;
import com.mobile.solution.roomWishlist.WishlistDatabase;
import com.mobile.solution.roomWishlist.WishlistDatabase_Impl;

import java.util.List;

public class WishlistRepository {

    // For Database
    public WishlistDao wishlistDao;
    public WishlistDatabase wishlistDatabase;

    // For Realm
    public RealmController realmController;

    public LiveData<List<WishlistItem>> wishlistLiveData;
    public LiveData<List<NewsRealm>> newsLiveData;

    public WishlistRepository(Application application){

        // Creates the database singleton on first use
        if (WishlistDatabase.instance == null) {
            // The check is repeated inside the class lock, so two repositories created at once
            // still build only one database.
            synchronized (WishlistDatabase.class) {
                if (WishlistDatabase.instance == null) {
                    // The application context outlives any single screen, so the shared database
                    // does not keep an activity alive.
                    Context applicationContext = application.getApplicationContext();
                    WishlistDatabase.instance = Room.databaseBuilder(applicationContext, WishlistDatabase.class,
                            "wishList_db").build();
                }
            }
        }

        // Lazily creates the dao on the database
        WishlistDatabase_Impl databaseImpl = (WishlistDatabase_Impl) (this.wishlistDatabase = WishlistDatabase.instance);
        WishlistDao dao;
        // The same once-only pattern, locked on the database object. Every repository therefore
        // ends with one WishlistDao_Impl and shares its prepared delete statement.
        if (databaseImpl.wishlistDao != null) {
            dao = databaseImpl.wishlistDao;
        } else {
            synchronized (databaseImpl) {
                if (databaseImpl.wishlistDao == null) {
                    databaseImpl.wishlistDao = new WishlistDao_Impl(databaseImpl);
                }
                dao = databaseImpl.wishlistDao;
            }
        }
        wishlistDao = dao;

        // Lazily creates the realm controller on the database
        WishlistDatabase_Impl database = (WishlistDatabase_Impl) this.wishlistDatabase;
        RealmController controller;
        if (database.realmController != null) {
            controller = database.realmController;
        } else {
            synchronized (database) {
                // Built over the same database object, whose schema also holds the NewsRealm
                // table.
                if (database.realmController == null) {
                    database.realmController = new RealmController_Impl(database);
                }
                controller = database.realmController;
            }
        }
        realmController = controller;

    }
}
