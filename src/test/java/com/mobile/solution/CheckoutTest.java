package com.mobile.solution;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.checkout.OrderListUpdateCallback;
import localserver.PaytmChecksumServer;
import localserver.SmsServer;

import static com.mobile.solution.CartTestData.idle;
import static com.mobile.solution.CartTestData.row;
import static com.mobile.solution.CartTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PaytmPGService.testAnswerPaid is static. It is reset here and in a finally block, so a paid
 * answer never reaches another test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutTest {
    DeliveryActivity delivery;

    @Before
    public void setUp() throws Exception {
        CartTestData.seed();
        SmsServer.start();
        PaytmChecksumServer.start();
        PaytmPGService.testAnswerPaid = false;
    }

    private void openCheckout() {
        delivery = CartTestData.openCheckout();
    }

    private DocumentSnapshot order() {
        // orderId is set only once an order has been placed.
        return CartTestData.doc("ORDERS/" + delivery.orderId);
    }

    private void pay(int method) {
        // Continue opens the payment-method dialog, and the chosen method is clicked inside it.
        delivery.findViewById(R.id.cart_continue_btn).performClick();
        CartTestData.latestDialog().findViewById(method).performClick();
        // Five rounds of idle, about 3 s, for the order writes and the SMS request.
        for (int i = 0; i < 5; i++) idle();
    }

    @Test
    public void checkoutShowsItemsTotalAndAddressAndCashOnDeliveryPlacesTheOrder() throws Exception {
        openCheckout();
        RecyclerView list = delivery.findViewById(R.id.delivery_recyclerview);
        // Two items plus the totals row.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Asha Verma - +919876543210", text(delivery.getWindow().getDecorView(), R.id.fullname));
        assertEquals("110032", text(delivery.getWindow().getDecorView(), R.id.pincode));
        // 12000 + 2300. There is no delivery charge with a repair in the cart.
        assertEquals("Rs.14300/-", text(delivery.getWindow().getDecorView(), R.id.total_cart_amount));
        HomeTestData.shot(delivery.getWindow().getDecorView(), "checkout");

        pay(R.id.cod_btn);
        DocumentSnapshot order = order();
        assertEquals("COD", order.getString("PaymentMethod"));
        assertEquals("Ordered", order.getString("Order Status"));
        assertEquals(Long.valueOf(14300), order.getLong("Total Amount"));
        // Only the two products become OrderItems; the totals row doesn't.
        assertEquals(2, FirebaseFirestore.getInstance().collection("ORDERS").document(order.getId()).collection("OrderItems").get().getResult().size());
        assertTrue(CartTestData.doc("USERS/" + CartTestData.UID + "/USER_ORDERS/" + order.getId()).exists());
        // Placing the order empties the stored cart.
        assertEquals(Long.valueOf(0), CartTestData.doc("USERS/" + CartTestData.UID + "/USER_DATA/MY_CART").getLong("list_size"));
        Dialog success = CartTestData.latestDialog();
        assertTrue(success.isShowing());
        assertEquals(delivery.getString(R.string.order_placed), text(success.getWindow().getDecorView(), R.id.order_status));
        HomeTestData.shot(success.getWindow().getDecorView(), "order_success");
        // variables_values is "|"-separated, and its third field is the order id.
        assertEquals(order.getId(), SmsServer.messages.get(SmsServer.messages.size() - 1).get("variables_values").split("\\|")[2]);
    }

    @Test
    public void aFailedWriteToTheOrderListSaysSoAndClosesTheLoadingDialog() {
        openCheckout();
        // loadingDialog is static. It is shown first so the test can see the failure close it.
        DeliveryActivity.loadingDialog.show();
        new OrderListUpdateCallback(delivery).onComplete(Tasks.forException(new Exception("offline")));
        assertEquals("Failed to update user's orderList", ShadowToast.getTextOfLatestToast());
        assertFalse(DeliveryActivity.loadingDialog.isShowing());
    }

    @Test
    public void pickUpAndShopVisitPlaceOrdersUnderTheirMethod() {
        openCheckout();
        pay(R.id.pickup_btn);
        assertEquals("pickanddrop", order().getString("PaymentMethod"));
        // Reseed before the second order because the first one emptied the cart.
        CartTestData.seed();
        openCheckout();
        pay(R.id.shop_visit_btn);
        assertEquals("willvisitshop", order().getString("PaymentMethod"));
        assertEquals("Ordered", order().getString("Order Status"));
    }

    @Test
    public void paytmAsksTheChecksumServer_anUnpaidOrderStaysPending_andAPaidOnesItemsAreOrdered() {
        openCheckout();
        // Requests are counted before paying, so only this payment's request is checked.
        int asked = PaytmChecksumServer.requests.size();
        pay(R.id.paytm_btn);
        // the checksum server's answer and the payment's come on other threads
        HomeTestData.waitFor(() -> successDialog() != null);
        DocumentSnapshot order = order();
        assertEquals("paytm", order.getString("PaymentMethod"));
        assertTrue(PaytmChecksumServer.requests.size() > asked);
        assertTrue(PaytmChecksumServer.requests.get(PaytmChecksumServer.requests.size() - 1).contains(order.getId()));
        // With testAnswerPaid false, the order is written but both statuses stay "Pending".
        assertEquals("Pending", order.getString("Order Status"));
        assertEquals("Pending", order.getString("Payment Status"));
        assertEquals(delivery.getString(R.string.payment_pending), text(successDialog().getWindow().getDecorView(), R.id.order_status));

        CartTestData.seed();
        openCheckout();
        PaytmPGService.testAnswerPaid = true;
        try {
            pay(R.id.paytm_btn);
            // Once "Paid" arrives, the order and each of its items must read Ordered with an order
            // date.
            HomeTestData.waitFor(() -> "Paid".equals(order().getString("Payment Status")));
        } finally {
            PaytmPGService.testAnswerPaid = false;
        }
        assertEquals("Ordered", order().getString("Order Status"));
        for (DocumentSnapshot item : FirebaseFirestore.getInstance().collection("ORDERS").document(delivery.orderId).collection("OrderItems").get().getResult()) {
            assertEquals("Ordered", item.getString("Order Status"));
            assertTrue(item.getDate("Ordered date") != null);
        }
    }

    @Test
    public void aCartLongerThanTheScreenStoresTheTotalsShown_andTheOrderOpensInOrderDetails() throws Exception {
        CartTestData.seedThreeItemCart();
        openCheckout();
        // The same three-item sum as in CartTest: 27649.
        assertEquals("Rs.27649/-", text(delivery.getWindow().getDecorView(), R.id.total_cart_amount));
        // the total row, fourth in the list, is below the default window: never drawn
        assertEquals(null, ((RecyclerView) delivery.findViewById(R.id.delivery_recyclerview)).findViewHolderForAdapterPosition(3));
        // Even so, the order must store the totals: 3 items, 2850 saved and delivery "0".
        pay(R.id.cod_btn);
        assertEquals(Long.valueOf(27649), order().getLong("Total Amount"));
        assertEquals(Long.valueOf(3), order().getLong("Total Items"));
        assertEquals(Long.valueOf(2850), order().getLong("Saved Amount"));
        assertEquals("0", order().getString("Delivery Price"));

        com.mobile.solution.activities.MyorderssActivity orders = Robolectric.buildActivity(com.mobile.solution.activities.MyorderssActivity.class).setup().get();
        idle();
        // The orders list row is found by the prefix "Order Id: " plus the id.
        View row = row(orders.findViewById(R.id.my_orders_recyclerview), "Order Id: " + delivery.orderId);
        row.performClick();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        idle();
        // Order details groups thousands, unlike the cart's "₹27649/-".
        assertEquals("₹27,649/-", text(details.getWindow().getDecorView(), R.id.total_price));
        HomeTestData.shot(details, "order_details_of_three");
    }

    /** The order-success dialog among those shown (a loading dialog may be shown after it). */
    private static android.app.Dialog successDialog() {
        // Returns null until the dialog shows, so waitFor can poll it. Matching on the
        // order_status view skips a later loading dialog.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.order_status) != null) return dialog;
        }
        return null;
    }

    @Test
    public void itemsShortOfStockAreMarkedAndNotOrdered() {
        // The phone and the sold-out phone with no issues, so delivery is charged and no repair is
        // involved.
        Map<String, Object> cart = new HashMap<>();
        cart.put("list_size", 2L);
        cart.put("product_ID_0", "cart_phone");
        cart.put("product_ID_1", "cart_sold_out");
        for (int i = 0; i < 2; i++) {
            cart.put("product_size_" + i, "Select");
            cart.put("product_color_" + i, "Select");
            cart.put("productissueList_" + i, new java.util.ArrayList<>());
        }
        CartTestData.ref("USERS/" + CartTestData.UID + "/USER_DATA/MY_CART").set(cart);
        openCheckout();
        RecyclerView list = delivery.findViewById(R.id.delivery_recyclerview);
        // The sold-out item shows "Out of stock" in place of a price.
        assertEquals("Out of stock", text(row(list, "Sold-out Phone"), R.id.product_price));

        // more of the phone than is left: the units beyond the stock are marked short
        CartTestData.ref("PRODUCTS/cart_phone/QUANTITY/held_1").set(java.util.Collections.singletonMap("time", new java.util.Date(0)));
        // held_1 at the epoch, then held_2 to held_4 at 2, 3 and 4 ms: four QUANTITY documents in
        // a fixed time order.
        for (int i = 2; i <= 4; i++) CartTestData.ref("PRODUCTS/cart_phone/QUANTITY/held_" + i).set(java.util.Collections.singletonMap("time", new java.util.Date(i)));
        row(list, "Sample Phone X").findViewById(R.id.product_quantity).performClick();
        Dialog quantity = CartTestData.latestDialog();
        ((android.widget.EditText) quantity.findViewById(R.id.quantity_no)).setText("3");
        quantity.findViewById(R.id.ok_btn).performClick();
        idle();
        assertEquals("Sorry ! All products may not be available in required quantity..", ShadowToast.getTextOfLatestToast());
        // Either item may carry the flag, so both indexes are accepted.
        assertTrue(DeliveryActivity.cartItems.get(0).qtyError || DeliveryActivity.cartItems.get(1).qtyError);

        delivery.findViewById(R.id.cart_continue_btn).performClick();
        assertEquals(delivery.getString(R.string.items_not_available), ShadowToast.getTextOfLatestToast());
        // No order is created while an item is short, so orderId stays null.
        assertEquals(null, delivery.orderId);
    }
}
