package com.mobile.solution.roomWishlist;

import f.w.h_2;

/**
 * Abstract database type; the static field holds one shared instance.
 */
public abstract class WishlistDatabase extends h_2 {
    public static WishlistDatabase instance;
}
