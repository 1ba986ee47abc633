package com.mobile.solution;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mobile.solution.Helper.BaseActivity;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.checkout.Address;
import app.checkout.AppData;
import app.checkout.CartAdapter;
import app.checkout.CartItem;
import app.checkout.DeleteCartItemListener;
import app.checkout.OrderListUpdateCallback;
import app.checkout.OrderSmsRequest;
import app.checkout.PlaceOrderErrorListener;
import app.checkout.CheckoutTokenCallback;
import app.checkout.CheckoutTestTokenCallback;
import app.news.network.PaymentClient;

/**
 * Checkout: the chosen items with their totals, the delivery address and the payment method.
 * Placing writes ORDERS/{id} with its OrderItems and USER_ORDERS, drops the items from the cart
 * and, for Paytm, pays the order (it stays pending until paid).
 */
public class DeliveryActivity extends BaseActivity implements CartAdapter.TotalListener, PaytmPaymentTransactionCallback {
    /**
     * Static and filled by the opener before it starts this screen. The last entry is the totals
     * row, and the entries before it are product rows (type 0).
     */
    public static List<CartItem> cartItems = new ArrayList<>();
    /**
     * Set by the opener. Only when isFromCart is true are the ordered items removed from the saved
     * cart.
     */
    public static boolean isFromCart, placeOrderPending;
    /**
     * Static so the callbacks can reach this screen. They point to the latest instance.
     */
    public static Activity contextActivity;
    public static Dialog loadingDialog;
    public static CartAdapter cartAdapter;

    public String supportPhone, fullName, orderId, paymentMethod;
    public int totalAmount;
    public TextView totalView, nameView, addressView, pincodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.delivery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contextActivity = this;
        placeOrderPending = false;
        supportPhone = getString(R.string.support_phone);

        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_progress_dialog);
        loadingDialog.setCancelable(false);

        totalView = findViewById(R.id.total_cart_amount);
        nameView = findViewById(R.id.fullname);
        addressView = findViewById(R.id.address);
        pincodeView = findViewById(R.id.pincode);
        RecyclerView recycler = findViewById(R.id.delivery_recyclerview);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        cartAdapter = new CartAdapter(cartItems, totalView, null, false, this, this);
        recycler.setAdapter(cartAdapter);

        findViewById(R.id.change_or_add_address_btn).setOnClickListener(v -> startActivity(new Intent(this, MyAddressesActivity.class)));
        findViewById(R.id.cart_continue_btn).setOnClickListener(v -> choosePayment());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart so an address picked in MyAddressesActivity shows on return.
        // selectedAddress must index an existing address.
        Address address = AppData.addresses.get(AppData.selectedAddress);
        fullName = address.name;
        nameView.setText(address.name + " - " + address.mobileNo);
        addressView.setText(address.flatNo + ", " + address.locality + ", " + address.landmark + ", " + address.city + ", " + address.state);
        pincodeView.setText(address.pincode);
        // Rebinding also recomputes the totals row.
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTotalChanged(int total) {
        totalAmount = total;
        // A zero total shows "On Call" instead of an amount. For example, 450 shows "Rs.450/-".
        totalView.setText(total == 0 ? "On Call" : "Rs." + total + "/-");
    }

    public void choosePayment() {
        for (CartItem item : cartItems) {
            // Only product rows are checked. One out-of-stock item or one with a quantity error
            // blocks the whole checkout.
            if (item.type == 0 && (!item.inStock || item.qtyError)) {
                Toast.makeText(this, R.string.items_not_available, Toast.LENGTH_LONG).show();
                return;
            }
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.payment_method_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // buttons[i] pairs with methods[i], and the method string is stored on the order, so keep
        // both arrays in the same order.
        int[] buttons = {R.id.cod_btn, R.id.pickup_btn, R.id.shop_visit_btn, R.id.paytm_btn};
        String[] methods = {"COD", "pickanddrop", "willvisitshop", "paytm"};
        for (int i = 0; i < buttons.length; i++) {
            // Copied to a local so each listener keeps its own method.
            String method = methods[i];
            dialog.findViewById(buttons[i]).setOnClickListener(v -> {
                dialog.dismiss();
                placeOrder(method);
            });
        }
        dialog.show();
    }

    public void placeOrder(String method) {
        paymentMethod = method;
        loadingDialog.show();
        // The first 28 of the UUID's 36 characters, dashes included. It serves as both the order
        // document id and the Paytm ORDER_ID.
        orderId = UUID.randomUUID().toString().substring(0, 28);
        String uid = FirebaseAuth.getInstance().getUid();
        // the total row computes the order's totals as it is bound: bind it here, whether or not the list has drawn it
        cartAdapter.bindViewHolder(cartAdapter.createViewHolder(findViewById(R.id.delivery_recyclerview), 1), cartItems.size() - 1);
        // Read after the forced bind so its totals are current.
        CartItem total = cartItems.get(cartItems.size() - 1);
        boolean paytm = method.equals("paytm");
        Address address = AppData.addresses.get(AppData.selectedAddress);
        DocumentReference order = AppData.firestore.collection("ORDERS").document(orderId);
        for (CartItem item : cartItems) {
            // The totals row is not an order item.
            if (item.type != 0) continue;
            Map<String, Object> orderItem = new HashMap<>();
            orderItem.put("Product Id", item.productId);
            orderItem.put("Product Image", item.productImage);
            orderItem.put("Product Title", item.productTitle);
            orderItem.put("Product Price", item.productPrice);
            orderItem.put("Cutted Price", item.cuttedPrice);
            orderItem.put("Product Quantity", item.productQuantity);
            orderItem.put("Coupen Id", item.appliedCoupenId);
            orderItem.put("Discounted Price", item.discountedPrice);
            orderItem.put("Product Size", item.selectedsize);
            orderItem.put("Product Color", item.selectedcolor);
            orderItem.put("issues", item.issue);
            orderItem.put("FullName", address.name);
            orderItem.put("Address", address.flatNo + ", " + address.locality + ", " + address.landmark);
            orderItem.put("City", address.city + ", " + address.state);
            orderItem.put("Pincode", address.pincode);
            // A Paytm order starts as "Pending" with a "Pending date". Other methods start as
            // "Ordered". onTransactionResponse moves a paid order to "Ordered".
            orderItem.put("Order Status", paytm ? "Pending" : "Ordered");
            orderItem.put(paytm ? "Pending date" : "Ordered date", new Date());
            // One document per product id, so two rows of the same product write to the same
            // document. These writes are not awaited.
            order.collection("OrderItems").document(item.productId).set(orderItem);
        }
        Map<String, Object> details = new HashMap<>();
        details.put("user_id", uid);
        details.put("Delivery Price", total.deliveryPrice);
        details.put("Order Status", paytm ? "Pending" : "Ordered");
        // Pending for every method at placement. Only a successful Paytm transaction sets "Paid".
        details.put("Payment Status", "Pending");
        details.put("PaymentMethod", method);
        // Widened to long, Firestore's integer type.
        details.put("Total Amount", (long) total.totalAmount);
        details.put("Saved Amount", (long) total.savedAmount);
        details.put("Total Items", (long) total.totalItems);
        details.put("Total Items Price", (long) total.totalItemsPrice);
        details.put("orderdate", new Date());
        details.put("is_reviewed", false);
        // USER_ORDERS is written only after the order document is stored. If that write fails,
        // nothing further follows.
        order.set(details).addOnSuccessListener(v -> {
            Map<String, Object> ref = new HashMap<>();
            ref.put("order_id", orderId);
            ref.put("time", new Date());
            AppData.firestore.collection("USERS").document(uid).collection("USER_ORDERS").document(orderId).set(ref)
                    .addOnCompleteListener(new OrderListUpdateCallback(this));
        });
    }

    /** After the order is stored: tell the shop by SMS, drop the items from the cart, then pay or show success. */
    public void finishOrderPlacement() {
        // The SMS endpoint can be overridden with the "sms.url" system property.
        String smsUrl = System.getProperty("sms.url", "https://www.fast2sms.com/dev/bulk");
        // The SMS response is ignored and its errors go to PlaceOrderErrorListener, so the order
        // flow does not wait on it.
        Volley.newRequestQueue(this).add(new OrderSmsRequest(this, Request.Method.POST, smsUrl, response -> { }, new PlaceOrderErrorListener(this)));
        if (isFromCart) {
            // A copy without the totals row, taken before the lists change.
            List<CartItem> ordered = new ArrayList<>(cartItems.subList(0, cartItems.size() - 1));
            for (int x = 0; x < ordered.size(); x++) {
                // Matched by product id. Items no longer in the cart are skipped.
                int index = AppData.cartProductIds.indexOf(ordered.get(x).productId);
                if (index < 0) continue;
                AppData.cartProductIds.remove(index);
                // The cart's parallel lists stay aligned because the same index is removed from
                // each.
                AppData.cartSizes.remove(index);
                AppData.cartColors.remove(index);
                AppData.cartIssueLists.remove(index);
                loadingDialog.show();
                // The whole cart document is written again after each removal. The remover carries
                // x and the count so each write knows its place.
                AppData.firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).collection("USER_DATA").document("MY_CART").set(AppData.cartDocument())
                        .addOnSuccessListener(new DeleteCartItemListener(new CartItemRemover(this, ordered.get(x), x, ordered.size(), 0)));
            }
            // the cart screen reloads what is left
            AppData.cartItems.clear();
        }
        // Only Paytm goes on to payment. For the other methods the order is already final.
        if (paymentMethod.equals("paytm")) {
            loadingDialog.show();
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            PaymentClient client = new PaymentClient(null, false, false);
            // The remote flag picks the live or test token request. Both send the same order id
            // and the amount with ".00" added, e.g. "450.00".
            if (config.getBoolean("is_paytm_production")) {
                client.initTransaction("12345", config.getString("paytm_marchent_id"), orderId, totalAmount + ".00").enqueue(new CheckoutTokenCallback(this));
            } else {
                client.initTransactionTest("12345", config.getString("paytm_marchent_id"), orderId, totalAmount + ".00").enqueue(new CheckoutTestTokenCallback(this));
            }
        } else {
            showSuccess(getString(R.string.order_placed));
        }
    }

    /**
     * checksum comes from the token request. The amount must match the one sent there, so both use
     * totalAmount + ".00".
     */
    public void startPaytmTransaction(String checksum) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("MID", config.getString("paytm_marchent_id"));
        params.put("ORDER_ID", orderId);
        params.put("CUST_ID", FirebaseAuth.getInstance().getUid());
        params.put("TXN_AMOUNT", totalAmount + ".00");
        params.put("CHECKSUMHASH", checksum);
        // Uses the same remote flag as the token request, so the token and the transaction target
        // the same environment.
        PaytmPGService service = config.getBoolean("is_paytm_production") ? PaytmPGService.getProductionService() : PaytmPGService.getStagingService(null);
        service.initialize(new PaytmOrder(params), null);
        service.startPaymentTransaction(this, true, true, this);
    }

    public void showSuccess(String status) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.order_success_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.order_status)).setText(status);
        ((TextView) dialog.findViewById(R.id.order_id)).setText(getString(R.string.order_id, orderId));
        dialog.findViewById(R.id.continue_shopping_btn).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        // Not cancellable, so the only way out is the button, which closes checkout.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onTransactionResponse(Bundle response) {
        // Only STATUS "TXN_SUCCESS" counts as paid. Any other status leaves the order Pending.
        if ("TXN_SUCCESS".equals(response.getString("STATUS"))) {
            Map<String, Object> paid = new HashMap<>();
            paid.put("Order Status", "Ordered");
            paid.put("Payment Status", "Paid");
            DocumentReference order = AppData.firestore.collection("ORDERS").document(orderId);
            order.update(paid);
            // the items too, as an order that needs no payment has them (the cart's are dropped from cartItems by now)
            order.collection("OrderItems").get().addOnSuccessListener(items -> {
                for (DocumentSnapshot item : items.getDocuments()) order.collection("OrderItems").document(item.getId()).update("Order Status", "Ordered", "Ordered date", new Date());
            });
            showSuccess(getString(R.string.order_placed));
        } else {
            showSuccess(getString(R.string.payment_pending));
        }
    }

    /**
     * Every failure and cancel path below shows the pending message. The order stays stored as
     * Pending.
     */
    @Override
    public void networkNotAvailable() {
        showSuccess(getString(R.string.payment_pending));
    }

    @Override
    public void clientAuthenticationFailed(String message) {
        showSuccess(getString(R.string.payment_pending));
    }

    @Override
    public void someUIErrorOccurred(String message) {
        showSuccess(getString(R.string.payment_pending));
    }

    @Override
    public void onErrorLoadingWebPage(int code, String message, String url) {
        showSuccess(getString(R.string.payment_pending));
    }

    @Override
    public void onBackPressedCancelTransaction() {
        showSuccess(getString(R.string.payment_pending));
    }

    @Override
    public void onTransactionCancel(String message, Bundle response) {
        showSuccess(getString(R.string.payment_pending));
    }

    /** Great-circle distance in km between (lat1, lon1) and (lat2, lon2). */
    public static double haversineDistance(double lat1, double lat2, double lon1, double lon2) {
        // Note the argument order: lat1, lat2, lon1, lon2, not one point's latitude and longitude
        // together.
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // 6371 km is the Earth's mean radius. For example, points one degree of latitude apart are
        // about 111 km apart.
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Recomputes the delivery charge from the location saved since. */
    public static void refreshLocation(DeliveryActivity activity) {
        // Recreating runs onCreate and onStart again, which reread the saved address and rebind
        // the totals.
        activity.recreate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** One ordered item being dropped from the cart: the item and its place among the items dropped. */
    public static class CartItemRemover {
        public final DeliveryActivity activity;
        public final CartItem item;
        /**
         * index is the item's place among the removed items and total is their count. skipped is 0
         * at the only call shown.
         */
        public final int index, total, skipped;

        public CartItemRemover(DeliveryActivity activity, CartItem item, int index, int total, int skipped) {
            this.activity = activity;
            this.item = item;
            this.index = index;
            this.total = total;
            this.skipped = skipped;
        }
    }
}
