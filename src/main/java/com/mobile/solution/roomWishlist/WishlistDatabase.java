/*
 * Abstract Room database type, with a public static field that can hold an instance.
 */
package com.mobile.solution.roomWishlist;

import androidx.room.RoomDatabase;

public abstract class WishlistDatabase extends RoomDatabase {
    public static WishlistDatabase instance;
}
