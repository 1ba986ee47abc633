package com.mobile.solution;

import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import com.google.android.material.navigation.NavigationView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.checkout.AppData;
import app.checkout.WishlistFragment;

import static com.mobile.solution.ProductTestSupport.PHONE;
import static com.mobile.solution.ProductTestSupport.seed;
import static com.mobile.solution.HomeTestData.shot;
import static com.mobile.solution.ProductTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WishlistTest {

    @Test
    public void theWishlistButtonAddsTheProduct_theDrawersWishlistListsAndOpensIt_andTheButtonRemovesIt() throws Exception {
        seed(true);
        // Reloads the stub store and signs in the known number before the product opens.
        System.setProperty("firestore.data", "stubs/data/firestore");
        com.google.firebase.firestore.FirebaseFirestore.getInstance().clearPersistence();
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCustomToken("+919876543210");
        ProductDetailsTest.open(PHONE);
        ProductDetailsActivity.wishlistButton.performClick();
        assertEquals("Product added to Wishlist.", ShadowToast.getTextOfLatestToast());

        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Gives the main screen one second of looper time for its loads.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calls the listener directly instead of tapping the menu row.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_my_wishlist));
        // The drawer's close animation ends where closing it without animation does.
        drawer.closeDrawer(GravityCompat.START, false);
        // The wishlist loads asynchronously. waitFor polls until it holds the one product.
        waitFor(() -> AppData.wishlist.size() == 1);
        RecyclerView list = main.findViewById(R.id.my_wishlist_recyclerview);
        shot(main.getWindow().getDecorView(), "wishlist");
        assertEquals("Galaxy M31 (refurbished)", AppData.wishlist.get(0).title);
        // Tapping a row opens the product by its id in PRODUCT_ID.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PHONE, opened.getStringExtra("PRODUCT_ID"));

        // Waits until the reopened product knows it is in the wishlist. Until then the button
        // would add it, not remove it.
        waitFor(() -> ProductDetailsActivity.inWishlist);
        ProductDetailsActivity.wishlistButton.performClick();
        assertEquals("Product removed from Wishlist.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> AppData.wishlist.isEmpty());
        // The list follows the stored wishlist down to 0 rows.
        assertEquals(0, list.getAdapter().getItemCount());

        // leaving the page lets go of its watch on the stored wishlist
        LiveData<?> watched = ((WishlistFragment) main.getSupportFragmentManager().findFragmentById(R.id.main2_framelayout)).wishlistViewModel.wishlistItems;
        assertTrue(watched.hasObservers());
        // Navigating home replaces the page. Its observer is dropped later, so this polls.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_home));
        waitFor(() -> !watched.hasObservers());
        assertFalse(watched.hasObservers());
    }

    @Test
    public void theQuantityStarsPutTheProductInTheCart_orWarnAndMoveItToTheWishlistWhenItIsThere() throws Exception {
        seed(true);
        ProductDetailsActivity activity = ProductDetailsTest.open(PHONE);
        // Meanwhile the product lands in the user's cart, before a repair; the first star reloads the cart.
        Map<String, Object> cart = new java.util.HashMap<>();
        // list_size must match the number of indexed entries: 2 here, indexes 0 and 1.
        cart.put("list_size", 2L);
        String[] ids = {PHONE, ProductTestSupport.REPAIR};
        for (int x = 0; x < ids.length; x++) {
            cart.put("product_ID_" + x, ids[x]);
            cart.put("product_size_" + x, "Select");
            cart.put("product_color_" + x, "Select");
            cart.put("productissueList_" + x, new java.util.ArrayList<>());
        }
        FirebaseFirestore.getInstance().collection("USERS").document(ProductTestSupport.UID).collection("USER_DATA").document("MY_CART").set(cart);
        // Child 2 is the third star, which gives quantity 3.
        ProductDetailsActivity.rateNowContainer.getChildAt(2).performClick();
        assertTrue(AppData.pendingCartIds.contains(PHONE));
        // ratings and ratedIds are parallel lists: a product's quantity sits at its index in
        // ratedIds.
        assertEquals(Long.valueOf(3), AppData.ratings.get(AppData.ratedIds.indexOf(PHONE)));

        // The product is now in the user's cart: the next star warns and moves it to the wishlist.
        waitFor(() -> ProductDetailsActivity.inCart);
        // Child 0 gives quantity 1, and because the product is in the cart it also warns.
        ProductDetailsActivity.rateNowContainer.getChildAt(0).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You are going to give rating on this product"));
        assertTrue(AppData.wishlistIds.contains(PHONE));
        waitFor(() -> ProductDetailsActivity.inWishlist && AppData.wishlistIds.contains(PHONE));
        assertEquals(Long.valueOf(1), AppData.ratings.get(AppData.ratedIds.indexOf(PHONE)));
        // out of the cart now (the repair stays), a further star only changes the quantity
        ProductDetailsActivity.rateNowContainer.getChildAt(1).performClick();
        assertEquals(Long.valueOf(2), AppData.ratings.get(AppData.ratedIds.indexOf(PHONE)));
    }
}
