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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.Helper.BaseActivity;

import d.i.b.c.q.i_2;
import d.i.b.c.q.j0;
import d.i.b.c.q.k_2;
import d.i.d.c0.g_2;
import d.i.d.m.e0.i0;
import d.i.d.t.a0;
import d.i.d.t.n_2;
import d.i.f.c0;
import d.i.f.e0.o_2;
import d.i.f.z;
import app.checkout.ScheduledItem;
import app.model.data.EmptyInfo;
import app.checkout.TokenCallback2;
import app.checkout.OrderItemsCallback;
import app.checkout.PaymentProcessingCallback;
import app.shop.checkout.AppData;
import app.checkout.OrderAdapter;
import app.shop.checkout.payment.PaytmApi;
import app.shop.checkout.payment.PaytmChecksumService;
import app.webview.c;
import app.webview.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import n.d0;

import org.json.JSONException;
import org.json.JSONObject;

import q.f_2;

public class OrderDetailsActivity extends BaseActivity implements d.a.a.l.b, d_2 {

    public TextView productPriceText,productQuantityText;
    public ImageView productImage;
    public Button cancelButton;
    public String orderId,deliveryPrice,paymentStatus,orderStatus,totalAmount,totalItemPrice,totalItemCount,paymentMethod;
    public ImageView orderedIndicator,packedIndicator,shippingIndicator,deliveredIndicator;
    public ProgressBar orderedPackedProgress,packedShippingProgress,shippingDeliveredProgress;
    public TextView orderedTitle,packedTitle,shippingTitle,deliveredTitle;
    public TextView orderedDate,packedDate,shippingDate,deliveredDate;
    public TextView orderedBody,packedBody,shippingBody,deliveredBody;
    public LinearLayout rateNowContainer;
    public List<ScheduledItem> orderItems = new ArrayList<>();
    public RecyclerView orderItemsRecycler;
    public TextView addressFullName,addressText,pincodeText,totalItemsText,totalItemsPriceText,deliveryPriceText,totalPriceText,savedAmountText,deliveryTextView;
    public TextView orderIdText;
    public g_2 remoteConfig;
    public static OrderAdapter orderAdapter;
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
    public String paytmOrderId ="";
    public String merchantId = "";
    public String txnAmount = "";
    public boolean isPaymentSuccessful = false;
    public boolean isPaymentFailed = false;
    public String checksumHash;
    public Object transactionId;
    public int position = -1;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        remoteConfig = g_2.b();
        isPaytmProduction = remoteConfig.a("is_paytm_production");
        if (!isPaytmProduction){
            merchantId ="YOUR_STAGING_MERCHANT_ID";
        }else {
            merchantId = remoteConfig.c("paytm_marchent_id");
        }
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().p(true);
        getSupportActionBar().u("Order Details");
        getSupportActionBar().n(true);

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
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.loading_progress_dialog);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.slider_background));
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

        includeWaybillLayout = findViewById(R.id.includewaybill);
        orderIdText = findViewById(R.id.od_orderid);

        cancelDialog = new Dialog(this);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelDialog.setContentView(R.layout.order_cancel_dialog);
        cancelDialog.setCancelable(true);
        cancelDialogText = cancelDialog.findViewById(R.id.canceldialogtext);
        yesButton = cancelDialog.findViewById(R.id.yes_btn);
        noButton = cancelDialog.findViewById(R.id.no_btn);
        cancelDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.slider_background));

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
        txnAmount = totalAmount.concat(".00");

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
        findViewById(R.id.payNowBtn).setOnClickListener(view -> {
            OrderDetailsActivity.this.progressDialog.show();
            PaytmChecksumService paytmInitiater = new PaytmChecksumService(null,false,false);

            if (isPaytmProduction){
                paytmInitiater.getProductionChecksum("12345",
                        merchantId,paytmOrderId,txnAmount)
                        .P(new TokenCallback2(OrderDetailsActivity.this));
            }else {
                paytmInitiater.getStagingChecksum("12345",
                        merchantId,paytmOrderId,txnAmount).P(new TokenCallback2(OrderDetailsActivity.this));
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

        writeReviewButton.setOnClickListener(v -> {
            d.a.a.b.a ratingDialog = new d.a.a.b.a();
            ratingDialog.j("Submit");
            ratingDialog.i(Arrays.asList("Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"));
            ratingDialog.d(4);
            ratingDialog.b.l = R.color.starColor;
            ratingDialog.b.m_3 = R.color.noteDescriptionTextColor;
            ratingDialog.b.n = R.color.titleTextColor;
            ratingDialog.b.o = R.color.descriptionTextColor;
            ratingDialog.b.q = R.color.colorPrimaryDark;
            ratingDialog.b.r = R.color.commentback;
            ratingDialog.b.s = R.style.MyDialogSlideHorizontalAnimation;
            ratingDialog.b.p = R.color.hintTextColor;
            ratingDialog.k("Write Review");
            ratingDialog.e("please select some start and write your order experience. this review will be visible to all users");
            ratingDialog.b.k = true;
            ratingDialog.f("Please write your Review here ...");
            ratingDialog.b(false);
            ratingDialog.c(true);
            ratingDialog.a(OrderDetailsActivity.this).a();
        });

        productQuantityText.setText("Items: "+totalItemCount);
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
        orderItems.clear();
        progressDialog.show();
        ((j0<a0>) n_2.c()
                .a("ORDERS").n(orderId).b("OrderItems").a())
                .d(k_2.a, new OrderItemsLoadListener(this));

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

    @Override
    public void a() {

    }

    @Override
    public void g() {

    }

    @Override
    public void h(String s) {

    }

    @Override
    public void j() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppData.orderDetailsList.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void launchPaytmTransaction(String checksumHash) {

        this.checksumHash = checksumHash;
        String paytmCallbackUrl;
        if (isPaytmProduction)
            paytmCallbackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + paytmOrderId;
        else
            paytmCallbackUrl = "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=" + paytmOrderId;
        c instance;
        if (isPaytmProduction)
            instance = c.a();
        else
            instance = c.c(null);
        HashMap<String, String> map = new HashMap<>();
        map.put("MID", merchantId);
        map.put("ORDER_ID", paytmOrderId);
        map.put("CUST_ID", ((i0) FirebaseAuth.getInstance().f_4).c.b);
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
        d.m.a.b paytmRequest = new d.m.a.b(map);
        instance.e(paytmRequest, null);
        instance.f(this, true, true, this);

    }

    @Override
    public void s(String s) {

    }

    @Override
    public void u(Bundle bundle) {
        if (bundle.get("STATUS").equals("TXN_SUCCESS")){
            String responseChecksum = bundle.get("CHECKSUMHASH").toString();
            progressDialog.show();
            boolean isProduction = isPaytmProduction;

            d0.a clientBuilder = new d0.a();
            TimeUnit readUnit = TimeUnit.SECONDS;
            clientBuilder.s = n.o0.c.d("timeout", 1201L, readUnit);
            TimeUnit writeUnit = TimeUnit.SECONDS;
            clientBuilder.t_2 = n.o0.c.d("timeout", 901L, writeUnit);
            d0 client = new d0(clientBuilder);

            o_2 excluder = o_2.g;
            z longPolicy = z.DEFAULT;
            d.i.f.d_2 namingPolicy = d.i.f.d_2.IDENTITY;
            HashMap instanceCreators = new HashMap<>();
            ArrayList<c0> factories = new ArrayList<>();
            ArrayList<c0> hierarchyFactories = new ArrayList<>();
            ArrayList<c0> allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
            allFactories.addAll(factories);
            Collections.reverse(allFactories);
            ArrayList<c0> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
            Collections.reverse(reversedHierarchyFactories);
            allFactories.addAll(reversedHierarchyFactories);
            d.i.f.k_2 gson = new d.i.f.k_2(excluder, namingPolicy, instanceCreators, false, false, false, true, false, true, false, longPolicy, null, 2, 2,
                    factories, hierarchyFactories, allFactories);

            q.d0 retrofit;
            if (isProduction) {
                q.d0.b retrofitBuilder = new q.d0.b();
                retrofitBuilder.a("https://securegw.paytm.in/order/");
                q.i0.a.a converterFactory = q.i0.a.a.d(gson);
                retrofitBuilder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
                retrofitBuilder.c(client);
                retrofit = retrofitBuilder.b();
            } else {
                q.d0.b retrofitBuilder = new q.d0.b();
                retrofitBuilder.a("https://securegw-stage.paytm.in/order/");
                q.i0.a.a converterFactory = q.i0.a.a.d(gson);
                retrofitBuilder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
                retrofitBuilder.c(client);
                retrofit = retrofitBuilder.b();
            }
            PaytmApi api = retrofit.b(PaytmApi.class);
            q.d_2<EmptyInfo> call = null;
            try {
                JSONObject object = new JSONObject();
                object.put("MID",merchantId);
                object.put("ORDERID",paytmOrderId);
                object.put("CHECKSUMHASH",responseChecksum);

                call = api.getOrderStatus(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            call.P(new f_2<EmptyInfo>() {
                @Override
                public void a(q.d_2<EmptyInfo> call, Throwable t) {
                    progressDialog.hide();
                    transactionId = bundle.get("TXNID");
                    isPaymentSuccessful = false;
                    isPaymentFailed = true;
                    updateOrderStatus(OrderDetailsActivity.this);
                    Toast.makeText(OrderDetailsActivity.this, "", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void b(q.d_2<EmptyInfo> call, q.c0<EmptyInfo> response) {
                    progressDialog.hide();
                    try {
                        if (response.a()&&response.b!=null && response.b!=null ){
                            // a successful response still ends in the catch block below
                            if (response.b != null) {
                                throw null;
                            }
                            throw null;
                        }
                    }catch (Exception e){
                        transactionId = bundle.get("TXNID");
                        isPaymentSuccessful = false;
                        isPaymentFailed = true;
                        updateOrderStatus(OrderDetailsActivity.this);
                        Toast.makeText(OrderDetailsActivity.this, "this "+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }else {
            Toast.makeText(this, "transaction failer", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void v(int i, String s) {

        HashMap<String,Object> map = new HashMap<>();
        map.put("phonenumber", ((i0) FirebaseAuth.getInstance().f_4).c.h);
        map.put("date", d.i.d.t.k_2.a);
        map.put("rating",i);
        map.put("user_name" , orderItems.get(0).brand);
        map.put("user_review",s);
        map.put("user_city",orderItems.get(0).extra);
        map.put("profile",AppData.profile);
        map.put("is_active",true);
        map.put("user_id", ((i0) FirebaseAuth.getInstance().f_4).c.b);

        ((j0<Void>) n_2.c().a("USERS_STORIES")
                 .m()
                 .e(map))
                 .d(k_2.a, new d.i.b.c.q.d_2<Void>() {
                    @Override
                    public void a(i_2<Void> task) {
                        if (task.t()){
                            ((j0<Void>) n_2.c().a("ORDERS")
                                     .n(orderId)
                                     .g("is_reviewed",true))
                                     .d(k_2.a, new d.i.b.c.q.d_2<Void>() {
                                        @Override
                                        public void a(i_2<Void> task) {
                                            if (task.t()){
                                                isReviewed = true;
                                                reviewView.setVisibility(View.GONE);
                                                if (position!=-1){
                                                    AppData.orders.get(position).reviewed = true;
                                                }
                                                ((d.n.a.a.a.e.a) d.n.a.a.a.a.c(OrderDetailsActivity.this,"Thank you so much for you feedback!",Toast.LENGTH_SHORT)).a.show();
                                            }else {
                                                ((d.n.a.a.a.e.a) d.n.a.a.a.a.c(OrderDetailsActivity.this,"Something went wrong!",Toast.LENGTH_SHORT)).a.show();
                                            }
                                        }
                                    });
                        }else {
                            ((d.n.a.a.a.e.a) d.n.a.a.a.a.c(OrderDetailsActivity.this,"Something went wrong!",Toast.LENGTH_SHORT)).a.show();
                        }
                    }
                });

    }

    @Override
    public void o() {

    }

    @Override
    public void r(String s, Bundle bundle) {

    }

    @Override
    public void q(int i, String s, String s1) {

    }


    /*..............................Update order payment status in firebase..................................*/

    public static void updateOrderStatus(OrderDetailsActivity  activity) {

        HashMap<String,Object>map = new HashMap<>();

        if (activity.isPaymentSuccessful && !activity.isPaymentFailed) {
            Toast.makeText(activity, "Payment Paid Successfully!", Toast.LENGTH_SHORT).show();
            map.put("Order Status","Ordered");
            map.put("Payment Status","Paid");
            ((j0<Void>) n_2.c()
                    .a("ORDERS")
                    .n(activity.paytmOrderId)
                    .h(map))
                    .d(k_2.a, new OrderItemsCallback(activity));
        } else {
            map.put("Order Status","Pending");
            map.put("Payment Status","Processing");
            ((j0<Void>) n_2.c()
                    .a("ORDERS")
                    .n(activity.paytmOrderId)
                    .h(map))
                    .d(k_2.a, new PaymentProcessingCallback(activity));
        }

    }

}
