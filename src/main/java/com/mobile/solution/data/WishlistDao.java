/*
 * Marker type for the wishlist dao; it declares no methods.
 */
package com.mobile.solution.data;

public interface WishlistDao {
}
