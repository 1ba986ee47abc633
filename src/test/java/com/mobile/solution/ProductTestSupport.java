package com.mobile.solution;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mobile.solution.roomWishlist.WishlistDatabase;

import java.util.function.BooleanSupplier;

import app.checkout.AppData;

import static org.robolectric.Shadows.shadowOf;

/** Seeds the product sample (stubs/data/firestore/product.json) and a signed-in user; waits. */
class ProductTestSupport {
    /**
     * The UIDs and the sign-in tokens share the same digits. Change both together.
     */
    static final String PHONE = "prod_phone_m31", REPAIR = "prod_screen_repair", UID = "uid919811122233";

    static void seed(boolean signedIn) {
        System.setProperty("firestore.data", "stubs/data/firestore/product.json");
        // Drops writes made by earlier tests before the sample is used.
        FirebaseFirestore.getInstance().clearPersistence();
        if (signedIn) {
            FirebaseAuth.getInstance().signInWithCustomToken("+919811122233");
            // A new user's empty cart, as written at sign-up.
            FirebaseFirestore.getInstance().collection("USERS").document(UID).collection("USER_DATA").document("MY_CART")
                    .set(java.util.Collections.singletonMap("list_size", 0L));
        } else {
            FirebaseAuth.getInstance().signOut();
        }
        // The Room singleton is closed and cleared, so the next use opens it afresh. Otherwise an
        // earlier test's wishlist carries over.
        if (WishlistDatabase.instance != null) {
            WishlistDatabase.instance.close();
        }
        WishlistDatabase.instance = null;
        AppData.clearAppDatas();
        // Static lists that would otherwise carry over between tests.
        for (java.util.List<?> list : new java.util.List<?>[]{AppData.wishlistIds, AppData.wishlist, AppData.pendingCartIds,
                AppData.allSizes, AppData.cartProductContents, AppData.cartOriginalPrices}) list.clear();
        // Static, so issues ticked in an earlier test would otherwise still count.
        ProductDetailsActivity.selectedIssues = null;
    }

    /** Runs the main looper until the condition holds (background Room/Firestore work included), at most 5 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle. On timeout it returns quietly and the caller's assertion
            // fails.
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) return;
            try {
                // Gives background threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
