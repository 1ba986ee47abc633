package com.mobile.solution.roomWishlist;

import com.mobile.solution.data.WishlistDao;
import com.mobile.solution.news.realm.RealmController;

/**
 * Concrete database type; volatile fields let threads see each other's assignments.
 */
public final class WishlistDatabase_Impl extends WishlistDatabase {
    public volatile WishlistDao _wishlistDao;

    public volatile RealmController realmController;
}
