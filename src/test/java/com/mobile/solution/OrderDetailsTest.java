package com.mobile.solution;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderDetailsTest {

    @Before
    public void setUp() {
        // Each test starts from the seeded orders, items, products and users.
        OrdersTestData.seed();
    }

    // extras as OrderListController puts them for the sample orders
    private OrderDetailsActivity open(String id, String status, String method, String payment, String total, String items, String delivery) {
        // The total is passed both as the item price and as the amount, and the saved amount is
        // always "0". idle runs the activity's Firestore reads before anything is checked.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("orderid", id).putExtra("totalitemprice", total).putExtra("totalammount", total)
                .putExtra("deliveryprice", delivery).putExtra("totalitem", items).putExtra("savedammount", "0")
                .putExtra("orderstatus", status).putExtra("paymentmethod", method).putExtra("paymentstatus", payment);
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        OrdersTestData.idle();
        return activity;
    }

    private String text(OrderDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<DocumentSnapshot> docs(String collection) {
        return FirebaseFirestore.getInstance().collection(collection).get().getResult().getDocuments();
    }

    @Test
    public void detailsShowItemsPricesTrackingStepsAndAddress() throws Exception {
        OrderDetailsActivity activity = open("ORD1004", "Ordered", "COD", "Pending", "26048", "2", "50");
        assertEquals(1, activity.orderItemsRecycler.getAdapter().getItemCount());
        // 26048 is shown with grouping as ₹26,048/-. An order with status Ordered fills only the
        // ordered date.
        assertEquals("₹26,048/-", text(activity, R.id.product_price));
        assertEquals("₹50/-", text(activity, R.id.delivery_price));
        assertFalse(text(activity, R.id.ordered_date).isEmpty());
        assertTrue(text(activity, R.id.packed_date).isEmpty());
        assertEquals("Ravi Kumar", text(activity, R.id.address_fullname));
        assertTrue(text(activity, R.id.address).startsWith("12 MG Road"));
        HomeTestData.shot(activity.getWindow().getDecorView(), "order_details");

        OrderDetailsActivity onCall = open("ORD1002", "Shipped", "courier", "Paid", "0", "1", "FREE");
        // A total of "0" shows On Call instead of a price. Shipped fills the shipping date but not
        // the delivered one.
        assertEquals("On Call", text(onCall, R.id.product_price));
        assertFalse(text(onCall, R.id.shipping_date).isEmpty());
        assertTrue(text(onCall, R.id.delivered_date).isEmpty());
    }

    @Test
    public void cancellingAnItemAsksFilesTheRequestAndDisablesTheButton() {
        OrderDetailsActivity activity = open("ORD1004", "Ordered", "COD", "Pending", "26048", "2", "50");
        // Confirming files one request in CANCELLED ORDERS, flags the item, and disables the
        // button so the same item cannot be cancelled twice.
        activity.cancelButton.performClick();
        assertTrue(activity.cancelDialog.isShowing());
        assertEquals(activity.getString(R.string.wannacanccelorder), activity.cancelDialogText.getText().toString());
        activity.yesButton.performClick();
        OrdersTestData.idle();
        assertEquals(1, docs("CANCELLED ORDERS").size());
        assertEquals("ORD1004", docs("CANCELLED ORDERS").get(0).getString("Order Id"));
        assertEquals(Boolean.TRUE, OrdersTestData.doc("ORDERS/ORD1004/OrderItems/prod_phone_m31").getBoolean("Cancellation requested"));
        assertFalse(activity.cancelButton.isEnabled());
    }

    @Test
    public void aShortUpidCannotBeSentAndALongerOneIsFiledUnderTheOrdersMethod() {
        OrderDetailsActivity activity = open("ORD1003", "Packed", "pickanddrop", "Pending", "1599", "1", "100");
        TextInputLayout input = activity.findViewById(R.id.upidorwaybillno);
        // Five characters keep the button disabled and nine enable it.
        input.getEditText().setText("UPI12");
        assertFalse(activity.submitUpidButton.isEnabled());
        input.getEditText().setText("UPI123456");
        assertTrue(activity.submitUpidButton.isEnabled());
        activity.submitUpidButton.performClick();
        activity.yesButton.performClick();
        OrdersTestData.idle();
        // A pickanddrop order files its id under PICKUP_PAYMENTS_ID and nothing under
        // COURIER_WAYBILL_ID. A courier order files it as a waybill.
        assertEquals("UPI123456", docs("PICKUP_PAYMENTS_ID").get(0).getString("Payment_proof_UPID"));
        assertEquals(View.VISIBLE, activity.idReceivedText.getVisibility());
        assertEquals(0, docs("COURIER_WAYBILL_ID").size());

        OrderDetailsActivity courier = open("ORD1002", "Shipped", "courier", "Paid", "0", "1", "FREE");
        ((TextInputLayout) courier.findViewById(R.id.upidorwaybillno)).getEditText().setText("WB9988776655");
        courier.submitUpidButton.performClick();
        courier.yesButton.performClick();
        OrdersTestData.idle();
        assertEquals("WB9988776655", docs("COURIER_WAYBILL_ID").get(0).getString("Courier_service_WayBill_NO"));
    }

    @Test
    public void ratingAnItemWithStarsStoresTheRatingOnceForThatProduct() {
        OrderDetailsActivity activity = open("ORD1001", "Delivered", "COD", "Paid", "12999", "1", "FREE");
        RecyclerView items = activity.orderItemsRecycler;
        android.view.ViewGroup stars = items.getChildAt(0).findViewById(R.id.rate_now_container);
        // Child 3 is the fourth star, so the rating is 4. The second tap on the same star must not
        // add a second entry or a second vote.
        stars.getChildAt(3).performClick();
        OrdersTestData.idle();
        // Measuring and laying out again rebinds the rows after the data changed, so a current row
        // is fetched before the next tap.
        items.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 540, 400);
        stars = items.getChildAt(0).findViewById(R.id.rate_now_container);
        stars.getChildAt(3).performClick();
        OrdersTestData.idle();
        DocumentSnapshot ratings = OrdersTestData.doc("USERS/" + OrdersTestData.UID + "/USER_DATA/MY_RATINGS");
        assertEquals(Long.valueOf(1), ratings.getLong("list_size"));
        assertEquals("prod_phone_m31", ratings.getString("product_ID_0"));
        assertEquals(Long.valueOf(4), ratings.getLong("rating_0"));
        assertEquals(Long.valueOf(1), OrdersTestData.doc("PRODUCTS/prod_phone_m31").getLong("rating_count"));

        items.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 540, 400);
        stars = items.getChildAt(0).findViewById(R.id.rate_now_container);
        // Moving from 4 stars to 2 replaces the rating in place: rating_sum goes from 4 to 2 and
        // rating_count stays 1.
        stars.getChildAt(1).performClick();
        OrdersTestData.idle();
        ratings = OrdersTestData.doc("USERS/" + OrdersTestData.UID + "/USER_DATA/MY_RATINGS");
        assertEquals(Long.valueOf(1), ratings.getLong("list_size"));
        assertEquals(Long.valueOf(2), ratings.getLong("rating_0"));
        // a changed rating swaps its stars and stays one vote
        assertEquals(Long.valueOf(1), OrdersTestData.doc("PRODUCTS/prod_phone_m31").getLong("rating_count"));
        assertEquals(Long.valueOf(2), OrdersTestData.doc("PRODUCTS/prod_phone_m31").getLong("rating_sum"));

        // one star lights one star; an unrated item lights none and takes one star
        items.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 540, 400);
        ((android.view.ViewGroup) items.getChildAt(0).findViewById(R.id.rate_now_container)).getChildAt(0).performClick();
        OrdersTestData.idle();
        assertEquals(Long.valueOf(1), OrdersTestData.doc("PRODUCTS/prod_phone_m31").getLong("rating_sum"));
        OrderDetailsActivity again = open("ORD1001", "Delivered", "COD", "Paid", "12999", "1", "FREE");
        assertEquals(1, litStars(again));
        OrderDetailsActivity unrated = open("ORD1002", "Shipped", "courier", "Paid", "0", "1", "FREE");
        assertEquals(0, litStars(unrated));
        ((android.view.ViewGroup) unrated.orderItemsRecycler.getChildAt(0).findViewById(R.id.rate_now_container)).getChildAt(0).performClick();
        // The first rating for another product is appended at index 1, so list_size becomes 2 and
        // index 0 keeps its value of 1.
        OrdersTestData.idle();
        ratings = OrdersTestData.doc("USERS/" + OrdersTestData.UID + "/USER_DATA/MY_RATINGS");
        assertEquals(Long.valueOf(2), ratings.getLong("list_size"));
        assertEquals("prod_screen_repair", ratings.getString("product_ID_1"));
        assertEquals(Long.valueOf(1), ratings.getLong("rating_1"));
        assertEquals(Long.valueOf(1), ratings.getLong("rating_0"));
    }

    /**
     * A star counts as lit when its tint is exactly #FFBB00.
     */
    private int litStars(OrderDetailsActivity activity) {
        android.view.ViewGroup stars = activity.orderItemsRecycler.getChildAt(0).findViewById(R.id.rate_now_container);
        int lit = 0;
        for (int i = 0; i < stars.getChildCount(); i++)
            if (((android.widget.ImageView) stars.getChildAt(i)).getImageTintList().getDefaultColor() == android.graphics.Color.parseColor("#FFBB00")) lit++;
        return lit;
    }

    @Test
    public void anItemWhoseStatusHasNoTimestampShowsTheStatusAlone() {
        // Pickup has no matching timestamp field, so the date view shows the status text alone.
        FirebaseFirestore.getInstance().collection("ORDERS").document("ORD1003").collection("OrderItems").document("prod_screen_repair").update("Order Status", "Pickup");
        OrderDetailsActivity activity = open("ORD1003", "Packed", "pickanddrop", "Pending", "1599", "1", "100");
        assertEquals("Pickup", ((TextView) activity.orderItemsRecycler.getChildAt(0).findViewById(R.id.order_delivered_date)).getText().toString());
    }

    @Test
    public void writingAReviewStoresItInUserStoriesAndHidesTheButton() {
        OrderDetailsActivity activity = open("ORD1001", "Delivered", "COD", "Paid", "12999", "1", "FREE");
        assertEquals(View.VISIBLE, activity.reviewView.getVisibility());
        activity.writeReviewButton.performClick();
        OrdersTestData.idle();
        // Accepting the review dialog stores one story under the address name and marks the order
        // reviewed. The review view is then hidden.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        OrdersTestData.idle();
        List<DocumentSnapshot> stories = docs("USERS_STORIES");
        assertEquals(1, stories.size());
        assertEquals("Ravi Kumar", stories.get(0).getString("user_name"));
        assertEquals(Boolean.TRUE, OrdersTestData.doc("ORDERS/ORD1001").getBoolean("is_reviewed"));
        assertEquals(View.GONE, activity.reviewView.getVisibility());
    }

    @Test
    public void aPendingOrderOffersPayNowAndStaysPendingWhenUnpaid_aProcessingOneShowsItDisabled() throws Exception {
        OrderDetailsActivity activity = open("ORD1005", "Pending", "paytm", "Pending", "12999", "1", "FREE");
        Button payNow = activity.findViewById(R.id.payNowBtn);
        // A pending paytm order offers Pay now and hides the second constraint.
        assertEquals(View.VISIBLE, payNow.getVisibility());
        assertEquals(View.GONE, activity.secondConstraint.getVisibility());
        payNow.performClick();
        Thread.sleep(1500);
        OrdersTestData.idle();
        // A pay attempt that never completes leaves the order Pending.
        assertEquals("Pending", OrdersTestData.doc("ORDERS/ORD1005").getString("Order Status"));

        OrderDetailsActivity processing = open("ORD1005", "Pending", "paytm", "Processing", "12999", "1", "FREE");
        HomeTestData.shot(processing.getWindow().getDecorView(), "order_details_processing");
        Button waiting = processing.findViewById(R.id.payNowBtn);
        // While the payment is Processing, the button stays visible but disabled, with its own
        // label.
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertFalse(waiting.isEnabled());
        assertEquals("Payment Processing", waiting.getText().toString());
        assertEquals(View.GONE, open("ORD1001", "Delivered", "COD", "Paid", "12999", "1", "FREE").findViewById(R.id.payNowBtn).getVisibility());

        // a paid answer for an order that is gone meanwhile shows the store's error, not only the success toast
        FirebaseFirestore.getInstance().collection("ORDERS").document("ORD1005").delete();
        // The success flag is forced on and updateOrderStatus is called directly. With the order
        // deleted, the update fails and the toast names the order id.
        processing.isPaymentSuccessful = true;
        OrderDetailsActivity.updateOrderStatus(processing);
        OrdersTestData.idle();
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("ORD1005"));
    }
}
