/*
 * Shows one product from the Firestore document PRODUCTS/<id> and lets the user choose variations
 * or repair issues, view coupons, rate, wishlist, add to cart or buy now. onCreate binds the
 * views, builds four dialogs, wires every listener and then starts the product fetch.
 * ProductDataListener fills the screen and stores productData, and most click handlers read that
 * snapshot, so they depend on the fetch having succeeded first. onStart reloads the signed-in user
 * and syncs inCart, inWishlist and the star tint from the shared AppData lists. Issue picks flow
 * from issuePrices into the issue dialog, then into selectedIssues and the chips, then into the
 * price text, and finally into issueDetails built by choicesMade. Many fields are static, so their
 * values outlive one instance and are shared between instances.
 */
package com.mobile.solution;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mobile.solution.Helper.BaseActivity;
import app.checkout.AppData;
import app.checkout.CartItem;
import app.checkout.CouponAdapter;
import app.checkout.ImageSliderAdapter;
import app.checkout.ProductDetailsResultListener;
import app.checkout.ProductErrorListener;
import app.checkout.ProductSummary;
import app.checkout.IssueChipRemoveListener;
import app.checkout.SpecificationItem;
import app.checkout.TabPagerAdapter;
import app.checkout.WishlistFragment;
import app.adapters.IssuesAdapter;
import com.mobile.solution.data.AppExecutors;
import com.mobile.solution.data.InsertWishlistRunnable;
import com.mobile.solution.data.WishlistItem;
import com.mobile.solution.data.WishlistRepository;
import com.mobile.solution.data.WishlistViewModel;
import app.model.data.KeyValuePair;
import app.model.data.NameValue;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click listener for the seven collapsible section headers; onClick tells them
 * apart by view id.
 */
public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Zero-based index of the user's star on this screen, or -1 when there is no rating yet.
     * onStart derives it from the stored rating minus one, and the first tap on a star sets it to
     * 0.
     */
    public static int ratingIndex;
    /**
     * Holds the star views; child i is the star for rating i + 1, which tintRatingStars and
     * RateNowClickListener both rely on.
     */
    public static LinearLayout rateNowContainer;
    /**
     * Assigned in onCreateOptionsMenu, so it stays null until the options menu has been built.
     */
    public static MenuItem cartMenuItem;
    /**
     * Both flags are recomputed in onStart from AppData. Between restarts, the wishlist and cart
     * handlers keep them current.
     */
    public static boolean inWishlist = false, inCart = false;
    /**
     * Static, so the onStart observer guards it with a null check before tinting it.
     */
    public static FloatingActionButton wishlistButton;
    public static FloatingActionButton shareButton;

    /**
     * Read from the PRODUCT_ID extra. It is used as the Firestore document id and as the lookup
     * key in the AppData id lists.
     */
    public static String productId;
    /**
     * The repair issues picked for this product; null until the issue list is first shown.
     */
    public static List<KeyValuePair> selectedIssues;
    /**
     * Rebuilt each time the issue card is tapped. Its checkedStates and issues lists follow the
     * row order of issueNames.
     */
    public static IssuesAdapter issueAdapter;

    /**
     * isSizeMode decides whether a tap in the shared variation dialog fills the size label or the
     * colour label. wishlistBusy blocks a second wishlist toggle while one is running.
     */
    public static boolean isSizeMode,isRefreshing,wishlistBusy = false,isCheckingOut = false,isBuyPending = false;

    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;

    /**
     * When true, the search icon finishes this screen instead of opening another SearchActivity.
     * onDestroy resets it.
     */
    public static boolean isSearchActive = false;
    /**
     * -1 means not measured yet. The first offset callback stores the app bar's total scroll range
     * here.
     */
    public int toolbarScrollRange = -1;
    public boolean isCollapsed;
    public AppBarLayout appBarLayout;
    public ViewPager imagesPager;
    public TabLayout imageIndicator;
    public ViewPager detailsPager;
    public TabLayout detailsTabs;
    public LinearLayout addToCartButton,issuesContainer;
    /**
     * Specification rows taken from the product_specifications map and handed to the details tab
     * pager.
     */
    public List<SpecificationItem> productList = new ArrayList<>();
    public LinearLayout variationsContainer;
    public LinearLayout detailsLayout;
    public ChipGroup selectedIssuesChips;
    /**
     * The colour and size labels start as "Select", and choicesMade treats that exact text as
     * nothing chosen.
     */
    public TextView productTitleText, ratingText, totalRatingsText, priceText, issueSelectedText,cuttedPriceText, colorSelectedText, sizeSelectedText, codText;

    public CollapsingToolbarLayout collapsingToolbar;

    public ImageView codIcon;

    public TextView detailsBodyText, ratingsCountLabel, totalRatingsFigure, averageRatingText;

    public ConstraintLayout detailsTabsContainer, detailsContainer;

    public LinearLayout ratingProgressContainer, ratingBarsNumbers;

    public Button buyNowButton, couponButton;

    /**
     * Not cancelable. It is dismissed either by the code paths here or by the AppData loaders it
     * is passed to.
     */
    public Dialog loadingDialog;

    /**
     * Created at the end of onCreate. Every handler that shows it runs only after a user tap, by
     * which time it exists.
     */
    public Dialog signInDialog;
    public FirebaseUser currentUser;
    public String pendingTitle, pendingCode;
    public TextView badgeCountText,discountedPriceText,originalPriceText;

    /**
     * Set in ProductDataListener to whether stock_quantity is above zero. It is then copied into
     * wishlist, cart and checkout items.
     */
    public boolean hasOffers = false;

    public boolean isIssueSelecting;
    public TextView couponTitleText,couponValidityText,couponBodyText;

    public ShimmerFrameLayout shimmerContainer;
    public NestedScrollView detailsScrollView;
    public View highlightsView, additionalServicesView;
    public LinearLayout couponLayout,selectedCouponLayout;
    public String productName;
    public WishlistViewModel wishlistViewModel;
    public ListView variationList, issueList;
    public RecyclerView couponsRecycler ;


    public ConstraintLayout descriptionSection, specsSection, variationsSection, reviewsSection, deliverySection,servicesSection,warrantySection;
    public ConstraintLayout descriptionToggle, specsToggle, variationsToggle, reviewsToggle, deliveryToggle,servicesToggle,warrantyToggle;
    public Button descriptionArrow, specsArrow, variationsArrow, reviewsArrow, deliveryArrow,servicesArrow,warrantyArrow;
    public CardView descriptionCard, specsCard, variationsCard, reviewsCard, deliveryCard,servicesCard,warrantyCard,colorCard,sizeCard,issueCard;
    /**
     * Fresh copies of sizeNames or colorNames, rebuilt on each card tap and backing choiceAdapter.
     */
    public ArrayList<String> sizeChoices,colorChoices;
    public ArrayAdapter choiceAdapter;
    /**
     * Filled in key order (sizelistitem1, sizelistitem2, …) by ProductDataListener. Dialog row p
     * therefore maps to index p in these lists.
     */
    public ArrayList<String> sizeNames = new ArrayList<>();
    public ArrayList<String> colorNames = new ArrayList<>();
    /**
     * Null until the product fetch succeeds. The wishlist, buy, cart, coupon and rating handlers
     * read fields from it.
     */
    public DocumentSnapshot productData;
    /**
     * One row per entry of issuePrices, plus a final "Additional Services" row priced 0.
     */
    public ArrayList<NameValue> issueItems;
    public EditText additionalServicesEdit;
    /**
     * Names parallel to issueItems. The last entry is always "Additional Services", and the apply
     * handler relies on that.
     */
    public ArrayList<String> issueNames;
    /**
     * A HashMap, so the issue rows follow the map's iteration order, not the order of the
     * Firestore items.
     */
    public Map<String,Long> issuePrices = new HashMap<>();
    /**
     * Read by shareCoupon; while it is null, sharing shows an error toast instead.
     */
    public Uri shareUri;
    public FirebaseRemoteConfig remoteConfig;
    public FirebaseFirestore db;
    /**
     * Price string handed to CouponAdapter: the truncated issue total for repair products, or
     * product_price otherwise.
     */
    public String selectedPrice;
    /**
     * Built by choicesMade as maps with the keys issuePrice and issuetitle, then passed into the
     * cart and checkout items.
     */
    public List<HashMap<String, String>> issueDetails;

    /**
     * Opens the details of one product; the name becomes the toolbar title.
     */
    public static void open(Context context, String id, String name) {
        // These extra keys must match those read in onCreate: PRODUCT_ID becomes productId,
        // product_name becomes the title.
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("PRODUCT_ID", id);
        intent.putExtra("product_name", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout2);
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // productName may still be null, for example when the extra is absent. The title then
        // falls back to an empty string.
        if (getIntent() != null) {
            productName = getIntent().getStringExtra("product_name");
        }
        // selectedIssues is static, so it is cleared here; otherwise picks from a previous product
        // screen would carry over.
        selectedIssues = null;

        collapsingToolbar = findViewById(R.id.collapsingToolbar);

        toolbar.setNavigationIcon(R.drawable.baseline_back_white_with_grey_bg_24);

        // With a transparent expanded title, the title only shows once the toolbar collapses.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        String title = productName == null ? "" : productName;

        toolbar.setTitle(title);

        // Each toolbar styling step is wrapped separately, so an exception in one is swallowed and
        // the rest of onCreate still runs.
        try {
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        } catch (Exception ignored){};

        try {
            setSupportActionBar(toolbar);
        } catch (Exception ignored){};

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception ignored){};

        if (!title.equals("")) {
            toolbar.setTitle(title);
        }


        // verticalOffset runs from 0 when expanded down to minus the scroll range when fully
        // collapsed. With a range of 300, an offset of -300 gives a sum of 0, so the collapsed
        // icon is shown. Any other offset restores the expanded icon, but only if the bar was
        // collapsed before, so the icon is not reset on every scroll step.
        appBarLayout.addOnOffsetChangedListener((appBar, verticalOffset) -> {
            if (toolbarScrollRange == -1) {
                toolbarScrollRange = appBar.getTotalScrollRange();   //get max scroll value
            }
            if (toolbarScrollRange + verticalOffset == 0) {
                isCollapsed = true;
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            } else if (isCollapsed) {
                isCollapsed = false;
                toolbar.setNavigationIcon(R.drawable.baseline_back_white_with_grey_bg_24);
            }
        });

        // The banner is added only when the remote config flag is on, and its ad unit id also
        // comes from remote config.
        if(remoteConfig.getBoolean("is_ads_enabled") ){
            LinearLayout addLiniear = findViewById(R.id.addliniear);
            addLiniear.setVisibility(View.VISIBLE);
            AdView mAdView = new AdView(ProductDetailsActivity.this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(remoteConfig.getString("banner_ads_key"));
            addLiniear.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        highlightsView = findViewById(R.id.serviceshighlites);
        additionalServicesView = findViewById(R.id.aditionalservices);
        descriptionToggle = findViewById(R.id.arrowBtn);
        specsToggle = findViewById(R.id.arrowBtn22);
        variationsToggle = findViewById(R.id.arrowBtn3);
        reviewsToggle = findViewById(R.id.arrowBtn4);
        deliveryToggle = findViewById(R.id.arrowBtn5);
        servicesToggle = findViewById(R.id.arrowBtn6);
        warrantyToggle = findViewById(R.id.arrowBtn7);

        descriptionArrow = findViewById(R.id.arrowBtnn);
        specsArrow = findViewById(R.id.arrowBtn22n);
        variationsArrow = findViewById(R.id.arrowBtn3n);
        reviewsArrow = findViewById(R.id.arrowBtn4n);
        deliveryArrow = findViewById(R.id.arrowBtn5n);
        servicesArrow = findViewById(R.id.arrowBtn6n);
        warrantyArrow = findViewById(R.id.arrowBtn7n);
        additionalServicesEdit = findViewById(R.id.additionalservices_edittext);



        // Scoped to this activity. The wishlist observer in onStart and the wishlist and rating
        // handlers all share this one instance.
        wishlistViewModel = new ViewModelProvider(ProductDetailsActivity.this).get(WishlistViewModel.class);
        // Every header routes to the activity's onClick, which switches on the view id to find its
        // section.
        descriptionToggle.setOnClickListener(this::onClick);
        specsToggle.setOnClickListener(this::onClick);
        variationsToggle.setOnClickListener(this::onClick);
        reviewsToggle.setOnClickListener(this::onClick);
        deliveryToggle.setOnClickListener(this::onClick);
        servicesToggle.setOnClickListener(this::onClick);
        warrantyToggle.setOnClickListener(this::onClick);
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(this::shareCoupon);
        descriptionSection = findViewById(R.id.expandableView);
        specsSection = findViewById(R.id.expandableView22);
        variationsSection = findViewById(R.id.expandableView3);
        reviewsSection = findViewById(R.id.expandableView4);
        deliverySection = findViewById(R.id.expandableView5);
        servicesSection = findViewById(R.id.expandableView6);
        warrantySection = findViewById(R.id.expandableView7);

        descriptionCard = findViewById(R.id.cardView);
        specsCard = findViewById(R.id.cardView22);
        variationsCard = findViewById(R.id.cardView3);
        reviewsCard = findViewById(R.id.cardView4);
        deliveryCard = findViewById(R.id.cardView5);
        servicesCard = findViewById(R.id.cardView6);
        warrantyCard =findViewById(R.id.cardView7);
        variationsContainer = findViewById(R.id.product_veriations);
        issuesContainer = findViewById(R.id.mobile_issues_linearlayout);
        colorCard = findViewById(R.id.selectcolor);
        sizeCard = findViewById(R.id.selectsize);
        issueCard = findViewById(R.id.selectmobileissue);
        issueSelectedText = findViewById(R.id.missue_selected);
        HashMap<String, List<String>> servicesMap = new HashMap<>();
        ArrayList<String> servicesList = new ArrayList<>();

        servicesList.add("Sachin Tendulkar");
        servicesList.add("Virat Kohli");
        servicesList.add("AB De Villiers");
        servicesList.add("Chris Gayle");
        servicesList.add("Rohit Sharma");

        servicesMap.put("Sachin Tendulkar",servicesList);
        // Default opening of first group
        descriptionSection.setVisibility(View.VISIBLE);
        // The first group starts expanded with the up arrow, matching the state that onClick
        // toggles from.
        descriptionArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
        TransitionManager.beginDelayedTransition(descriptionCard, new AutoTransition());
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        detailsScrollView = findViewById(R.id.product_details_scrolview);
        detailsLayout = findViewById(R.id.linearLayout4);
        imagesPager = findViewById(R.id.product_images_viewpager);
        imageIndicator = findViewById(R.id.viewpager_indicator);
        wishlistButton = findViewById(R.id.ad_to_wishlist_btn);
        detailsPager = findViewById(R.id.product_details_viewpager);
        detailsTabs = findViewById(R.id.product_details_tablayout);
        buyNowButton = findViewById(R.id.buy_now_btn);
        couponButton = findViewById(R.id.coupen_redemption_btn);
        productTitleText = findViewById(R.id.product_title);
        ratingText = findViewById(R.id.tv_product_rating_miniview);
        totalRatingsText = findViewById(R.id.total_ratings_miniview);
        priceText = findViewById(R.id.product_price);
        cuttedPriceText = findViewById(R.id.cutted_price);
        colorSelectedText = findViewById(R.id.color_selected);
        sizeSelectedText = findViewById(R.id.size_selected);
        codText = findViewById(R.id.tv_cod_indicator);
        codIcon = findViewById(R.id.cod_indicator_imageview);
        detailsTabsContainer = findViewById(R.id.product_details_tabs_container);
        detailsContainer = findViewById(R.id.product_details_container);
        detailsBodyText = findViewById(R.id.product_details_body);
        ratingsCountLabel = findViewById(R.id.total_ratings);

        ratingBarsNumbers = findViewById(R.id.ratings_numbers_container);
        totalRatingsFigure = findViewById(R.id.total_ratings_figure);
        ratingProgressContainer = findViewById(R.id.ratings_progressbar_container);

        averageRatingText = findViewById(R.id.average_rating);

        addToCartButton = findViewById(R.id.add_to_cart_btn);
        couponLayout = findViewById(R.id.coupen_redemption_layout);
        selectedIssuesChips = findViewById(R.id.chip_group_user_selected);


        // Reset per screen, because the static value would otherwise carry the last product's
        // rating index.
        ratingIndex = -1;
        // A single loading dialog is reused by buy now, the cart badge loader, the rewards loader
        // and the rating reload.
        loadingDialog = new Dialog(ProductDetailsActivity.this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_progress_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.slider_background));
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Initialize coupen dialog window
        Dialog couponDialog = new Dialog(ProductDetailsActivity.this);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponDialog.setContentView(R.layout.coupen_redem_dialog);
        couponDialog.setCancelable(true);
        couponDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Toggles between the coupon list and the selected-coupon panel, so only one of the two is
        // visible at a time.
        ImageView toggleRecyclerView = couponDialog.findViewById(R.id.toggle_recyclerview);
        couponsRecycler = couponDialog.findViewById(R.id.coupens_recyclerview);
        selectedCouponLayout = couponDialog.findViewById(R.id.selected_coupen);
        couponTitleText = couponDialog.findViewById(R.id.coupen_title);
        couponValidityText = couponDialog.findViewById(R.id.coupen_validity);
        couponBodyText = couponDialog.findViewById(R.id.coupen_body);
        originalPriceText = couponDialog.findViewById(R.id.original_price);
        discountedPriceText = couponDialog.findViewById(R.id.discounted_price);
        // productId must be set before the Firestore fetch and the share link below, since both
        // embed it.
        productId = getIntent().getStringExtra("PRODUCT_ID");
        LinearLayoutManager layoutManager = new LinearLayoutManager(ProductDetailsActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        couponsRecycler.setLayoutManager(layoutManager);

        toggleRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (couponsRecycler.getVisibility() == View.GONE) {
                    couponsRecycler.setVisibility(View.VISIBLE);
                    selectedCouponLayout.setVisibility(View.GONE);
                } else {
                    couponsRecycler.setVisibility(View.GONE);
                    selectedCouponLayout.setVisibility(View.VISIBLE);

                }
            }
        });


        // A single dialog serves both size and colour. The card handlers set its title and
        // adapter, and isSizeMode tells the item listener which label to fill.
        Dialog variationDialog = new Dialog(ProductDetailsActivity.this);
        variationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        variationDialog.setContentView(R.layout.veriation_dialog);
        variationDialog.setCancelable(true);
        variationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        variationList = variationDialog.findViewById(R.id.simpleListView);
        Button removeBtn = variationDialog.findViewById(R.id.remove_btn);
        Button applyBtn = variationDialog.findViewById(R.id.apply_btn);

        // The issue dialog uses its own list with a multi-select adapter, unlike the single-choice
        // variation list.
        Dialog issueDialog = new Dialog(ProductDetailsActivity.this);
        issueDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        issueDialog.setContentView(R.layout.mobile_issues_dialog);
        issueDialog.setCancelable(true);
        issueDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        issueList = issueDialog.findViewById(R.id.mobileissueListView);
        Button issueRemoveBtn = issueDialog.findViewById(R.id.remove_btn);
        Button issueApplyBtn = issueDialog.findViewById(R.id.apply_btn);

        // Setting isSizeMode before showing the dialog makes the item listener write the size
        // label and index into sizeNames.
        sizeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSizeMode = true;

                TextView selectColorOrSize = variationDialog.findViewById(R.id.select_color_or_size);
                selectColorOrSize.setText("Select Size");

                // A fresh copy of sizeNames is built on each tap, so dialog rows follow sizeNames
                // order.
                sizeChoices = new ArrayList<>();

                if(sizeChoices.size()==0){
                    for (int i = 0; i < sizeNames.size(); i++) {
                            sizeChoices.add(sizeNames.get(i));
                    }
                }
                choiceAdapter = new ArrayAdapter(ProductDetailsActivity.this,R.layout.single_choice_list_item,R.id.checkedtextview, sizeChoices);
                variationList.setAdapter(choiceAdapter);
                variationDialog.show();
            }
        });
        // Clears the check marks on every shown row, then marks the tapped one. The label is filled
        // from the list of the current mode, sizes or colours.
        variationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row is a LinearLayout whose first child is the CheckedTextView.
                LinearLayout layout =(LinearLayout) view;
                CheckedTextView checkedTextView = (CheckedTextView) layout.getChildAt(0);
                if(isSizeMode){
                    for(int i=0;i<parent.getChildCount();i++){
                        CheckedTextView textView = parent.getChildAt(i).findViewById(R.id.checkedtextview);
                        textView.setCheckMarkDrawable(null);
                    }
                    CheckedTextView text =  view.findViewById(R.id.checkedtextview);
                    text.setCheckMarkDrawable(getResources().getDrawable(R.drawable.checkk,null));
                    // The position indexes sizeNames directly, which holds because the adapter was
                    // built from a copy in the same order.
                    sizeSelectedText.setText(sizeNames.get(position));
                    choiceAdapter.notifyDataSetChanged();
                }else{
                    for(int i=0;i<parent.getChildCount();i++){
                        CheckedTextView textView = parent.getChildAt(i).findViewById(R.id.checkedtextview);
                        textView.setCheckMarkDrawable(null);
                    }
                    CheckedTextView text =  view.findViewById(R.id.checkedtextview);
                    text.setCheckMarkDrawable(getResources().getDrawable(R.drawable.check,null));
                    colorSelectedText.setText(colorNames.get(position));
                    choiceAdapter.notifyDataSetChanged();
                }
            }
        });

        // Rebuilds the issue rows from issuePrices on every tap. For example, {Screen=1500,
        // Battery=800} yields Screen, Battery, Additional Services(0), in the map's iteration
        // order. Rows named in selectedIssues are re-ticked by name. The dialog opens only when
        // issuePrices has entries, which ProductDataListener fills for repair products.
        issueCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isIssueSelecting = true;
                TextView selectColorOrSize = variationDialog.findViewById(R.id.select_color_or_size);
                selectColorOrSize.setText("Mobile Repairing Services");
                issueItems = new ArrayList<>();
                issueNames = new ArrayList<>();
                if(issuePrices.size()>0) {
                    String[] issueTitles = new String[issuePrices.size()];
                    Long[] issuePrice = new Long[issuePrices.size()];
                    int i = 0;
                    for (Map.Entry<String, Long> entry : issuePrices.entrySet()) {
                        issueTitles[i] = entry.getKey();
                        issuePrice[i] = entry.getValue();
                        i += 1;
                        issueItems.add(new NameValue(entry.getKey(), entry.getValue()));
                        issueNames.add(entry.getKey());
                        // The counter equals the map size only after the last entry, so
                        // "Additional Services" is appended exactly once, as the final row.
                        if (i == issuePrices.size()) {
                            issueItems.add(new NameValue("Additional Services", Long.valueOf(0)));
                            issueNames.add("Additional Services");
                        }
                    }
                    issueAdapter = new IssuesAdapter(issueItems, getApplicationContext());
                    issueList.setAdapter(issueAdapter);
                    // selectedIssues stays null until the first apply. Names no longer in the list
                    // give -1 from indexOf and are skipped.
                    if (selectedIssues != null) {
                        if (selectedIssues.size() > 0) {
                            for (KeyValuePair issue : selectedIssues) {
                                if (issueNames.indexOf(issue.key) != -1) {
                                    int position = issueNames.indexOf(issue.key);
                                    issueAdapter.toggleChecked(position);
                                }
                            }
                        }
                    }
                    issueDialog.show();
                }
            }
        });
        // Taps only flip the adapter's tick state; nothing is applied until the apply button is
        // pressed.
        issueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                issueAdapter.toggleChecked(position);
            }
        });
        // Turns the ticked rows into name/price pairs, shows or hides the additional services box,
        // publishes the picks and refreshes the price.
        issueApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                issueList.clearAnimation();
                // Collect the issues ticked in the adapter
                List<NameValue> list = new ArrayList<>();
                for (int i = 0; i < issueAdapter.checkedStates.size(); i++) {
                    if (issueAdapter.checkedStates.get(i)) {
                        list.add(issueAdapter.issues.get(i));
                    }
                }
                ArrayList<KeyValuePair> issueNames = new ArrayList<>();
                for(int i=0;i<list.size();i++){
                    String issueTitle = String.valueOf(list.get(i).name);
                    // The row's number becomes the pair's value as text; for example, 1500 becomes
                    // "1500" and Additional Services becomes "0".
                    String issuePrice = String.valueOf(list.get(i).count);
                    KeyValuePair pair = new KeyValuePair(issueTitle,issuePrice);
                    issueNames.add(pair);
                    // The qualified name reaches the issueNames field, which the local list of the
                    // same name hides. Additional Services is the last row, so when ticked it is
                    // also last in list; the box therefore ends visible exactly when it was
                    // ticked. With nothing ticked, the loop does not run and the box keeps its
                    // previous visibility.
                    if(ProductDetailsActivity.this.issueNames.get(ProductDetailsActivity.this.issueNames.size()-1).equals(list.get(i).name)){
                        additionalServicesView.setVisibility(View.VISIBLE);
                    }else{
                        additionalServicesView.setVisibility(View.GONE);
                    }
                }
                // selectIssues must run first, because updatePriceText reads the static
                // selectedIssues it sets.
                selectIssues(issueNames);
                issueDialog.dismiss();
                updatePriceText(ProductDetailsActivity.this);
            }
        });
        // Only closes the dialog. Unapplied ticks are discarded when the next tap on the issue
        // card rebuilds the adapter.
        issueRemoveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                issueDialog.dismiss();
            }
        });

        colorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing isSizeMode makes the item listener write the colour label and index
                // into colorNames.
                isSizeMode = false;
                TextView selectColorOrSize = variationDialog.findViewById(R.id.select_color_or_size);
                selectColorOrSize.setText("Select Color");

                colorChoices = new ArrayList<>();

                if(colorChoices.size()==0){
                    for (int i = 0; i < colorNames.size(); i++) {
                            colorChoices.add(colorNames.get(i));
                    }
                }
                choiceAdapter = new ArrayAdapter(ProductDetailsActivity.this,R.layout.single_choice_list_item,R.id.checkedtextview, colorChoices);
                variationList.setAdapter(choiceAdapter);

                variationDialog.show();
            }
        });

        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                variationDialog.dismiss();
            }
        });

        // A selection is applied the moment its row is tapped, so apply only needs to close the
        // dialog.
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                variationDialog.dismiss();
            }
        });


        db = FirebaseFirestore.getInstance();
        List<String> productIds = new ArrayList<>();
        // The success listener runs on the main thread, so it can touch views directly. If the
        // fetch fails, productData stays null.
        Task<DocumentSnapshot> productTask = db.collection("PRODUCTS").document(productId).get();
        ProductDataListener fetchProductDataListener = new ProductDataListener(ProductDetailsActivity.this, toolbar, productIds);
        productTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, fetchProductDataListener);
        imageIndicator.setupWithViewPager(imagesPager, true);
        // The share link carries the product id, which MainActivity reads back as "productID".
        Task<ShortDynamicLink> shareLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse("https://offers.shop.example/?link=https://www.referrer.example?productID=" + productId + "&apn=" + getPackageName()))
                .setDomainUriPrefix("https://offers.shop.example")
                .buildShortDynamicLink();
        // Creating the short link is asynchronous. Until a result arrives, shareCoupon sees no
        // link and shows its error toast.
        shareLink.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ProductDetailsResultListener(this));
        shareLink.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ProductErrorListener(this));


        // Signed-out users get the sign-in dialog. Otherwise the tap removes or adds the product,
        // depending on inWishlist, and updates the cached AppData lists and the button tint.
        wishlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentUser == null) {
                    signInDialog.show();
                } else {
                    if(!wishlistBusy) {
                        wishlistBusy = true;

                        if (inWishlist) {
                            // The position in wishlistIds is used to remove from wishlist,
                            // so the two lists must stay in the same order. The cached product
                            // list is touched only when it is already populated.
                            int index = AppData.wishlistIds.indexOf(productId);
                            Log.d("mytag", "onClick: " + index);
                            wishlistViewModel.deleteFromWishlist(productId);
                            if(AppData.wishlist.size()!=0){
                                AppData.wishlist.remove(index);
                                WishlistFragment.wishlistAdapter.notifyDataSetChanged();
                            }
                            inWishlist = false;
                            Toast.makeText(getApplicationContext(), "Product removed from Wishlist.", Toast.LENGTH_SHORT).show();
                            wishlistBusy = false;
                            wishlistButton.setSupportImageTintList(ColorStateList.valueOf(Color.parseColor("#9E9E9E")));
                        } else {
                            wishlistButton.setSupportImageTintList(getResources().getColorStateList(R.color.unsuccessred));
                            // The snapshot fields are cast without checks, so the product document
                            // must contain every field used here.
                            boolean hasIssues = (Boolean) productData.get("MOBILE_ISSUES_PRODUCT");
                            WishlistItem wishlistItem = new WishlistItem(
                                    currentUser.getUid(),
                                    productId,
                                    productData.get("product_image_1").toString(),
                                    productData.get("product_title").toString(),
                                    productData.getLong("free_coupens").intValue(),
                                    productData.get("average_rating").toString(),
                                    productData.getLong("total_ratings").intValue(),
                                    productData.get("product_price").toString(),
                                    productData.get("cutted_price").toString(),
                                    (Boolean) productData.get("COD"),
                                    hasOffers,
                                    hasIssues
                            );
                            // Insert the wishlist entry on the background executor
                            WishlistRepository repository = wishlistViewModel.repository;
                            // The insert runs on the disk executor. The button, the lists and the
                            // toast update straight away without waiting for it.
                            AppExecutors.getInstance().diskIO.execute(new InsertWishlistRunnable(repository, wishlistItem));
                            // As with removal, the cached summary list is extended only when it
                            // was already populated, so an empty cache still gets fully loaded
                            // elsewhere.
                            if(AppData.wishlist.size()!=0){
                                AppData.wishlist.add(new ProductSummary(
                                        productId,
                                        productData.get("product_image_1").toString(),
                                        productData.get("product_title").toString(),
                                        (long) productData.get("free_coupens"),
                                        productData.get("average_rating").toString(),
                                        (long) productData.get("total_ratings"),
                                        productData.get("product_price").toString(),
                                        productData.get("cutted_price").toString(),
                                        (boolean) productData.get("COD"), hasOffers, hasIssues));
                            }
                            inWishlist = true;
                            wishlistButton.setSupportImageTintList(getResources().getColorStateList(R.color.unsuccessred));
                            // Appending the id keeps wishlistIds in step with the summary just
                            // added, preserving the shared order that removal depends on.
                            AppData.wishlistIds.add(productId);
                            Toast.makeText(ProductDetailsActivity.this, "Product added to Wishlist.", Toast.LENGTH_SHORT).show();
                            wishlistBusy = false;
                        }

                    }
                }
            }
        });

        // Together with DetailsTabSelectedListener, this keeps the tabs and the details pager in
        // sync in both directions.
        detailsPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(detailsTabs));
        TabLayout tabLayout = detailsTabs;
        DetailsTabSelectedListener tabSelectedListener = new DetailsTabSelectedListener();
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        rateNowContainer = findViewById(R.id.rate_now_container);

        // Each star's listener is given its child index, which becomes the zero-based rating (0
        // for one star up to 4 for five).
        for(int i=0; i< rateNowContainer.getChildCount(); i++){
            rateNowContainer.getChildAt(i).setOnClickListener(new RateNowClickListener(ProductDetailsActivity.this, i));
        }
        // After sign-in and choicesMade pass, fills DeliveryActivity's static item list with this
        // product at quantity 1 and opens checkout.
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentUser == null) {
                    signInDialog.show();
                } else if (choicesMade()) {
                    DeliveryActivity.isFromCart = false;
                    // When the product has no such variation, these labels still read "Select",
                    // and that text is passed on as is.
                    String selectedSize = sizeSelectedText.getText().toString();
                    String selectedColor = colorSelectedText.getText().toString();
                    loadingDialog.show();
                    currentActivity = ProductDetailsActivity.this;
                    // A new list replaces any earlier checkout contents, so buy now covers only
                    // this product.
                    DeliveryActivity.cartItems = new ArrayList<>();
                        DeliveryActivity.cartItems.add(new CartItem(
                                productData.get("COD", Boolean.class),
                                0,
                                productId,
                                productData.get("product_image_1").toString(),
                                productData.get("product_title").toString(),
                                (long) productData.get("free_coupens"),
                                productData.get("product_price").toString(),
                                productData.get("cutted_price").toString(),
                                1L,
                                (long) productData.get("offers_applied"),
                                0L,
                                hasOffers,
                                (long) productData.get("max-quantity"),
                                (long) productData.get("stock_quantity"),
                                selectedSize,
                                selectedColor,
                                (Map) productData.get("attributsallcolorandsize"),
                                issueDetails,
                                productData.get("ENABLE_SERVICES", Boolean.class)
                        ));


                    DeliveryActivity.cartItems.add(new CartItem(1));
                        // With no addresses cached yet, loadAddresses takes over the loading
                        // dialog. Otherwise the dialog is closed here before DeliveryActivity
                        // opens.
                        if (AppData.addresses.size() == 0) {
                            AppData.loadAddresses(ProductDetailsActivity.this, loadingDialog,true);
                        } else {
                            loadingDialog.dismiss();
                            Intent intent = new Intent(ProductDetailsActivity.this, DeliveryActivity.class);
                            startActivity(intent);
                        }

                }
            }
        });


        // Rejects guests and products already in the cart, checks the choices, then appends one
        // entry to each parallel AppData cart list and writes the whole cart document.
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentUser == null) {
                    signInDialog.show();
                } else if (inCart) {
                    Toast.makeText(ProductDetailsActivity.this, "Product already in Cart.", Toast.LENGTH_SHORT).show();
                } else if (choicesMade()) {
                    // These four lists must stay aligned by position, because each index describes
                    // one cart product.
                    AppData.cartProductIds.add(productId);
                    AppData.cartSizes.add(sizeSelectedText.getText().toString());
                    AppData.cartColors.add(colorSelectedText.getText().toString());
                    AppData.cartIssueLists.add(issueDetails);
                    // the cart screen loads its products again, this one with them
                    AppData.cartItems.clear();
                    // set() overwrites the whole MY_CART document with the map from
                    // AppData.cartDocument(). The write is not awaited, so the toast appears
                    // regardless of its outcome.
                    db.collection("USERS").document(currentUser.getUid()).collection("USER_DATA").document("MY_CART").set(AppData.cartDocument());
                    inCart = true;
                    // Rebuilds the options menu so onCreateOptionsMenu refreshes the cart badge
                    // count.
                    invalidateOptionsMenu();
                    Toast.makeText(ProductDetailsActivity.this, "Product added to Cart.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // For repair products, at least one issue chip must exist before the dialog opens, and the
        // issue total becomes the original price. Either way, the coupon adapter is rebuilt
        // afterwards with the current price.
        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if((Boolean) productData.get("MOBILE_ISSUES_PRODUCT")){
                    if(selectedIssuesChips.getChildCount()==0){
                        Toast.makeText(ProductDetailsActivity.this, "First Select Repairing Services!", Toast.LENGTH_SHORT).show();
                    }else{
                        if((Boolean) productData.get("MOBILE_ISSUES_PRODUCT")){
                            // The double total is shown as is; for example, issues priced 1500 and
                            // 800 show "2300.0".
                            originalPriceText.setText(totalIssuePrice(ProductDetailsActivity.this)+"");
                        }else{
                            originalPriceText.setText(priceText.getText());
                        }
                        couponDialog.show();
                    }
                }else{
                    originalPriceText.setText(priceText.getText());
                    couponDialog.show();
                }
                if((Boolean) productData.get("MOBILE_ISSUES_PRODUCT")){
                    // The int cast drops the fraction, so the same 2300.0 total reaches
                    // CouponAdapter as "2300".
                    selectedPrice = String.valueOf((int) totalIssuePrice(ProductDetailsActivity.this));
                }else{
                    selectedPrice = productData.get("product_price").toString();
                }
                    RecyclerView.Adapter adapter = new CouponAdapter(AppData.rewardList,true,couponsRecycler,selectedCouponLayout,selectedPrice,couponTitleText,couponValidityText,couponBodyText,discountedPriceText);
                    couponsRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }

        });

        // Initialize signIn dialog for guests
        signInDialog = new Dialog(ProductDetailsActivity.this);
        signInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signInDialog.setContentView(R.layout.sign_in_dialog);
        signInDialog.setCancelable(true);
        signInDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        Button signIn = signInDialog.findViewById(R.id.sign_in_btn);
        Intent signInIntent = new Intent(ProductDetailsActivity.this, PhoneLoginActivity.class);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the login screen starts, so PhoneLoginActivity can read
                // it on launch.
                PhoneLoginActivity.referralFlag = true;
                signInDialog.dismiss();
                startActivity(signInIntent);
            }
        });
    }

    /**
     * The checks of buy now and add to cart: every variation the product has is chosen and, for a
     * repair product, its issues (issueDetails is built from them); otherwise a message and false.
     */
    public boolean choicesMade() {
        // Both flags are cast straight from the snapshot, so the document must hold them. Choices
        // are checked colour first, then size, and the first missing one stops the check.
        boolean hascolor = (Boolean) productData.get("COLORS_VERIATIONS");
        boolean hassize = (Boolean) productData.get("SIZE_VERIATIONS");
        if(hascolor || hassize) {
            if (hascolor) {

                if (String.valueOf(colorSelectedText.getText()).equals("Select")) {
                    Toast.makeText(ProductDetailsActivity.this, "Please select All Veriations", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (hassize) {

                if (String.valueOf(sizeSelectedText.getText()).equals("Select")) {
                    Toast.makeText(ProductDetailsActivity.this, "Please select All Veriations", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        if((Boolean) productData.get("MOBILE_ISSUES_PRODUCT")){
            if(selectedIssuesChips.getChildCount()==0){
                Toast.makeText(ProductDetailsActivity.this, "Please Select Mobile Repairing Service First", Toast.LENGTH_SHORT).show();
                return false;
            }else{
                // The box is visible only when Additional Services was ticked, and then its text
                // must not be empty.
                if(additionalServicesView.getVisibility()==View.VISIBLE){
                    if (TextUtils.isEmpty(additionalServicesEdit.getText()) || additionalServicesEdit.getText().equals(null)){
                        Toast.makeText(ProductDetailsActivity.this, "Please write Additional services", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                // Rebuilt on each check. Every pair priced "0" takes the typed text as its title.
                // For example, ("Screen","1500") and ("Additional Services","0") with the text
                // "Speaker" give {issuePrice=1500, issuetitle=Screen} and {issuePrice=0,
                // issuetitle=Speaker}.
                issueDetails = new ArrayList<>();
                for(KeyValuePair pair : selectedIssues){
                    HashMap<String, String> map = new HashMap<>();
                    if(!pair.value.equals("0")) {
                        map.put("issuePrice", pair.value);
                        map.put("issuetitle", pair.key);
                    }else{
                        map.put("issuePrice", pair.value);
                        map.put("issuetitle", additionalServicesEdit.getText().toString());
                    }
                    issueDetails.add(map);
                }
            }
        }else {
            // Products without repair issues still get a non-null empty list, which the cart and
            // checkout items then carry.
            issueDetails = new ArrayList<>();
        }
        return true;
    }

    /**
     * Each case toggles one section and swaps its arrow. Expanding also starts an AutoTransition
     * on the section's card, while collapsing starts none.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrowBtn: {
                if (descriptionSection.getVisibility() == View.GONE) {
                    descriptionSection.setVisibility(View.VISIBLE);
                    descriptionArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    TransitionManager.beginDelayedTransition(descriptionCard, new AutoTransition());
                } else {
                    descriptionSection.setVisibility(View.GONE);
                    descriptionArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
                break;
            }

            case R.id.arrowBtn22: {
                if (specsSection.getVisibility() == View.GONE) {
                    specsSection.setVisibility(View.VISIBLE);
                    specsArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    TransitionManager.beginDelayedTransition(specsCard, new AutoTransition());
                } else {
                    specsSection.setVisibility(View.GONE);
                    specsArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
                break;
            }

            case R.id.arrowBtn3: {
                if (variationsSection.getVisibility() == View.GONE) {
                    variationsSection.setVisibility(View.VISIBLE);
                    variationsArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    TransitionManager.beginDelayedTransition(variationsCard, new AutoTransition());
                } else {
                    variationsSection.setVisibility(View.GONE);
                    variationsArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
                break;
            }

            case R.id.arrowBtn4: {
                if (reviewsSection.getVisibility() == View.GONE) {
                    reviewsSection.setVisibility(View.VISIBLE);
                    reviewsArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    TransitionManager.beginDelayedTransition(reviewsCard, new AutoTransition());
                } else {
                    reviewsSection.setVisibility(View.GONE);
                    reviewsArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
                break;
            }

            case R.id.arrowBtn5: {
                if (deliverySection.getVisibility() == View.GONE) {
                    deliverySection.setVisibility(View.VISIBLE);
                    deliveryArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    TransitionManager.beginDelayedTransition(deliveryCard, new AutoTransition());
                } else {
                    deliverySection.setVisibility(View.GONE);
                    deliveryArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
                break;
            }
            case R.id.arrowBtn6: {
                if (servicesSection.getVisibility() == View.GONE) {
                    servicesSection.setVisibility(View.VISIBLE);
                    servicesArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    TransitionManager.beginDelayedTransition(servicesCard, new AutoTransition());
                } else {
                    servicesSection.setVisibility(View.GONE);
                    servicesArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
                break;
            }
            case R.id.arrowBtn7: {
                if (warrantySection.getVisibility() == View.GONE) {
                    warrantySection.setVisibility(View.VISIBLE);
                    warrantyArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    TransitionManager.beginDelayedTransition(warrantyCard, new AutoTransition());
                } else {
                    warrantySection.setVisibility(View.GONE);
                    warrantyArrow.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
                break;
            }

        }
    }

    /**
     * Copies the picks into the static selectedIssues and rebuilds the chip group from them; an
     * empty list leaves no chips. The parameter hides the static field of the same name, hence the
     * qualified references.
     */
    private void selectIssues(ArrayList<KeyValuePair> selectedIssues) {
        ProductDetailsActivity.selectedIssues = new ArrayList<>();
        for(KeyValuePair issue : selectedIssues){
            ProductDetailsActivity.selectedIssues.add(issue);
        }
        if (ProductDetailsActivity.selectedIssues != null) {
            if (ProductDetailsActivity.selectedIssues.size() >0) {
                selectedIssuesChips.removeAllViews();
                for(KeyValuePair issue : ProductDetailsActivity.selectedIssues){
                    Chip newChip = (Chip) getLayoutInflater().inflate(R.layout.layout_chip_with_delete_icon, null);
                    // Each chip shows the issue name followed by its price, such as "(+₹1500)". A
                    // price of "0" reads "(Price on call)" instead.
                    String valueWithRuppeeSymbol = "<font color=\"#45bc42\"><bold>(+₹"+issue.value+")</bold></font>";
                    if(issue.value.equals("0")){
                        valueWithRuppeeSymbol = "<font color=\"#45bc42\"><bold>(Price on call)</bold></font>";
                    }
                    newChip.setText(new StringBuilder(issue.key).append(Html.fromHtml(valueWithRuppeeSymbol)));
                    newChip.setClickable(false);
                    // Each chip's close icon gets a listener bound to its own pair, so removal
                    // knows which issue to drop.
                    newChip.setOnCloseIconClickListener(new IssueChipRemoveListener(ProductDetailsActivity.this,issue));
                    selectedIssuesChips.addView(newChip);
                }
            } else if (ProductDetailsActivity.selectedIssues.size() == 0) {
                selectedIssuesChips.removeAllViews();
            }
        }
    }

    /**
     * Sums the price strings of selectedIssues; null or empty gives 0. For example, "1500" and
     * "800" give 2300.0. A value that is not numeric throws NumberFormatException.
     */
    public static double totalIssuePrice(ProductDetailsActivity activity) {
        double total = 0;
        if (selectedIssues != null) {
            if (selectedIssues.size() > 0) {
                for(KeyValuePair issue : selectedIssues){
                    total = total + Double.parseDouble(issue.value);
                }
            }
        }
        return total;
    }

    // Weighted star total over the five rating rows, divided by the ratings count
    public static String calculateAverageRating(ProductDetailsActivity activity, long currentUserRating, boolean update) {
        Double totalStars = Double.valueOf(0);
        for (int i = 1; i < 6; i++) {
            // Child 5 - i holds the count for i stars, so child 0 is the five-star row and child 4
            // the one-star row.
            TextView ratingNo = (TextView) activity.ratingBarsNumbers.getChildAt(5 - i);
            totalStars = totalStars + (Long.parseLong(ratingNo.getText().toString()) * i);
        }
        // With update, the user's rating is added over the current total; otherwise the divisor
        // gains one for the new rating. For example, counts of 2, 1, 0, 0, 1 (five stars down to
        // one) give 10 + 4 + 1 = 15. A new rating of 4 makes 19, and 19 / (4 + 1) = 3.8, returned
        // as "3.8".
        totalStars = totalStars + currentUserRating;
        if (update) {
            // substring(0, 3) keeps three characters; for example, 3.75 becomes "3.7".
            return String.valueOf(totalStars / Long.parseLong(activity.totalRatingsFigure.getText().toString())).substring(0, 3);
        } else {
            return String.valueOf(totalStars / (Long.parseLong(activity.totalRatingsFigure.getText().toString()) + 1)).substring(0, 3);
        }
    }

    /**
     * Shares the short link as plain text through the system chooser. Without a link yet, it shows
     * an error toast.
     */
    public void shareCoupon(View view) {
                    if(shareUri!=null) {
                String shareCoupon = shareUri.toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareCoupon);
                sendIntent.setType("text/plain");
                Intent chooser = Intent.createChooser(sendIntent, "you got coupen code");
                startActivity(chooser);

            } else {
                DynamicToast.make(this, "Something Went wrong try later", Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void onBackPressed() {
        // Clears the static reference before the screen closes, so it no longer points at this
        // activity.
        currentActivity = null;
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_and_cart_icon, menu);
        // The cart item uses a custom badge layout, so its icon and count are set by hand.
        cartMenuItem = menu.findItem(R.id.main2_cart_icon);
        cartMenuItem.setActionView(R.layout.badge_layout);
        ImageView badgeIcon = cartMenuItem.getActionView().findViewById(R.id.badge_icon);
        badgeIcon.setImageResource(R.drawable.ic_shopping_cart_white_24dp);
        badgeCountText = cartMenuItem.getActionView().findViewById(R.id.badge_count);
        if (currentUser != null) {
            // An empty id cache triggers a cart load, which fills the badge. Otherwise the count
            // is shown directly, with 99 or more displayed as "99".
            if (AppData.cartProductIds.size()==0) {
                AppData.loadCartItems(this, loadingDialog, false,
                        badgeCountText,new TextView(ProductDetailsActivity.this),null);
            } else {
                badgeCountText.setVisibility(View.VISIBLE);
                if(AppData.cartProductIds.size()<99){
                    badgeCountText.setText(String.valueOf(AppData.cartProductIds.size()));
                }else{
                    badgeCountText.setText("99");
                }
            }
        }
        // A custom action view does not route taps to onOptionsItemSelected, so it needs its own
        // listener, which mirrors that cart branch.
        cartMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentUser == null) {
                    signInDialog.show();
                } else {
                    // pendingCartIds is kept only when it is exactly one longer than
                    // cartProductIds. For example, with 3 cart ids, 4 pending ids are kept, but 2
                    // or 5 are cleared.
                    if(AppData.cartProductIds.size()!=AppData.pendingCartIds.size()-1){
                        AppData.pendingCartIds.clear();
                    }
                    Intent intent = new Intent(ProductDetailsActivity.this, Main2Activity.class);
                    Main2Activity.fromCart = true;
                    startActivity(intent);
                }
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting here means a later product screen opens search normally.
        isSearchActive = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button clears currentActivity as back does, then finishes.
        if (id == android.R.id.home) {
            currentActivity = null;
            finish();
            return true;
        } else if (id == R.id.main2_search_icon) {
            if (isSearchActive) {
                finish();
            } else {
                Intent intent = new Intent(ProductDetailsActivity.this, SearchActivity.class);
                startActivity(intent);
            }
            return true;
        } else if (id == R.id.main2_cart_icon) {
            // A signed-out cart tap shows the sign-in dialog and then falls through to the
            // superclass call.
            if (currentUser == null) {
                signInDialog.show();
            } else {
                if(AppData.cartProductIds.size()!=AppData.pendingCartIds.size()-1){
                    AppData.pendingCartIds.clear();
                }
                Intent intent = new Intent(ProductDetailsActivity.this, Main2Activity.class);
                Main2Activity.fromCart = true;
                startActivity(intent);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // ProductDataListener stops and hides the shimmer once data arrives. After that, the calls
        // here only affect a hidden view.
        shimmerContainer.stopShimmer();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerContainer.startShimmer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Check if user is signed In
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            // Coupons are offered only to signed-in users.
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
        }

        if (currentUser != null) {
            if (AppData.ratings.size()==0) {
                AppData.loadRatings(this);
            }
            // Rebuilds wishlistIds from the stored wishlist whenever it changes, then sets
            // inWishlist and the button tint for this product.
            wishlistViewModel.getWishlist().observe(ProductDetailsActivity.this, new Observer<List<WishlistItem>>() {
                @Override
                public void onChanged(List<WishlistItem> wishlistItems) {
                    AppData.wishlistIds.clear();
                    for(WishlistItem item : wishlistItems){
                        AppData.wishlistIds.add(item.productId);
                    }
                    AppData.wishlistIds.clear();
                    for(WishlistItem item : wishlistItems){
                        AppData.wishlistIds.add(item.productId);
                    }
                    if (AppData.wishlistIds.contains(productId)) {
                        inWishlist = true;
                        if(wishlistButton!=null) {
                            wishlistButton.setSupportImageTintList(getResources().getColorStateList(R.color.unsuccessred));
                        }
                    } else {
                        if(wishlistButton!=null) {
                            wishlistButton.setSupportImageTintList(ColorStateList.valueOf(Color.parseColor("#9E9E9E")));
                        }
                        inWishlist = false;
                    }

                }
            });

            // The rewards feed the coupon adapter, so they are loaded once when the cache is
            // empty.
            if (AppData.rewardList.size()==0) {
                AppData.loadRewards(this, loadingDialog,false);
            }

            // The loading dialog closes here only when the cart, wishlist and reward caches all
            // hold data. Otherwise the loaders started above are left to close it.
            if (AppData.cartProductIds.size() != 0 && AppData.wishlistIds.size() != 0 && AppData.rewardList.size() != 0) {
                loadingDialog.dismiss();
            }
        } else {
            loadingDialog.dismiss();
        }

        // ratedIds and ratings are parallel lists. A stored rating of 4 gives index 3, which
        // highlights the first four stars.
        if (AppData.ratedIds.contains(productId)) {
            int index = AppData.ratedIds.indexOf(productId);
            ratingIndex = Integer.parseInt(String.valueOf(AppData.ratings.get(index))) - 1;
            tintRatingStars(ratingIndex);
        }

        if (AppData.cartProductIds.contains(productId)) {
            inCart = true;
        } else {
            inCart = false;
        }

        if (AppData.wishlistIds.contains(productId)) {
            inWishlist = true;
            wishlistButton.setSupportImageTintList(getResources().getColorStateList(R.color.unsuccessred));
        } else {
            wishlistButton.setSupportImageTintList(ColorStateList.valueOf(Color.parseColor("#9E9E9E")));
            inWishlist = false;
        }
        // Rebuilds the options menu so the cart badge reflects the refreshed caches.
        invalidateOptionsMenu();
    }



    /**
     * Runs once the product document arrives. It fills the views, the variation and issue lists
     * and productData, which the click handlers need.
     */
    class ProductDataListener implements OnSuccessListener<DocumentSnapshot> {
        private Toolbar toolbar;
        private List<String> productIdsArrayList;

        /**
         * The activity argument is not stored; the listener reaches the activity's fields through
         * the enclosing instance.
         */
        ProductDataListener(ProductDetailsActivity activity  ,Toolbar toolbar , List<String> productIdsArrayList ) {
            this.toolbar = toolbar;
            this.productIdsArrayList = productIdsArrayList;
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onSuccess(DocumentSnapshot documentSnapshot) {
            shimmerContainer.stopShimmer();
            shimmerContainer.setVisibility(View.GONE);
            detailsScrollView.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));

            productData = documentSnapshot;
            // getLong returns a boxed Long, so the document must hold stock_quantity for the
            // comparison to unbox.
            hasOffers = documentSnapshot.getLong("stock_quantity") > 0;
            List<String> sliderItemsList = new ArrayList<>();
            // The first image is always added. The second and third are added only when present,
            // giving the slider one to three pages.
            sliderItemsList.add((String) documentSnapshot.get("product_image_1"));
            if(documentSnapshot.get("product_image_2")!=null){
                sliderItemsList.add(documentSnapshot.get("product_image_2").toString());
            }
            if(documentSnapshot.get("product_image_3")!=null) {
                sliderItemsList.add(documentSnapshot.get("product_image_3").toString());
            }

            ImageSliderAdapter pagerAdapter = new ImageSliderAdapter(sliderItemsList, ProductDetailsActivity.this);
            imagesPager.setAdapter(pagerAdapter);

            productTitleText.setText((String)documentSnapshot.get("product_title"));
            ratingText.setText((String)documentSnapshot.get("average_rating"));
            totalRatingsText.setText(String.valueOf(documentSnapshot.getLong("total_ratings").intValue()));
            priceText.setText("\u20b9"+documentSnapshot.get("product_price").toString());
            // The SPANNABLE buffer type makes getText return a Spannable, so the strikethrough can
            // cover the whole cut price.
            cuttedPriceText.setText("\u20b9"+documentSnapshot.get("cutted_price").toString(), TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) cuttedPriceText.getText();
            spannable.setSpan(new StrikethroughSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if ((Boolean) documentSnapshot.get("COD")) {
                codIcon.setVisibility(View.VISIBLE);
                codText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the space of the cash-on-delivery row, so the layout does not
                // shift.
                codIcon.setVisibility(View.INVISIBLE);
                codText.setVisibility(View.INVISIBLE);
            }

            if((Boolean) documentSnapshot.get("COLORS_VERIATIONS")){
                Map<String,Object> map = (Map) documentSnapshot.get("colorlist");
                // Reads the keys colorlistitem1 to colorlistitemN, where N is the map size. For
                // example, a map with 2 entries reads colorlistitem1 and colorlistitem2, so the
                // keys must be consecutive from 1.
                for(int i=0;i<map.size();i++){
                    Map<String,Object> item = (Map<String, Object>) map.get("colorlistitem"+String.valueOf(i+1));
                    colorNames.add((String) item.get("colorname"));
                }
            }
            if((Boolean) documentSnapshot.get("SIZE_VERIATIONS")){
                Map<String,Object> map = (Map) documentSnapshot.get("sizelist");
                for(int i=0;i<map.size();i++){
                    Map<String,Object> item = (Map<String, Object>) map.get("sizelistitem"+String.valueOf(i+1));
                    sizeNames.add((String) item.get("sizename"));
                }
            }
            // Issue prices are keyed by name, so two items with the same issuename keep only the
            // later price.
            if ((Boolean) documentSnapshot.get("MOBILE_ISSUES_PRODUCT")) {
                highlightsView.setVisibility(View.VISIBLE);
                Map<String, Object> issuesList = (Map<String, Object>) documentSnapshot.get("mobileissuelist");
                for (int i = 0; i < issuesList.size(); i++) {
                    Map<String, Object> item = (Map<String, Object>) issuesList.get("mobileissuelistitem" + String.valueOf(i + 1));
                    String issueName = (String) item.get("issuename");
                    Long issuePrice = (Long) item.get("issueprice");
                    issuePrices.put(issueName, issuePrice);

                }
            }else{
                // Non-repair products hide both the highlights and the additional services box, so
                // choicesMade never asks for the box's text.
                highlightsView.setVisibility(View.GONE);
                additionalServicesView.setVisibility(View.GONE);
            }


            detailsBodyText.setText((String)documentSnapshot.get("product_description"));
            Map<String, Object> specifications = (Map<String, Object>) documentSnapshot.get("product_specifications");
            if (specifications != null) {
                for (Map.Entry<String, Object> entry : specifications.entrySet()) {
                    productList.add(new SpecificationItem(entry.getKey(), entry.getValue().toString()));
                }
            }
            // The pager adapter receives the tab count so its pages line up with the tabs.
            detailsPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), detailsTabs.getTabCount(),
                    (String) documentSnapshot.get("product_description"), (String) documentSnapshot.get("product_other_details"), productList));
            ratingsCountLabel.setText(String.valueOf(documentSnapshot.getLong("total_ratings").intValue()) + " Ratings");

            // The cast needs total_ratings to be stored as a long. calculateAverageRating later
            // parses this text as the rating count.
            totalRatingsFigure.setText(String.valueOf((long) documentSnapshot.get("total_ratings")));
            averageRatingText.setText((String)documentSnapshot.get("average_rating"));


        }
    }


    /**
     * Shows the sum of the selected issue prices. A total of 0 reads "Price On Call", and an empty
     * or null selection hides the price. For example, 1500 + 800 shows "₹2,300/-".
     */
    public static void updatePriceText(ProductDetailsActivity activity) {
        if (selectedIssues != null && selectedIssues.size() > 0) {
            double total = 0;
            activity.priceText.setVisibility(View.VISIBLE);
            for(KeyValuePair issue : selectedIssues){
                total = total + Double.parseDouble(issue.value);
            }
            if(total==Double.parseDouble("0")){
                activity.priceText.setText("Price On Call");
            }else {
                try {
                    // The long cast drops any fraction before grouping. If formatting throws, the
                    // raw double is shown instead.
                    String formattedPrice = String.format("%,d", (long) total);
                    activity.priceText.setText("\u20b9" + formattedPrice + "/-");
                } catch (Exception e) {
                    activity.priceText.setText("\u20b9" + total + "/-");
                }
            }
        }else{
            activity.priceText.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the details pager to the tapped tab; the page listener set in onCreate keeps the tabs
     * following swipes.
     */
    class DetailsTabSelectedListener implements TabLayout.OnTabSelectedListener {
        DetailsTabSelectedListener() {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            detailsPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    }

    /**
     * Each star gets one instance holding its zero-based position. A signed-in tap may first move
     * the product from the cart to the wishlist, then records or updates the rating.
     */
    class RateNowClickListener implements View.OnClickListener {
        int starPosition;

        RateNowClickListener(ProductDetailsActivity activity, int position) {
            starPosition = position;
        }

        @Override
        public void onClick(View v) {
            int index;
            WishlistItem wishlistItem;
            if (currentUser == null) {
                signInDialog.show();
            } else {
                if(inCart){
                    // Cancel Existing order which was placed earlier
                    Toast.makeText(ProductDetailsActivity.this, "You are going to give rating on this product and your previous order will be canceled. Please double check your delivery address for this product.", Toast.LENGTH_LONG).show();
                    // inCart means the id is in cartProductIds. Its index is used to drop entries
                    // from ratedIds, ratings, allSizes, cartProductContents and
                    // cartOriginalPrices, so all of them must share that order. pendingCartIds is
                    // removed by value instead.
                    index = AppData.cartProductIds.indexOf(productId);
                    if (AppData.cartProductIds.get(index).equals(productId)) {
                        AppData.cartProductIds.remove(index);
                        AppData.ratedIds.remove(index);
                        AppData.ratings.remove(index);
                        AppData.pendingCartIds.remove(productId);
                        AppData.allSizes.remove(index);
                        AppData.cartProductContents.remove(index);
                        AppData.cartOriginalPrices.remove(index);
                        inCart = false;

                        wishlistItem = new WishlistItem(
                                currentUser.getUid(),
                                productId,
                                productData.get("product_image_1").toString(),
                                productData.get("product_title").toString(),
                                productData.getLong("free_coupens").intValue(),
                                productData.get("average_rating").toString(),
                                productData.getLong("total_ratings").intValue(),
                                productData.get("product_price").toString(),
                                productData.get("cutted_price").toString(),
                                (Boolean) productData.get("COD"),
                                hasOffers,
                                true
                        );
                        // The cart item is handed to the view model as a wishlist entry, flagged
                        // true in its last argument.
                        wishlistViewModel.cartToWishlist(wishlistItem);

                    }

                    // The badge view is inflated anew, and its count is set from ratedIds; when
                    // that list is empty, the count is hidden.
                    cartMenuItem.setActionView(R.layout.badge_layout);
                    ImageView badgeIcon = cartMenuItem.getActionView().findViewById(R.id.badge_icon);
                    badgeIcon.setImageResource(R.drawable.ic_shopping_cart_white_24dp);
                    TextView cartCountText = cartMenuItem.getActionView().findViewById(R.id.badge_count);
                    cartCountText.setVisibility(View.VISIBLE);
                    if (AppData.ratedIds.size() == 0) {
                        cartCountText.setVisibility(View.GONE);
                    } else {
                        cartCountText.setText(String.valueOf(AppData.ratedIds.size()));
                    }
                    inWishlist = true;
                    wishlistButton.setSupportImageTintList(getResources().getColorStateList(R.color.unsuccessred));
                    AppData.wishlistIds.add(productId);
                    invalidateOptionsMenu();
                }
                    // The stars are tinted before any list changes, so the tap shows at once.
                    tintRatingStars(starPosition);
                    // A first rating appends one entry to each parallel list, with the rating
                    // stored as 1 to 5. A repeat rating only updates the value at the id's
                    // existing index.
                    if(!AppData.ratedIds.contains(productId)) {
                        AppData.ratedIds.add(productId);
                        AppData.ratings.add((long) starPosition + 1);
                        AppData.allSizes.add(productData.get("product_sizes").toString());
                        AppData.pendingCartIds.add(productId);
                        AppData.cartProductContents.add(productData.get("contents").toString());
                        AppData.cartOriginalPrices.add(productData.get("product_price").toString());
                    }else{
                        int ratedIndex = AppData.ratedIds.indexOf(productId);
                        AppData.ratings.set(ratedIndex,(long) starPosition+1);
                    }

                    // ratingIndex of -1 means no rating yet, so the badge reload runs only on the
                    // first rating before the index is set. It reloads the cart's ids only: the
                    // cart rows are built by the cart screen.
                    if (ratingIndex == -1) {
                        AppData.loadCartItems(ProductDetailsActivity.this, loadingDialog, false,
                                badgeCountText,new TextView(ProductDetailsActivity.this), addToCartButton);
                    }
                    if (ratingIndex == -1) {
                        ratingIndex = 0;
                    }

            }
        }
    }

    /**
     * Resets every star to the base tint, then highlights children 0 through starPosition. For
     * example, 2 highlights three stars, and -1 highlights none.
     */
    public static void tintRatingStars(int starPosition) {
        for(int i=0; i< rateNowContainer.getChildCount(); i++){
            ImageView starBtn = (ImageView) rateNowContainer.getChildAt(i);
            starBtn.setImageTintList(ColorStateList.valueOf(Color.parseColor("#BEBEBE")));
            if(i <= starPosition){
                starBtn.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFBB00")));
            }
        }
    }
}
