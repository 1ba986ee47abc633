package com.mobile.solution;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.Timestamp;
import com.mobile.solution.activitiesmain.ProductDetailsImagesFullSizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.checkout.AppData;

import static com.mobile.solution.ProductTestSupport.PHONE;
import static com.mobile.solution.ProductTestSupport.REPAIR;
import static com.mobile.solution.ProductTestSupport.seed;
import static com.mobile.solution.HomeTestData.shot;
import static com.mobile.solution.ProductTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailsTest {

    /** Opens a product the way the app's lists do (ProductDetailsActivity.open) and waits for its document. */
    static ProductDetailsActivity open(String id) {
        // A bare host activity, because open() needs something to start from. Its started intent
        // is captured here instead of being launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailsActivity.open(host, id, "Product");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // setup() returns before the product document arrives. The fields read below stay empty
        // until productData is set.
        waitFor(() -> activity.productData != null);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void productShowsImagesTitlePricesRatingAndDescription_andAnImageOpensTheGallery() throws Exception {
        seed(true);
        ProductDetailsActivity activity = open(PHONE);
        assertEquals("Galaxy M31 (refurbished)", text(activity.getWindow().getDecorView(), R.id.product_title));
        assertEquals("₹13999", activity.priceText.getText().toString());
        assertEquals("₹16999", activity.cuttedPriceText.getText().toString());
        assertEquals("4.3", activity.ratingText.getText().toString());
        assertEquals("27", activity.totalRatingsText.getText().toString());
        assertTrue(activity.detailsBodyText.getText().toString().startsWith("A refurbished Galaxy M31"));
        assertEquals(3, activity.imagesPager.getAdapter().getCount());
        assertEquals(3, activity.detailsPager.getAdapter().getCount());
        shot(activity.getWindow().getDecorView(), "product_details");

        // findViewById on the pager finds the first page's image, so the gallery opens at image 1.
        activity.imagesPager.findViewById(R.id.placeImageView).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsImagesFullSizeActivity.class.getName(), gallery.getComponent().getClassName());
        ProductDetailsImagesFullSizeActivity full = Robolectric.buildActivity(ProductDetailsImagesFullSizeActivity.class, gallery).setup().get();
        assertEquals(3, full.viewPager.getAdapter().getCount());
        // The counter is 1-based: the first of 3 images reads "Image 1/3".
        assertEquals("Image 1/3", full.imageCounter.getText().toString());
        shot(full.getWindow().getDecorView(), "product_gallery");
    }

    @Test
    public void colourAndSizeAreChosenFromTheVariationDialog() throws Exception {
        seed(true);
        ProductDetailsActivity activity = open(PHONE);
        activity.colorCard.performClick();
        // Positions follow the order of the dialog's list. Here 1 is the second colour of the
        // sample.
        pick(activity.variationList, 1);
        assertEquals("Space Black", activity.colorSelectedText.getText().toString());
        activity.sizeCard.performClick();
        pick(activity.variationList, 0);
        assertEquals("64 GB", activity.sizeSelectedText.getText().toString());

        // more sizes than the dialog shows at once
        Map<String, Object> sizes = new HashMap<>();
        // Names are i × 16, so sizelistitem2 is "32 GB". The assert on position 1 expects
        // item-number order, not HashMap order.
        for (int i = 1; i <= 40; i++) sizes.put("sizelistitem" + i, java.util.Collections.singletonMap("sizename", i * 16 + " GB"));
        FirebaseFirestore.getInstance().collection("PRODUCTS").document(PHONE).update("sizelist", sizes);
        ProductDetailsActivity many = open(PHONE);
        many.sizeCard.performClick();
        pick(many.variationList, 1);
        assertEquals("32 GB", many.sizeSelectedText.getText().toString());
    }

    private static void pick(ListView list, int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        // A ListView makes child rows only once laid out, so getChildAt() is null without this.
        // 540 wide with at most 960 high, like the screen. Only rows that fit on screen exist as
        // children.
        decor.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 540, decor.getMeasuredHeight());
        // The child index equals the adapter position only while the list sits unscrolled at the
        // top.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Picks the colour and the size at these places of the variation dialogs. */
    private static void choose(ProductDetailsActivity activity, int colour, int size) {
        activity.colorCard.performClick();
        pick(activity.variationList, colour);
        activity.sizeCard.performClick();
        pick(activity.variationList, size);
    }

    private static void tick(ProductDetailsActivity activity, String... issues) {
        for (String issue : issues) {
            int position = activity.issueNames.indexOf(issue);
            // The issue name must be in issueNames. The clicked view is null, so only the position
            // counts.
            activity.issueList.performItemClick(null, position, position);
        }
        // Ticks take effect only when Apply is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_btn).performClick();
    }

    @Test
    public void repairIssuesShowAsChipsWithTheirSummedPrice_andOneCanBeRemoved() throws Exception {
        seed(true);
        ProductDetailsActivity activity = open(REPAIR);
        activity.issueCard.performClick();
        assertEquals(4, activity.issueList.getAdapter().getCount());
        tick(activity, "Screen replacement", "Battery replacement");
        ChipGroup chips = activity.selectedIssuesChips;
        assertEquals(2, chips.getChildCount());
        // Screen 1500 + battery 800 = ₹2,300/-. Removing battery below leaves ₹1,500/-.
        assertEquals("₹2,300/-", activity.priceText.getText().toString());
        shot(activity.getWindow().getDecorView(), "product_repair_issues");

        // Found by its text because chip order is not checked. It stays null if no chip starts
        // with "Battery".
        Chip battery = null;
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((Chip) chips.getChildAt(i)).getText().toString().startsWith("Battery")) battery = (Chip) chips.getChildAt(i);
        }
        battery.performCloseIconClick();
        assertEquals(1, chips.getChildCount());
        assertEquals("₹1,500/-", activity.priceText.getText().toString());
    }

    @Test
    public void issuesPricedZeroShowPriceOnCall() {
        seed(true);
        ProductDetailsActivity activity = open(REPAIR);
        activity.issueCard.performClick();
        tick(activity, "Water damage check");
        // A zero price replaces the total with this text. The chip says "Price on call" in another
        // case.
        assertEquals("Price On Call", activity.priceText.getText().toString());
        assertTrue(((Chip) activity.selectedIssuesChips.getChildAt(0)).getText().toString().contains("Price on call"));
    }

    @Test
    public void aSignedInUserSeesAndAppliesACoupon() throws Exception {
        seed(true);
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("type", "Flat");
        // Flat 500 off, valid from 5000 to 50000. The phone's 13999 falls inside, so the
        // discounted price is 13999 − 500 = 13499.
        coupon.put("amount", 500L);
        coupon.put("lower_limit", 5000L);
        coupon.put("upper_limit", 50000L);
        coupon.put("body", "Flat 500 off on phones");
        coupon.put("validity", new Timestamp(new Date(1924905600000L)));
        coupon.put("already_used", false);
        FirebaseFirestore.getInstance().collection("USERS").document(ProductTestSupport.UID).collection("USER_REWARDS").document("flat500").set(coupon);
        ProductDetailsActivity activity = open(PHONE);
        // Rewards load into AppData.rewardList in the background. The coupon layout is checked
        // only after it is filled.
        waitFor(() -> AppData.rewardList.size() == 1);
        assertEquals(View.VISIBLE, activity.couponLayout.getVisibility());

        activity.couponButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The coupons list shows only after this toggle.
        dialog.findViewById(R.id.toggle_recyclerview).performClick();
        RecyclerView coupons = activity.couponsRecycler;
        View decor = dialog.getWindow().getDecorView();
        // Measured and laid out so the RecyclerView creates its rows; before that getChildCount()
        // is 0.
        decor.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 540, decor.getMeasuredHeight());
        assertEquals(1, coupons.getChildCount());
        coupons.getChildAt(0).performClick();
        assertEquals("₹13499/-", activity.discountedPriceText.getText().toString());
        assertEquals("Flat ₹500 OFF", activity.couponTitleText.getText().toString());
        assertEquals(View.VISIBLE, activity.selectedCouponLayout.getVisibility());
        shot(decor, "product_coupon_dialog");
    }

    @Test
    public void aSignedOutUserSeesNoCouponsAndIsAskedToSignInForTheWishlistAndTheCart() {
        seed(false);
        ProductDetailsActivity activity = open(PHONE);
        assertEquals(View.GONE, activity.couponLayout.getVisibility());
        // wishlistButton and shareButton are static fields of the activity, not instance fields.
        ProductDetailsActivity.wishlistButton.performClick();
        assertTrue(activity.signInDialog.isShowing());
        assertEquals(0, AppData.wishlistIds.size());
        activity.signInDialog.dismiss();
        activity.addToCartButton.performClick();
        assertTrue(activity.signInDialog.isShowing());
        assertEquals(0, AppData.cartProductIds.size());
    }

    @Test
    public void shareSendsTheProductLink() {
        seed(true);
        ProductDetailsActivity activity = open(PHONE);
        // The share link is made in the background, and the button needs it.
        waitFor(() -> activity.shareUri != null);
        ProductDetailsActivity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("productID=" + PHONE));
    }

    @Test
    public void buyNowRefusesMissingChoices_andOpensCheckoutWithTheProduct() {
        seed(true);
        ProductDetailsActivity activity = open(PHONE);
        activity.buyNowButton.performClick();
        // Matched exactly as the app spells it.
        assertEquals("Please select All Veriations", ShadowToast.getTextOfLatestToast());
        choose(activity, 0, 1);
        activity.buyNowButton.performClick();
        // Buy now works in the background. cartItems is filled only once the next activity is
        // started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Two entries, the chosen product first.
        assertEquals(2, DeliveryActivity.cartItems.size());
        assertEquals(PHONE, DeliveryActivity.cartItems.get(0).productId);
        assertEquals("Ocean Blue", DeliveryActivity.cartItems.get(0).selectedcolor);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // No address saved yet: checkout first asks for one.
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void addToCartPutsEachProductWithItsChoicesInTheCart_andTheCartOrdersThem() throws Exception {
        seed(true);
        // the sample shop (this product sample among it) and its user, who has an address, with an empty cart
        CartTestData.seed();
        // Empties the user's cart, so the badge counts only the two products added below.
        CartTestData.ref("USERS/" + CartTestData.UID + "/USER_DATA/MY_CART").set(java.util.Collections.singletonMap("list_size", 0L));
        ProductDetailsActivity phone = open(PHONE);
        phone.addToCartButton.performClick();
        assertEquals("Please select All Veriations", ShadowToast.getTextOfLatestToast());
        choose(phone, 1, 0);
        phone.addToCartButton.performClick();
        assertEquals("Product added to Cart.", ShadowToast.getTextOfLatestToast());
        // The same product with the same choices is refused a second time.
        phone.addToCartButton.performClick();
        assertEquals("Product already in Cart.", ShadowToast.getTextOfLatestToast());
        ProductDetailsActivity repair = open(REPAIR);
        repair.issueCard.performClick();
        tick(repair, "Battery replacement");
        repair.addToCartButton.performClick();
        // The badge updates only after the cart write completes.
        waitFor(() -> "2".equals(repair.badgeCountText.getText().toString()));
        assertEquals("2", repair.badgeCountText.getText().toString());
        shot(repair.getWindow().getDecorView(), "product_added_to_cart");

        // A fresh main screen, so the cart is read back from the store.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        CartTestData.idle();
        shadowOf(main).clickMenuItem(R.id.main2_cart_icon);
        CartTestData.idle();
        RecyclerView cart = main.findViewById(R.id.cart_items_recyclerview);
        assertEquals("Color: Space Black, Size: 64 GB", text(CartTestData.row(cart, "Galaxy M31"), R.id.cartveriation_attributes));
        assertEquals("₹800/-", text(CartTestData.row(cart, "Screen and battery repair"), R.id.product_price));
        shot(main.getWindow().getDecorView(), "cart_added_from_details");
        main.findViewById(R.id.cart_continue_btn).performClick();
        CartTestData.idle();
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CartTestData.idle();
        delivery.findViewById(R.id.cart_continue_btn).performClick();
        CartTestData.latestDialog().findViewById(R.id.cod_btn).performClick();
        CartTestData.idle();
        // Order items are stored under ORDERS/<orderId>/OrderItems/<productId>.
        assertEquals("Space Black", CartTestData.doc("ORDERS/" + delivery.orderId + "/OrderItems/" + PHONE).getString("Product Color"));
        assertEquals("Battery replacement", ((java.util.List<Map<String, String>>) CartTestData.doc("ORDERS/" + delivery.orderId + "/OrderItems/" + REPAIR).get("issues")).get(0).get("issuetitle"));
    }

    @Test
    public void buyNowOrdersAProductInStock_andRefusesOneOutOfStock() {
        seed(true);
        // the sample user, who has an address
        CartTestData.seed();
        DeliveryActivity delivery = buyNow();
        delivery.findViewById(R.id.cart_continue_btn).performClick();
        CartTestData.latestDialog().findViewById(R.id.cod_btn).performClick();
        CartTestData.idle();
        assertEquals("Ordered", CartTestData.doc("ORDERS/" + delivery.orderId + "/OrderItems/" + PHONE).getString("Order Status"));

        // With stock 0 the same purchase is refused at checkout, and no order id is ever set.
        CartTestData.ref("PRODUCTS/" + PHONE).update("stock_quantity", 0L);
        delivery = buyNow();
        delivery.findViewById(R.id.cart_continue_btn).performClick();
        assertEquals(delivery.getString(R.string.items_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(null, delivery.orderId);
    }

    private static DeliveryActivity buyNow() {
        ProductDetailsActivity activity = open(PHONE);
        choose(activity, 0, 0);
        activity.buyNowButton.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        CartTestData.idle();
        return delivery;
    }

    @Test
    public void buyNowOfARepairRefusesAMissingIssue() {
        seed(true);
        ProductDetailsActivity activity = open(REPAIR);
        activity.buyNowButton.performClick();
        assertEquals("Please Select Mobile Repairing Service First", ShadowToast.getTextOfLatestToast());
        // A refused buy now starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
