package com.mobile.solution;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.checkout.AppData;
import app.checkout.CartLoadListener;
import app.checkout.ProductFetchListener;

import static com.mobile.solution.CartTestData.idle;
import static com.mobile.solution.CartTestData.row;
import static com.mobile.solution.CartTestData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test reseeds in setUp, which also clears AppData's static cart lists, so no test depends
 * on another having run first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartTest {
    Main2Activity main;
    RecyclerView list;

    @Before
    public void setUp() {
        CartTestData.seed();
    }

    /**
     * The first idle lets the stored cart reach the main screen before the menu click. The second
     * lets the cart rows bind before the list is read.
     */
    private void openCart() {
        main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        shadowOf(main).clickMenuItem(R.id.main2_cart_icon);
        idle();
        list = main.findViewById(R.id.cart_items_recyclerview);
    }

    /**
     * The totals row is found by the prefix "Price (". It is looked up again on each call because
     * rows are rebound after every change.
     */
    private View totals() {
        return row(list, "Price (");
    }

    @Test
    public void cartListsItemsAndQuantityAndDeleteUpdateListBadgeAndTotals() throws Exception {
        openCart();
        // The badge counts two products, while the list has three rows: the two items plus the
        // totals row.
        assertEquals("2", main.cartBadgeCount.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        View phone = row(list, "Sample Phone X");
        assertEquals("₹12000/-", text(phone, R.id.product_price));
        assertEquals("Qty: 1", text(phone, R.id.product_quantity));
        View repair = row(list, "Screen and battery repair");
        assertEquals("₹2300/-", text(repair, R.id.product_price));
        assertEquals(View.VISIBLE, repair.findViewById(R.id.servicesbtn).getVisibility());
        // a repair item in the cart: no delivery charge
        assertEquals("₹14300/-", text(totals(), R.id.total_price));
        assertEquals(View.GONE, totals().findViewById(R.id.delivery_price).getVisibility());
        // 2000 is saved with no coupon applied. The coupon test adds its 500 to this.
        assertEquals("You saved ₹ 2000 /- on this order.", text(totals(), R.id.saved_amount));
        HomeTestData.shot(main.getWindow().getDecorView(), "cart");

        repair.findViewById(R.id.servicesbtn).performClick();
        ViewGroup chips = CartTestData.latestDialog().findViewById(R.id.chip_group_for_displayCartIssues);
        assertEquals("Screen(+RS.1500)", ((TextView) chips.getChildAt(0)).getText().toString());
        CartTestData.latestDialog().dismiss();

        // The row is found again because the click above may have rebound the view held in phone.
        row(list, "Sample Phone X").findViewById(R.id.product_quantity).performClick();
        Dialog quantity = CartTestData.latestDialog();
        ((EditText) quantity.findViewById(R.id.quantity_no)).setText("2");
        quantity.findViewById(R.id.ok_btn).performClick();
        idle();
        assertEquals("Qty: 2", text(row(list, "Sample Phone X"), R.id.product_quantity));
        // 2 × 12000 + 2300 = 26300. There is still no delivery charge while the repair is in the
        // cart.
        assertEquals("₹26300/-", text(totals(), R.id.total_price));

        row(list, "Screen and battery repair").findViewById(R.id.remove_item_btn).performClick();
        idle();
        assertEquals("Product removed from Cart.", ShadowToast.getTextOfLatestToast());
        // The one item left, plus the totals row.
        assertEquals(2, list.getAdapter().getItemCount());
        // the phone alone: delivery from the distance at 10 per km
        assertEquals("₹196/-", text(totals(), R.id.delivery_price));
        // 24000 + 196 delivery = 24196. The bottom bar shows the same sum with an "Rs." prefix.
        assertEquals("₹24196/-", text(totals(), R.id.total_price));
        assertEquals("Rs.24196/-", text(main.getWindow().getDecorView(), R.id.total_cart_amount));
        DocumentSnapshot cart = CartTestData.doc("USERS/" + CartTestData.UID + "/USER_DATA/MY_CART");
        // The stored cart is renumbered from 0, so the phone, now alone, sits at product_ID_0.
        assertEquals(Long.valueOf(1), cart.getLong("list_size"));
        assertEquals("cart_phone", cart.getString("product_ID_0"));

        // Leaving the cart refreshes the main badge to the one product left.
        main.onBackPressed();
        idle();
        assertEquals("1", main.cartBadgeCount.getText().toString());
    }

    @Test
    public void aRepairStruckFromAHigherPriceAddsItsSavingToTheOthers() throws Exception {
        // This overwrites the MY_CART written by setUp, so it must run before openCart.
        CartTestData.seedThreeItemCart();
        openCart();
        // 18500 + 7999 + (700 + 450) = 27649, with no delivery because a repair is present. Saved:
        // (21000 − 18500) + (1500 − 1150) = 2850.
        assertEquals("₹27649/-", text(totals(), R.id.total_price));
        assertEquals("You saved ₹ 2850 /- on this order.", text(totals(), R.id.saved_amount));
        HomeTestData.shot(totals(), "cart_totals_of_three");
    }

    @Test
    public void aGoneProductAndADeletedRowTakeTheirOwnColourAndIssues_andARowWhoseIdIsGoneStillDeletes() throws Exception {
        // the gone product shares the phone's colour, the sold-out one the phone's empty issue list
        CartTestData.seedCart("cart_phone", "Red", "", "cart_repair", "Blue", "Screen", "gone_phone", "Red", "", "cart_sold_out", "Green", "");
        openCart();
        DocumentSnapshot cart = CartTestData.doc("USERS/" + CartTestData.UID + "/USER_DATA/MY_CART");
        // gone_phone has no product to load, so it is dropped from the stored cart and 4 entries
        // become 3. The colours left must be those of the kept products, in order.
        assertEquals(Long.valueOf(3), cart.getLong("list_size"));
        assertEquals("Red Blue Green", cart.getString("product_color_0") + " " + cart.getString("product_color_1") + " " + cart.getString("product_color_2"));

        row(list, "Sold-out Phone").findViewById(R.id.remove_item_btn).performClick();
        idle();
        cart = CartTestData.doc("USERS/" + CartTestData.UID + "/USER_DATA/MY_CART");
        assertEquals(Long.valueOf(2), cart.getLong("list_size"));
        // The repair moves to index 1 and keeps its single issue, not the sold-out product's empty
        // list.
        assertEquals(1, ((List<?>) cart.get("productissueList_1")).size());

        // the phone leaves the cart lists elsewhere while its row is still shown
        int index = AppData.cartProductIds.indexOf("cart_phone");
        // The same index is removed from all four AppData lists, so they stay aligned.
        for (List<?> lists : new List<?>[]{AppData.cartProductIds, AppData.cartSizes, AppData.cartColors, AppData.cartIssueLists}) lists.remove(index);
        row(list, "Sample Phone X").findViewById(R.id.remove_item_btn).performClick();
        idle();
        row(list, "Screen and battery repair").findViewById(R.id.remove_item_btn).performClick();
        idle();
        // A row whose id is no longer in the AppData lists still deletes from the stored cart,
        // down to list_size 0.
        assertEquals(Long.valueOf(0), CartTestData.doc("USERS/" + CartTestData.UID + "/USER_DATA/MY_CART").getLong("list_size"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptycart).getVisibility());
    }

    @Test
    public void aProductThatFailsToLoadLeavesTheOthersTheirTotalRow() {
        openCart();
        // This starts from an empty AppData cart with no loads pending, so only the two fetches
        // below feed this listener.
        AppData.cartItems.clear();
        AppData.pendingCount = 0;
        CartLoadListener load = new CartLoadListener(true, main.findViewById(R.id.emptycart), main.findViewById(R.id.tamount), main, new TextView(main), new Dialog(main));
        // The failing fetch runs first. It must not keep the phone, which loads after it, from
        // being shown.
        new ProductFetchListener(load, "cart_repair", "Select", "Select", new ArrayList<>(), 2).onComplete(Tasks.forException(new Exception("Network error")));
        new ProductFetchListener(load, "cart_phone", "Select", "Select", new ArrayList<>(), 2).onComplete(CartTestData.ref("PRODUCTS/cart_phone").get());
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Only the phone and the totals row: 12000 + 196 delivery, since no repair loaded.
        assertEquals("₹12196/-", text(totals(), R.id.total_price));
    }

    @Test
    public void anEmptyCartSaysSo() {
        // A stored cart with list_size 0 and no product fields.
        CartTestData.ref("USERS/" + CartTestData.UID + "/USER_DATA/MY_CART").set(Collections.singletonMap("list_size", 0L));
        openCart();
        assertEquals(View.VISIBLE, ((LinearLayout) main.findViewById(R.id.emptycart)).getVisibility());
        // An empty cart shows no totals row either.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, main.cartBadgeCount.getVisibility());
    }

    @Test
    public void aCouponIsAppliedToAnItemAndRemoved() {
        openCart();
        row(list, "Sample Phone X").findViewById(R.id.coupen_redemption_btn).performClick();
        Dialog coupons = CartTestData.latestDialog();
        coupons.findViewById(R.id.toggle_recyclerview).performClick();
        RecyclerView rewards = coupons.findViewById(R.id.coupens_recyclerview);
        // The reward list can be clicked only after the toggle above has shown it.
        row(rewards, "Flat ₹500 OFF").performClick();
        assertEquals("₹11500/-", text(coupons.getWindow().getDecorView(), R.id.discounted_price));
        coupons.findViewById(R.id.apply_btn).performClick();
        idle();
        assertEquals("₹11500/-", text(row(list, "Sample Phone X"), R.id.product_price));
        // 11500 + 2300 = 13800. The 500 off adds to the 2000 already saved.
        assertEquals("₹13800/-", text(totals(), R.id.total_price));
        assertEquals("You saved ₹ 2500 /- on this order.", text(totals(), R.id.saved_amount));

        row(list, "Sample Phone X").findViewById(R.id.coupen_redemption_btn).performClick();
        CartTestData.latestDialog().findViewById(R.id.remove_btn).performClick();
        idle();
        // Removing the coupon restores the list price and the 14300 total.
        assertEquals("₹12000/-", text(row(list, "Sample Phone X"), R.id.product_price));
        assertEquals("₹14300/-", text(totals(), R.id.total_price));
    }

    @Test
    public void continueOpensCheckoutWithTheChosenItems() {
        openCart();
        main.findViewById(R.id.cart_continue_btn).performClick();
        idle();
        assertEquals(DeliveryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, DeliveryActivity.cartItems.size());
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (app.checkout.CartItem item : DeliveryActivity.cartItems) ids.add(item.productId);
        // The third checkout item is the totals row: it has no product id and is type 1.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("cart_phone", "cart_repair", null)), ids);
        assertEquals(1, DeliveryActivity.cartItems.get(2).type);
    }
}
