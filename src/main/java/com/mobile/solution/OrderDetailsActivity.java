/*
 * Shows one customer order from intent extras (prices, status, payment method), loads its items
 * from Firestore, and lets the customer pay a pending order with Paytm or review a delivered one.
 * onCreate reads the extras and builds the views, then starts the ORDERS/{orderId}/OrderItems
 * query, whose OrderItemHandler fills the item list, tracking steps, address, and cancel and
 * UPID/waybill controls. The pay button requests a token through PaymentClient, and
 * launchPaytmTransaction starts the Paytm SDK with a checksum hash. onTransactionResponse checks
 * the result over Retrofit and records it through updateOrderStatus. The review dialog returns to
 * onPositiveButtonClicked, which reads the first loaded item, so items must be loaded first.
 */
package com.mobile.solution;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.Helper.BaseActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.bumptech.glide.Glide;
import android.content.res.ColorStateList;
import java.text.DateFormat;
import java.util.Date;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.checkout.ScheduledItem;
import app.model.data.EmptyInfo;
import app.checkout.OrderPaymentTokenCallback;
import app.checkout.OrderItemsCallback;
import app.checkout.PaymentProcessingCallback;
import app.checkout.AppData;
import app.checkout.OrderAdapter;
import app.news.network.PaytmApi;
import app.news.network.PaymentClient;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements RatingDialogListener for the review dialog and PaytmPaymentTransactionCallback for
 * payment results. Fields are public so the static OrderItemHandler, updateOrderStatus and the
 * outside callbacks given this activity can read and set them.
 */
public class OrderDetailsActivity extends BaseActivity implements RatingDialogListener, PaytmPaymentTransactionCallback {

    public TextView productPriceText,productQuantityText;
    public ImageView productImage;
    public Button cancelButton;
    /**
     * Filled from intent extras in onCreate and kept as text: totalAmount and totalItemPrice use
     * "0" for an on-call price, and deliveryPrice may be "FREE".
     */
    public String orderId,deliveryPrice,paymentStatus,orderStatus,totalAmount,totalItemPrice,totalItemCount,paymentMethod;
    public ImageView orderedIndicator,packedIndicator,shippingIndicator,deliveredIndicator;
    public ProgressBar orderedPackedProgress,packedShippingProgress,shippingDeliveredProgress;
    public TextView orderedTitle,packedTitle,shippingTitle,deliveredTitle;
    public TextView orderedDate,packedDate,shippingDate,deliveredDate;
    public TextView orderedBody,packedBody,shippingBody,deliveredBody;
    public LinearLayout rateNowContainer;
    /**
     * Filled only by OrderItemHandler; onPositiveButtonClicked reads element 0, so a review can
     * only be saved after at least one item has loaded.
     */
    public List<ScheduledItem> orderItems = new ArrayList<>();
    public RecyclerView orderItemsRecycler;
    public TextView addressFullName,addressText,pincodeText,totalItemsText,totalItemsPriceText,deliveryPriceText,totalPriceText,savedAmountText,deliveryTextView;
    public TextView orderIdText;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Static, and replaced with a new adapter each time an item query completes.
     */
    public static OrderAdapter orderAdapter;
    /**
     * Static and re-read from remote config on every onCreate; it picks production or staging in
     * the pay button, launchPaytmTransaction and onTransactionResponse alike.
     */
    public static boolean isPaytmProduction;
    public int counter = 0;
    public TextView waybillTitle,shippingDetailsTitle,cancelDialogText;
    public TextView idReceivedText;
    public LinearLayout includeWaybillLayout;
    public TextInputLayout upidOrWaybillInput ;
    public View reviewView;
    public boolean isReviewed;
    public ConstraintLayout waybillAllContent ,secondConstraint,shippingDetailsLayout;
    public Button  submitUpidButton, yesButton ,noButton;
    public TextView deliveryPriceView;
    public MaterialButton writeReviewButton ;
    public Dialog progressDialog  ,cancelDialog;
    /**
     * Set to orderId in onCreate, so the Paytm order id and the Firestore ORDERS document id
     * updated by updateOrderStatus are the same value.
     */
    public String paytmOrderId ="";
    public String merchantId = "";
    /**
     * totalAmount with ".00" appended, e.g. "1500" becomes "1500.00".
     */
    public String txnAmount = "";
    /**
     * Read together with isPaymentFailed by updateOrderStatus: the Paid write needs this true and
     * that false; any other pair writes Pending/Processing.
     */
    public boolean isPaymentSuccessful = false;
    public boolean isPaymentFailed = false;
    public String checksumHash;
    public Object transactionId;
    /**
     * Index into AppData.orderList for this order; -1 when the extra is absent, and then that list
     * is left untouched after a review.
     */
    public int position = -1;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Remote config gives false for a missing key, so staging is used until the key is fetched
        // as true.
        isPaytmProduction = remoteConfig.getBoolean("is_paytm_production");
        // Staging uses a fixed merchant id; production reads it from the remote config key spelled
        // as shown.
        if (!isPaytmProduction){
            merchantId ="YOUR_STAGING_MERCHANT_ID";
        }else {
            merchantId = remoteConfig.getString("paytm_marchent_id");
        }
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Order Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        waybillTitle = findViewById(R.id.waybilltitle);

        orderItemsRecycler = findViewById(R.id.orderitemrecyclerview);
        orderItemsRecycler.setNestedScrollingEnabled(false);

        secondConstraint = findViewById(R.id.secondconstrant);
        deliveryPriceView = findViewById(R.id.delivery_price);
        secondConstraint.setVisibility(View.GONE);
        reviewView = findViewById(R.id.reviewView);
        writeReviewButton = findViewById(R.id.write_review);
        shippingDetailsTitle = findViewById(R.id.waybilltitleforshippingdetails);
        upidOrWaybillInput = findViewById(R.id.upidorwaybillno);
        submitUpidButton = findViewById(R.id.submitupidorwaybill);
        waybillAllContent = findViewById(R.id.waybillallcontent);
        idReceivedText = findViewById(R.id.idrecieved);
        deliveryTextView = findViewById(R.id.deliverytext);
        shippingDetailsLayout = findViewById(R.id.shippingdetails);
        // Not cancelable by the user; shown during the item query and payment calls, and dismissed
        // or hidden by their callbacks.
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.loading_progress_dialog);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.slider_background));
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

        includeWaybillLayout = findViewById(R.id.includewaybill);
        orderIdText = findViewById(R.id.od_orderid);

        // Its text and yes/no buttons are kept in fields so item-specific handlers can use them
        // once the order's first item is known.
        cancelDialog = new Dialog(this);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelDialog.setContentView(R.layout.order_cancel_dialog);
        cancelDialog.setCancelable(true);
        cancelDialogText = cancelDialog.findViewById(R.id.canceldialogtext);
        yesButton = cancelDialog.findViewById(R.id.yes_btn);
        noButton = cancelDialog.findViewById(R.id.no_btn);
        cancelDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.slider_background));

        // getStringExtra gives null for a missing key, and totalAmount, totalItemPrice,
        // deliveryPrice, orderStatus and paymentMethod are dereferenced below, so the caller must
        // pass all of them.
        orderId = getIntent().getStringExtra("orderid");
        totalItemPrice = getIntent().getStringExtra("totalitemprice");
        totalAmount = getIntent().getStringExtra("totalammount");
        deliveryPrice = getIntent().getStringExtra("deliveryprice");
        totalItemCount= getIntent().getStringExtra("totalitem");
        getIntent().getStringExtra("savedammount");
        orderStatus = getIntent().getStringExtra("orderstatus");
        paymentMethod = getIntent().getStringExtra("paymentmethod");
        paymentStatus = getIntent().getStringExtra("paymentstatus");
        isReviewed = getIntent().getBooleanExtra("reviewd",false);
        position = getIntent().getIntExtra("position",-1);
        paytmOrderId = orderId;
        // Must follow the totalAmount read; the ".00" form is what launchPaytmTransaction and the
        // token request send.
        txnAmount = totalAmount.concat(".00");

        // Only a Pending order shows the status row and pay button; if its payment is already
        // "Processing" the button stays visible but disabled, so a second payment cannot be
        // started.
        if (orderStatus.equals("Pending")){
            findViewById(R.id.status).setVisibility(View.VISIBLE);
            if (getIntent().getStringExtra("paymentstatus").equals("Processing")){
                AppCompatButton button = findViewById(R.id.payNowBtn);
                button.setEnabled(false);
                button.setText("Payment Processing");
            }else {
                findViewById(R.id.payNowBtn).setVisibility(View.VISIBLE);
            }
        }else {
            findViewById(R.id.status).setVisibility(View.GONE);
            findViewById(R.id.payNowBtn).setVisibility(View.GONE);
        }
        // Registered even when the button is hidden. A click shows the progress dialog and
        // enqueues the production or test token request; the response goes to
        // OrderPaymentTokenCallback, which gets this activity.
        findViewById(R.id.payNowBtn).setOnClickListener(view -> {
            OrderDetailsActivity.this.progressDialog.show();
            PaymentClient paytmInitiater = new PaymentClient(null,false,false);

            if (isPaytmProduction){
                paytmInitiater.initTransaction("12345",
                        merchantId,paytmOrderId,txnAmount)
                        .enqueue(new OrderPaymentTokenCallback(OrderDetailsActivity.this));
            }else {
                paytmInitiater.initTransactionTest("12345",
                        merchantId,paytmOrderId,txnAmount).enqueue(new OrderPaymentTokenCallback(OrderDetailsActivity.this));
            }
        });

        productPriceText = findViewById(R.id.product_price);
        productQuantityText = findViewById(R.id.product_quantity);
        productImage = findViewById(R.id.product_image);
        cancelButton = findViewById(R.id.cancel_btn);

        orderedIndicator = findViewById(R.id.ordered_indicator);
        packedIndicator = findViewById(R.id.packed_indicator);
        shippingIndicator = findViewById(R.id.shipping_indicator);
        deliveredIndicator = findViewById(R.id.delivered_indicator);

        orderedPackedProgress = findViewById(R.id.ordered_packed_progress);
        packedShippingProgress = findViewById(R.id.packed_shiping_progress);
        shippingDeliveredProgress = findViewById(R.id.shipping_delivered_progress);

        orderedTitle = findViewById(R.id.ordered_title);
        packedTitle = findViewById(R.id.packed_title);
        shippingTitle = findViewById(R.id.shipping_title);
        deliveredTitle = findViewById(R.id.delivered_title);

        orderedDate = findViewById(R.id.ordered_date);
        packedDate = findViewById(R.id.packed_date);
        shippingDate = findViewById(R.id.shipping_date);
        deliveredDate = findViewById(R.id.delivered_date);

        orderedBody = findViewById(R.id.ordered_body);
        packedBody = findViewById(R.id.packed_body);
        shippingBody = findViewById(R.id.shipping_body);
        deliveredBody = findViewById(R.id.delivered_body);

        rateNowContainer = findViewById(R.id.rate_now_container);



        addressFullName = findViewById(R.id.address_fullname);
        addressText = findViewById(R.id.address);
        pincodeText = findViewById(R.id.pincode);

        totalItemsText = findViewById(R.id.total_items);
        totalItemsPriceText = findViewById(R.id.total_items_price);
        deliveryPriceText = findViewById(R.id.delivery_price);
        totalPriceText = findViewById(R.id.total_price);
        savedAmountText = findViewById(R.id.saved_amount);

        // Submit is enabled only above five characters, e.g. "AB123" (5) stays disabled and
        // "AB1234" (6) enables it; when the text is empty neither branch runs, so the button keeps
        // its last state.
        upidOrWaybillInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(upidOrWaybillInput.getEditText().getText())){

                    if (upidOrWaybillInput.getEditText().length()>5){
                        submitUpidButton.setEnabled(true);
                        submitUpidButton.setAlpha(1);
                    }else {
                        submitUpidButton.setEnabled(false);
                        submitUpidButton.setAlpha(0.6f);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The five notes match stars one to five, with four preselected; Submit returns the stars
        // and comment to onPositiveButtonClicked, while the neutral and negative callbacks below
        // do nothing.
        writeReviewButton.setOnClickListener(v -> {
            AppRatingDialog.Builder ratingDialog = new AppRatingDialog.Builder();
            ratingDialog.setPositiveButtonText("Submit");
            ratingDialog.setNoteDescriptions(Arrays.asList("Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"));
            ratingDialog.setDefaultRating(4);
            ratingDialog.setStarColor(R.color.starColor);
            ratingDialog.setNoteDescriptionTextColor(R.color.noteDescriptionTextColor);
            ratingDialog.setTitleTextColor(R.color.titleTextColor);
            ratingDialog.setDescriptionTextColor(R.color.descriptionTextColor);
            ratingDialog.setCommentTextColor(R.color.colorPrimaryDark);
            ratingDialog.setCommentBackgroundColor(R.color.commentback);
            ratingDialog.setWindowAnimation(R.style.MyDialogSlideHorizontalAnimation);
            ratingDialog.setHintTextColor(R.color.hintTextColor);
            ratingDialog.setTitle("Write Review");
            ratingDialog.setDescription("please select some start and write your order experience. this review will be visible to all users");
            ratingDialog.setCommentInputEnabled(true);
            ratingDialog.setHint("Please write your Review here ...");
            ratingDialog.setCancelable(false);
            ratingDialog.setCanceledOnTouchOutside(true);
            ratingDialog.create(OrderDetailsActivity.this).show();
        });

        productQuantityText.setText("Items: "+totalItemCount);
        // Pattern repeated for every amount below: "0" shows "On Call", an integer is grouped by
        // "%,d" (e.g. "150000" gives "₹150,000/-" in an English locale), and anything
        // Integer.parseInt rejects, such as "99.5", is shown raw as "₹99.5/-".
        if (totalAmount.equals("0")){
            productPriceText.setText("On Call");
        }else {
            try {
                String price = String.format("%,d",Integer.parseInt(totalAmount));
                productPriceText.setText("₹" +price+"/-");
            }catch (Exception e){
                productPriceText.setText("₹" +totalAmount+"/-");
            }
        }
        orderIdText.setText("Order Id: "+orderId);
        // pickanddrop relabels the address and price rows, willvisitshop hides the shipping block
        // and delivery price, and COD or any other method shows them as shipping details.
        if (paymentMethod.equals("pickanddrop")) {
            shippingDetailsTitle.setText("Pick & Drop Address");
            shippingDetailsLayout.setVisibility(View.VISIBLE);
            deliveryPriceView.setVisibility(View.VISIBLE);
            deliveryTextView.setText("Pick & Drop Price");
        } else if (paymentMethod.equals("willvisitshop")) {
            shippingDetailsLayout.setVisibility(View.GONE);
            deliveryTextView.setVisibility(View.GONE);
            deliveryPriceView.setVisibility(View.GONE);

        } else if (paymentMethod.equals("COD")) {
            deliveryTextView.setVisibility(View.VISIBLE);
            deliveryTextView.setText("Delivery Price");
            deliveryPriceView.setVisibility(View.VISIBLE);
            shippingDetailsTitle.setText("Shipping Details");
            shippingDetailsLayout.setVisibility(View.VISIBLE);
        }
        else {
            shippingDetailsTitle.setText("Shipping Details");
            shippingDetailsLayout.setVisibility(View.VISIBLE);
            deliveryTextView.setText("Delivery Price");
            deliveryTextView.setVisibility(View.VISIBLE);
            deliveryPriceView.setVisibility(View.VISIBLE);
        }
        // Cleared so the list holds only this query's results; MAIN_THREAD makes OrderItemHandler
        // run where it can touch views, and it dismisses the progress dialog shown here.
        orderItems.clear();
        progressDialog.show();
        FirebaseFirestore.getInstance()
                .collection("ORDERS").document(orderId).collection("OrderItems").get()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OrderItemHandler(this));

        totalItemsText.setText("Price"+"("+totalItemCount+" items)");
        if (totalItemPrice.equals("0")){
            totalItemsPriceText.setText("On call");
        }else {
            try {
                String price = String.format("%,d",Integer.parseInt(totalItemPrice));
                totalItemsPriceText.setText("₹" +price+"/-");
            }catch (Exception e){
                totalItemsPriceText.setText("₹" +totalItemPrice+"/-");
            }
        }

        // "FREE" is shown verbatim; any other delivery value goes through the same format-or-raw
        // fallback, and the total row is formatted identically in both branches.
        if (deliveryPrice.equals("FREE")){
            deliveryPriceText.setText(deliveryPrice);

            if (totalAmount.equals("0")){
                totalPriceText.setText("On Call");
            }else {
                try {
                    String price = String.format("%,d",Integer.parseInt(totalAmount));
                    totalPriceText.setText("₹" +price+"/-");
                }catch (Exception e){
                    totalPriceText.setText("₹" +totalAmount+"/-");
                }
            }

        }else {
            try {
                String price = String.format("%,d",Integer.parseInt(deliveryPrice));
                deliveryPriceText.setText("₹" +price+"/-");
            }catch (Exception e){
                deliveryPriceText.setText("₹" +deliveryPrice+"/-");
            }

            if (totalAmount.equals("0")){
                totalPriceText.setText("On Call");
            }else {
                try {
                    String price = String.format("%,d",Integer.parseInt(totalAmount));
                    totalPriceText.setText("₹" +price+"/-");
                }catch (Exception e){
                    totalPriceText.setText("₹" +totalAmount+"/-");
                }
            }

        }
    }

    /**
     * Left empty, like clientAuthenticationFailed: a network loss or auth failure from Paytm shows
     * nothing and leaves the order document as it was.
     */
    @Override
    public void networkNotAvailable() {

    }

    /**
     * Neutral and negative rating buttons save nothing and leave the review row visible.
     */
    @Override
    public void onNeutralButtonClicked() {

    }

    @Override
    public void clientAuthenticationFailed(String s) {

    }

    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // OrderItemHandler added this order's items to the shared list, so they are removed when
        // the screen closes.
        AppData.orderDetailsList.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen instead of navigating to a parent.
        if (item.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the checksum, then picks the callback URL and SDK service by mode and sends the order
     * parameters with the checksum; results arrive at onTransactionResponse or the other
     * transaction callbacks. CUST_ID needs a signed-in Firebase user.
     */
    public void launchPaytmTransaction(String checksumHash) {

        this.checksumHash = checksumHash;
        String paytmCallbackUrl;
        if (isPaytmProduction)
            paytmCallbackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + paytmOrderId;
        else
            paytmCallbackUrl = "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=" + paytmOrderId;
        PaytmPGService instance;
        if (isPaytmProduction)
            instance = PaytmPGService.getProductionService();
        else
            instance = PaytmPGService.getStagingService(null);
        // The same merchant id, order id and amount used for the token request go here; WEBSITE
        // and INDUSTRY_TYPE_ID differ between production and staging.
        HashMap<String, String> map = new HashMap<>();
        map.put("MID", merchantId);
        map.put("ORDER_ID", paytmOrderId);
        map.put("CUST_ID", FirebaseAuth.getInstance().getCurrentUser().getUid());
        map.put("TXN_AMOUNT", txnAmount);
        map.put("CHANNEL_ID", "WAP");
        if (isPaytmProduction) {
            map.put("WEBSITE", "DEFAULT");
            map.put("INDUSTRY_TYPE_ID", "ECommerce");
        } else {
            map.put("WEBSITE", "WEBSTAGING");
            map.put("INDUSTRY_TYPE_ID", "Retail");
        }

        map.put("CALLBACK_URL", paytmCallbackUrl);
        map.put("CHECKSUMHASH", this.checksumHash);
        PaytmOrder paytmRequest = new PaytmOrder(map);
        instance.initialize(paytmRequest, null);
        // This activity is the transaction callback, so the SDK reports back to the methods of
        // this class.
        instance.startPaymentTransaction(this, true, true, this);

    }

    /**
     * Left empty, as are onBackPressedCancelTransaction, onTransactionCancel and
     * onErrorLoadingWebPage: those outcomes change neither the UI nor Firestore.
     */
    @Override
    public void someUIErrorOccurred(String s) {

    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        // Only a "TXN_SUCCESS" status goes on to the server check; any other status just shows a
        // toast and leaves the order document unchanged. The bundle must hold STATUS, or the
        // equals call throws.
        if (bundle.get("STATUS").equals("TXN_SUCCESS")){
            String responseChecksum = bundle.get("CHECKSUMHASH").toString();
            progressDialog.show();
            boolean isProduction = isPaytmProduction;

            // Connect timeout is 1201 seconds and read timeout 901 seconds, so a slow status check
            // keeps the progress dialog up for a long time.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit readUnit = TimeUnit.SECONDS;
            clientBuilder.connectTimeout(1201L, readUnit);
            TimeUnit writeUnit = TimeUnit.SECONDS;
            clientBuilder.readTimeout(901L, writeUnit);
            OkHttpClient client = clientBuilder.build();

            // Lenient Gson accepts loosely formed JSON in the status response.
            Gson gson = new GsonBuilder().setLenient().create();

            Retrofit retrofit;
            if (isProduction) {
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl("https://securegw.paytm.in/order/");
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                retrofitBuilder.addConverterFactory(converterFactory);
                retrofitBuilder.client(client);
                retrofit = retrofitBuilder.build();
            } else {
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl("https://securegw-stage.paytm.in/order/");
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                retrofitBuilder.addConverterFactory(converterFactory);
                retrofitBuilder.client(client);
                retrofit = retrofitBuilder.build();
            }
            // checkStatus receives one JSON string with MID, ORDERID and the checksum returned by
            // the transaction, not the one sent in launchPaytmTransaction.
            PaytmApi api = retrofit.create(PaytmApi.class);
            Call<EmptyInfo> call = null;
            try {
                JSONObject object = new JSONObject();
                object.put("MID",merchantId);
                object.put("ORDERID",paytmOrderId);
                object.put("CHECKSUMHASH",responseChecksum);

                call = api.checkStatus(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            call.enqueue(new Callback<EmptyInfo>() {
                @Override
                public void onFailure(Call<EmptyInfo> call, Throwable t) {
                    // A network failure records the transaction id, sets the failed flags and
                    // calls updateOrderStatus, which therefore writes Pending/Processing.
                    progressDialog.hide();
                    transactionId = bundle.get("TXNID");
                    isPaymentSuccessful = false;
                    isPaymentFailed = true;
                    updateOrderStatus(OrderDetailsActivity.this);
                    Toast.makeText(OrderDetailsActivity.this, "", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<EmptyInfo> call, Response<EmptyInfo> response) {
                    progressDialog.hide();
                    try {
                        if (response.isSuccessful()&&response.body()!=null && response.body()!=null ){
                            // a successful response still ends in the catch block below
                            if (response.body() != null) {
                                throw null;
                            }
                            throw null;
                        }
                    }catch (Exception e){
                        // Every path into this block sets the failed flags, so updateOrderStatus
                        // writes Pending/Processing and the toast shows the exception message.
                        transactionId = bundle.get("TXNID");
                        isPaymentSuccessful = false;
                        isPaymentFailed = true;
                        updateOrderStatus(OrderDetailsActivity.this);
                        Toast.makeText(OrderDetailsActivity.this, "this "+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }else {
            // No Firestore write happens here, so the order keeps whatever status it had.
            Toast.makeText(this, "transaction failer", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {

        // The story document is built from the signed-in user and the first loaded item: brand and
        // extra are the values shown as the address name and address suffix.
        HashMap<String,Object> map = new HashMap<>();
        map.put("phonenumber", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        // The timestamp is filled in by Firestore on the server, not from the device clock.
        map.put("date", FieldValue.serverTimestamp());
        map.put("rating",rating);
        map.put("user_name" , orderItems.get(0).brand);
        map.put("user_review",comment);
        map.put("user_city",orderItems.get(0).extra);
        map.put("profile",AppData.profileUrl);
        map.put("is_active",true);
        map.put("user_id", FirebaseAuth.getInstance().getCurrentUser().getUid());

        // Two dependent writes: a new auto-id USERS_STORIES document, then is_reviewed on the
        // order. Local state changes only after both succeed; if either fails, a toast is shown
        // and the review row stays.
        FirebaseFirestore.getInstance().collection("USERS_STORIES")
                 .document()
                 .set(map)
                 .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()){
                            FirebaseFirestore.getInstance().collection("ORDERS")
                                     .document(orderId)
                                     .update("is_reviewed",true)
                                     .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            if (task.isSuccessful()){
                                                // Hides the review row and updates the cached order
                                                // list so the review offer is not shown again from
                                                // this screen or from that list entry.
                                                isReviewed = true;
                                                reviewView.setVisibility(View.GONE);
                                                if (position!=-1){
                                                    AppData.orderList.get(position).reviewed = true;
                                                }
                                                DynamicToast.makeSuccess(OrderDetailsActivity.this,"Thank you so much for you feedback!",Toast.LENGTH_SHORT).show();
                                            }else {
                                                DynamicToast.makeSuccess(OrderDetailsActivity.this,"Something went wrong!",Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        }else {
                            DynamicToast.makeSuccess(OrderDetailsActivity.this,"Something went wrong!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    public void onBackPressedCancelTransaction() {

    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {

    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {

    }


    /*..............................Update order payment status in firebase..................................*/

    public static void updateOrderStatus(OrderDetailsActivity  activity) {

        // Writes to ORDERS/{paytmOrderId}; Firestore update fails if that document does not exist,
        // and the result is handled by OrderItemsCallback or PaymentProcessingCallback depending
        // on the branch.
        HashMap<String,Object>map = new HashMap<>();

        // Paid needs isPaymentSuccessful true and isPaymentFailed false; e.g. true/true or
        // false/false both fall to the Pending/Processing branch.
        if (activity.isPaymentSuccessful && !activity.isPaymentFailed) {
            Toast.makeText(activity, "Payment Paid Successfully!", Toast.LENGTH_SHORT).show();
            map.put("Order Status","Ordered");
            map.put("Payment Status","Paid");
            FirebaseFirestore.getInstance()
                    .collection("ORDERS")
                    .document(activity.paytmOrderId)
                    .update(map)
                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OrderItemsCallback(activity));
        } else {
            // Pending with Processing is the pair onCreate checks to disable the pay button next
            // time the order is opened.
            map.put("Order Status","Pending");
            map.put("Payment Status","Processing");
            FirebaseFirestore.getInstance()
                    .collection("ORDERS")
                    .document(activity.paytmOrderId)
                    .update(map)
                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new PaymentProcessingCallback(activity));
        }

    }

    /**
     * Fills the order's items from ORDERS/{orderId}/OrderItems (one ScheduledItem each), the four
     * tracking steps, the address block, and binds the cancel and UPID/waybill buttons to the item.
     */
    public static class OrderItemHandler implements OnCompleteListener<QuerySnapshot> {
        final OrderDetailsActivity activity;

        OrderItemHandler(OrderDetailsActivity activity) {
            this.activity = activity;
        }

        /**
         * The dialog is dismissed before the result check so a failed query does not leave a
         * non-cancelable dialog open; on failure nothing else is set, not even the adapter.
         */
        @Override
        public void onComplete(Task<QuerySnapshot> task) {
            activity.progressDialog.dismiss();
            if (!task.isSuccessful()) {
                Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            for (DocumentSnapshot doc : task.getResult().getDocuments()) {
                // positions as OrderAdapter reads them: title = image, category = title, name = status,
                // color = size, quantity = colour, size = quantity, model = order id, status = method
                ScheduledItem item = new ScheduledItem(doc.getId(), doc.getString("FullName"), doc.getString("Order Status"), null, null,
                        doc.getDate("Ordered date"), doc.getDate("Packed date"), doc.getDate("Shipped date"), doc.getDate("Delivered date"), doc.getDate("Cancelled date"),
                        null, null, activity.paymentMethod, activity.orderId, doc.getString("Product Color"), doc.getString("Address"), null, doc.getLong("Product Quantity"), null,
                        doc.getString("Product Image"), doc.getString("Product Title"), null, Boolean.TRUE.equals(doc.getBoolean("Cancellation requested")), doc.getString("Product Size"), doc.getString("Pincode"),
                        Boolean.TRUE.equals(doc.getBoolean("PaymentOrUpidProdovided")), doc.get("issues") == null ? new ArrayList<>() : (List<HashMap<String, String>>) doc.get("issues"),
                        doc.getDate("Pending date"), null, null, null, null, null, null, null, null, null, doc.getString("City"));
                // AppData.ratedIds and AppData.ratings are read as parallel lists: a stored rating
                // of 5 at the matching index gives rank 4, and an id not in the list gives -1.
                int rated = AppData.ratedIds.indexOf(item.id);
                item.rank = rated < 0 ? -1 : AppData.ratings.get(rated).intValue() - 1;
                activity.orderItems.add(item);
            }
            // The shared list grows here and is cleared in onDestroy.
            AppData.orderDetailsList.addAll(activity.orderItems);
            // The adapter is set even for an empty result so the list shows no stale rows; after
            // that an empty result returns and leaves the header, address and tracking views
            // unset.
            orderAdapter = new OrderAdapter(activity.orderItems, activity.progressDialog);
            activity.orderItemsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            activity.orderItemsRecycler.setAdapter(orderAdapter);
            if (activity.orderItems.isEmpty()) return;
            // Only the first item drives the image, address, tracking steps, cancel button,
            // UPID/waybill section and review row.
            ScheduledItem item = activity.orderItems.get(0);
            Glide.with(activity).load(item.title).into(activity.productImage);
            activity.addressFullName.setText(item.brand);
            activity.addressText.setText(item.note + (item.extra == null ? "" : ", " + item.extra));
            activity.pincodeText.setText(item.code);

            List<String> steps = Arrays.asList("Ordered", "Packed", "Shipped", "Delivered");
            // Any status outside the four steps, e.g. "Pending" or "Cancelled", gives -1, so every
            // step stays grey and the tracking block is hidden.
            int reached = steps.indexOf(item.name);
            // Dates follow the order they were passed to the constructor: ordered, packed,
            // shipped, delivered.
            Date[] dates = {item.createdAt, item.updatedAt, item.startAt, item.endAt};
            ImageView[] indicators = {activity.orderedIndicator, activity.packedIndicator, activity.shippingIndicator, activity.deliveredIndicator};
            TextView[] titles = {activity.orderedTitle, activity.packedTitle, activity.shippingTitle, activity.deliveredTitle};
            TextView[] dateViews = {activity.orderedDate, activity.packedDate, activity.shippingDate, activity.deliveredDate};
            TextView[] bodies = {activity.orderedBody, activity.packedBody, activity.shippingBody, activity.deliveredBody};
            String[] texts = {"Your order has been placed.", "Your order has been packed.", "Your order is on its way.", "Your order has been delivered."};
            ProgressBar[] bars = {activity.orderedPackedProgress, activity.packedShippingProgress, activity.shippingDeliveredProgress};
            // For "Shipped" (reached 2): steps 0-2 turn green with dates and messages, bars 0 and
            // 1 are full, bar 2 is empty, and Delivered stays grey.
            for (int x = 0; x < 4; x++) {
                titles[x].setText(steps.get(x));
                boolean done = x <= reached;
                indicators[x].setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(done ? R.color.successGreen : R.color.ordersGrey)));
                // A step's date shows only when the step is reached and the date is present, in
                // the device locale's medium format.
                dateViews[x].setText(done && dates[x] != null ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(dates[x]) : "");
                bodies[x].setText(done ? texts[x] : "");
                // There are three bars between four steps, so the bar after step x fills only once
                // step x+1 is reached.
                if (x < 3) bars[x].setProgress(x < reached ? 100 : 0);
            }
            activity.secondConstraint.setVisibility(reached < 0 ? View.GONE : View.VISIBLE);

            activity.cancelButton.setOnClickListener(new CancelOrderClickListener(this, item));
            // Cancel is offered only at Ordered or Packed (reached 0 or 1) and only while ready is
            // false, the same flag that marks the UPID or waybill as received below.
            activity.cancelButton.setVisibility(reached >= 0 && reached < 2 && !item.ready ? View.VISIBLE : View.GONE);
            // active disables the button and shows the cancellation-in-process text; visibility
            // was already set above, so this only matters when the button is shown.
            if (item.active) {
                activity.cancelButton.setEnabled(false);
                activity.cancelButton.setText(R.string.cancelationinprocesss);
            }
            // status holds the activity's payment method here, so the proof section appears only
            // for pickanddrop (asks for a UPID) or courier (asks for a waybill number).
            if (item.status.equals("pickanddrop") || item.status.equals("courier")) {
                activity.includeWaybillLayout.setVisibility(View.VISIBLE);
                activity.waybillTitle.setText(item.status.equals("pickanddrop") ? "Enter the UPID of your payment" : "Enter your courier WayBill No");
                activity.submitUpidButton.setOnClickListener(new ProofSubmitClickListener(this, item));
                // Once the proof is recorded, the input is replaced by the matching "received"
                // message, so a second submission cannot be made.
                if (item.ready) {
                    activity.waybillAllContent.setVisibility(View.GONE);
                    activity.idReceivedText.setVisibility(View.VISIBLE);
                    activity.idReceivedText.setText(item.status.equals("pickanddrop") ? R.string.upidreciveddd : R.string.waybillrecivedsucc);
                }
            }
            // Offered only at Delivered and while the order is not reviewed; this is also what
            // guarantees orderItems is non-empty when onPositiveButtonClicked reads element 0.
            activity.reviewView.setVisibility(reached == 3 && !activity.isReviewed ? View.VISIBLE : View.GONE);
        }
    }
}
