/*
 * Feeds a home-screen RecyclerView from a list of ListingData rows, where each row's code picks
 * both the view type and the holder and layout built for it: banners, strip ads, horizontal and
 * grid product sections, trending categories, user stories, brand grids, native ads and service
 * cards. onCreateViewHolder inflates the layout for a type, and onBindViewHolder fills it. Where
 * entries or lists arrive empty, binding starts Firestore reads whose listeners update the views
 * later on the main thread. The sign-in dialog, the interstitial ad with its click counter, a view
 * pool for nested rows and the fade-in position are shared across all rows. The constructor reads
 * the fragment's context and inflater, so the fragment must already be attached when the adapter
 * is built.
 */
package app.checkout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.ActivateMobileActivity;
import com.mobile.solution.R;
import com.mobile.solution.ViewAllActivity;
import com.mobile.solution.activities.CustomOrderActivity;
import com.mobile.solution.activities.SaleOldMobileActivity;
import com.mobile.solution.news.ActivityNewsDetail;
import com.mobile.solution.news.News;
import com.mobile.solution.news.Tools;
import recycler.coverflow.RecyclerCoverFlow;
import com.mobile.solution.utils.TemplateView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhpan.indicator.IndicatorView;

import com.airbnb.lottie.RenderMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.mobile.solution.ProductDetailsActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import app.news.slider.BannerAdapter;
import app.news.slider.BannerViewHolder;
import app.news.slider.ZoomPageTransformer;
import app.news.slider.PageIndicator;
import app.home.HomeFragment;
import com.mobile.solution.preferences.AppPreferences;
import app.reviews.PlaceReview;
import app.reviews.ReviewAdapter;
import app.ui.NativeAdStyle;


import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the context, inflater, resources and lifecycle used by binding; banner pagers are
     * registered as observers of its lifecycle.
     */
    public HomeFragment fragment;
    /**
     * Used for the per-entry refresh reads in codes 2, 3 and 4; codes 7 and 8 call
     * FirebaseFirestore.getInstance() again instead.
     */
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * May be null: showAdIfNeeded checks for null and isLoaded before showing it, and it is also
     * passed on to the product and brand adapters.
     */
    public InterstitialAd interstitialAd;
    /**
     * Read during binding with the key is_natives_ads_enabled; native ad rows request an ad only
     * when it is true.
     */
    public FirebaseRemoteConfig featureFlags;
    /**
     * Built once in the constructor and shown by each gated open method when no user is signed in.
     */
    public Dialog signInDialog;
    /**
     * Master switch for interstitials: when false, showAdIfNeeded neither shows an ad nor advances
     * the click counter.
     */
    public boolean showInterstitial;
    /**
     * Holds the click count that showAdIfNeeded reads and writes through getTotalItemClicks and
     * setTotalItemClicks.
     */
    public AppPreferences adCounter;
    /**
     * Built in the constructor from the loadingdialog layout; its window is centred horizontally
     * and has a transparent background, so only the inflated layout is visible.
     */
    public AlertDialog loadingDialog;
    /**
     * Set on the inner list of every horizontal product row when it is created, so item views
     * scrolled out of one row can be reused by another.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Highest position that has received the fade-in so far. It starts at -1 so that position 0
     * animates, and it only grows.
     */
    public int lastAnimatedPosition = -1;
    /**
     * The rows shown, indexed by adapter position; each element's code decides its view type and
     * which branch of onBindViewHolder fills it.
     */
    public List<ListingData> items;

    /**
     * Builds both dialogs up front from the fragment's context, so showing one later needs no
     * inflation. The other fields are stored as given.
     */
    public HomeAdapter(List<ListingData> items, HomeFragment fragment, boolean showInterstitial, InterstitialAd interstitialAd) {
        this.items = items;
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
        this.fragment = fragment;
        this.showInterstitial = showInterstitial;
        this.adCounter = new AppPreferences(fragment.getContext());
        // The inflater comes from the fragment, and the view is inflated with a null parent
        // because the dialog becomes its container.
        this.loadingDialog = new AlertDialog.Builder(this.fragment.getContext()).setView(this.fragment.getLayoutInflater().inflate(R.layout.loadingdialog, null)).create();
        // The no-title feature has to be requested before the dialog is shown or its
        // content is set; later it has no effect.
        this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.loadingDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Context context = fragment.getContext();
        this.signInDialog = new Dialog(context);
        // The no-title feature is requested before setContentView, which is the order Dialog requires.
        this.signInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.signInDialog.setContentView(R.layout.sign_in_dialog);
        // The animation is loaded by asset name. With setCacheComposition(false), the parsed
        // composition is not kept in Lottie's cache, and safe mode keeps a drawing error from
        // crashing the app.
        LottieAnimationView lottieView = this.signInDialog.findViewById(R.id.imageView2);
        lottieView.setAnimation("membership.json");
        lottieView.setSafeMode(true);
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.setCacheComposition(false);
        this.signInDialog.setCancelable(true);
        // This is applied after the content is set.
        this.signInDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button signInBtn = this.signInDialog.findViewById(R.id.sign_in_btn);
        // The button's behaviour lives in LoginRedirectClickListener, which receives this adapter,
        // the animation view and the same context the dialog was built with.
        signInBtn.setOnClickListener(new LoginRedirectClickListener(this, lottieView, context));
        this.interstitialAd = interstitialAd;
        this.featureFlags = FirebaseRemoteConfig.getInstance();
    }

    // Shows the loaded interstitial on every third call and resets the counter.
    public static void showAdIfNeeded(HomeAdapter adapter) {
        // The counter advances only while interstitials are enabled and an ad is loaded, so clicks
        // made while no ad is ready are not counted. Trace from a stored 1: the first call writes
        // 2, the second writes 3, and the third reads 3, shows the ad and writes 1 again.
        if (adapter.showInterstitial && adapter.interstitialAd != null && adapter.interstitialAd.isLoaded()) {
            int count = adapter.adCounter.getTotalItemClicks();
            if (count == 3) {
                adapter.interstitialAd.show();
                adapter.adCounter.setTotalItemClicks(1);
            } else {
                adapter.adCounter.setTotalItemClicks(count + 1);
            }
        }
    }

    /**
     * Passed as the native-ad-loaded callback in onBindViewHolder. It sets the styles on the
     * template before the ad, so the ad is drawn with the light background colour.
     */
    public static void applyNativeAdStyle(Context context, TemplateView template, UnifiedNativeAd nativeAd) {
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.colorBackgroundLight));
        NativeAdStyle styles = new NativeAdStyle();
        styles.background = colorDrawable;
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
    }

    public void openCustomOrder(RecyclerView.ViewHolder holder, View view) {
        // Signed-in users go to CustomOrderActivity with PHONE_UNLOCK set to true. Everyone else
        // gets the shared sign-in dialog and stays on this screen.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() != null) {
            Intent customOrderIntent = new Intent(holder.itemView.getContext(), CustomOrderActivity.class);
            customOrderIntent.putExtra("PHONE_UNLOCK", true);
            holder.itemView.getContext().startActivity(customOrderIntent);
            return;
        }
        Dialog dialog = this.signInDialog;
        dialog.show();
    }

    public void openAllAccessories(RecyclerView.ViewHolder holder, View view) {
        // Signed-in users open ViewAllActivity with layout_code 2, the localized accessories title
        // and showall set to true. Otherwise the sign-in dialog is shown.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() != null) {
            Intent allAccIntent = new Intent(holder.itemView.getContext(), ViewAllActivity.class);
            allAccIntent.putExtra("layout_code", 2);
            allAccIntent.putExtra("title", holder.itemView.getContext().getResources().getString(R.string.mobile_accessories));
            allAccIntent.putExtra("showall", true);
            holder.itemView.getContext().startActivity(allAccIntent);
            return;
        }
        Dialog dialog = this.signInDialog;
        dialog.show();
    }

    public void openSaleOldMobile(RecyclerView.ViewHolder holder, View view) {
        // Same gate as the other service cards: SaleOldMobileActivity for a signed-in user,
        // otherwise the sign-in dialog.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() != null) {
            Intent saleOldIntent = new Intent(holder.itemView.getContext(), SaleOldMobileActivity.class);
            holder.itemView.getContext().startActivity(saleOldIntent);
            return;
        }
        Dialog dialog = this.signInDialog;
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Reads the list's live size, so whoever changes items must notify the adapter for the
        // change to show.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes 0–4 and 6–11 map to view types of the same number, and any other code gives -1,
        // for which onCreateViewHolder has no layout. The code is therefore also the key both
        // switches share.
        ListingData item = this.items.get(position);
        switch (item.code) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            default:
                return -1;
        }
    }

    public void openActivation(RecyclerView.ViewHolder holder, View view) {
        // Signed-in users open ActivateMobileActivity, and others see the sign-in dialog. The
        // holder's item view supplies the context used to start the activity.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() != null) {
            Intent activationIntent = new Intent(holder.itemView.getContext(), ActivateMobileActivity.class);
            holder.itemView.getContext().startActivity(activationIntent);
            return;
        }
        Dialog dialog = this.signInDialog;
        dialog.show();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder to the class onCreateViewHolder made for the same code.
        // Code 0 passes null for the rating and colour, so bindBanner skips the rating strip that
        // only code 6's layout contains.
        if (this.items.get(position).code == 0) {
            BannerHolder.bindBanner((BannerHolder) holder, this.items.get(position).banners, this.items.get(position).text, null, null);
        } else if (this.items.get(position).code == 6) {
            BannerHolder.bindBanner((BannerHolder) holder, this.items.get(position).banners, this.items.get(position).text, this.items.get(position).payload, this.items.get(position).extra);
        } else if (this.items.get(position).code == 1) {
            // For strip rows, tag is the background colour string handed to bindStrip, while
            // linkType and clickValue go to the strip's click listener.
            StripAdHolder.bindStrip((StripAdHolder) holder, this.items.get(position).imageUrl, this.items.get(position).tag, this.items.get(position).linkType, this.items.get(position).clickValue);
        } else if (this.items.get(position).code == 2) {
            // Here tag is the section's background tint. Color.parseColor throws
            // IllegalArgumentException unless it is a colour string such as "#RRGGBB".
            String bgColor = this.items.get(position).tag;
            String title = this.items.get(position).label;
            List<ProductSummary> productSummaries = this.items.get(position).summaries;
            List<ProductItem> products = this.items.get(position).products;
            HorizontalScrollHolder horizontalScrollHolder = (HorizontalScrollHolder) holder;
            horizontalScrollHolder.container.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)));
            horizontalScrollHolder.titleText.setText(title);
            // A new inner adapter is built on every bind over the row's own products list, and the
            // refresh listeners below receive this adapter so they can update it once their reads
            // finish.
            ProductAdapter productAdapter = new ProductAdapter(this.fragment.getContext(), products, this.showInterstitial, this.interstitialAd);
            // Entries that have an id but an empty title are treated as stubs. Their document is
            // fetched from PRODUCTS by that id, and the listener refreshes them asynchronously.
            // The result can arrive after the holder has been rebound to another row.
            for (int i = 0; i < products.size(); i++) {
                ProductItem productItem = products.get(i);
                if (!productItem.id.isEmpty() && productItem.title.isEmpty()) {
                    Task<DocumentSnapshot> productTask = this.firestore.collection("PRODUCTS").document(productItem.id).get();
                    productTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ProductRefreshListener(horizontalScrollHolder, productItem, productSummaries, products, productAdapter));
                }
            }
            // "View all" appears only for more than six products. INVISIBLE keeps
            // the button's space in the layout, so the row height does not change.
            if (products.size() > 6) {
                horizontalScrollHolder.viewAllButton.setVisibility(View.VISIBLE);
                horizontalScrollHolder.viewAllButton.setOnClickListener(new HorizontalViewAllClickListener(horizontalScrollHolder, productSummaries, title));
            } else {
                horizontalScrollHolder.viewAllButton.setVisibility(View.INVISIBLE);
            }
            // The layout manager is replaced on every bind, because the holder's constructor does
            // not set one for this row type.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(horizontalScrollHolder.itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            horizontalScrollHolder.recyclerView.setLayoutManager(linearLayoutManager);
            horizontalScrollHolder.recyclerView.setHasFixedSize(true);
            horizontalScrollHolder.recyclerView.setAdapter(productAdapter);
            // Called straight after setAdapter, which has already told the list to load all items.
            // It also covers products filled in between.
            productAdapter.notifyDataSetChanged();
        } else if (this.items.get(position).code == 3) {
            // Grid rows follow the same tint rule as code 2: tag must be a colour string that
            // Color.parseColor accepts.
            String bgColor = this.items.get(position).tag;
            String title = this.items.get(position).label;
            List<ProductItem> productItemList = this.items.get(position).products;
            GridProductHolder gridProductHolder = (GridProductHolder) holder;
            gridProductHolder.container.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)));
            gridProductHolder.titleText.setText(title);
            for (ProductItem productItem : productItemList) {
                // The same stub rule as code 2 applies. Stubs are refreshed from PRODUCTS by id,
                // and the listener also gets the title so it can rebind the grid.
                if (!productItem.id.isEmpty() && productItem.title.isEmpty()) {
                    Task<DocumentSnapshot> productTask = this.firestore.collection("PRODUCTS").document(productItem.id).get();
                    productTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new GridProductRefreshListener(gridProductHolder, productItem, productItemList, title));
                }
            }
            // The view-all button is shown for any number of products, unlike code 2, which shows
            // it only for more than six.
            gridProductHolder.viewAllButton.setOnClickListener(new GridViewAllClickListener(gridProductHolder, productItemList, title));
            // bindProducts reads entries 0 to 3 directly, so the list must hold at least four
            // products, or get throws IndexOutOfBoundsException.
            gridProductHolder.bindProducts(title, productItemList);
        } else if (this.items.get(position).code == 4) {
            // Categories with an id but an empty name are stubs, filled from TRANDING_CAT by
            // CategoryInfoListener when its read completes.
            String title = this.items.get(position).label;
            List<CategoryInfo> categoryInfoList = this.items.get(position).categories;
            TrendingCategoriesHolder trendingCategoriesHolder = (TrendingCategoriesHolder) holder;
            trendingCategoriesHolder.titleText.setText(title);
            trendingCategoriesHolder.viewAllText.setVisibility(View.INVISIBLE);
            for (int i = 0; i < categoryInfoList.size(); i++) {
                CategoryInfo info = categoryInfoList.get(i);
                if (!info.id.isEmpty() && info.name.isEmpty()) {
                    Task<DocumentSnapshot> categoryTask = this.firestore.collection("TRANDING_CAT").document(info.id).get();
                    categoryTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new CategoryInfoListener(trendingCategoriesHolder, info));
                }
            }
            // With seven or more categories, "view all" becomes visible and opens the full list.
            // With six or fewer, it stays INVISIBLE and keeps its space.
            if (categoryInfoList.size() > 6) {
                trendingCategoriesHolder.viewAllText.setVisibility(View.VISIBLE);
                trendingCategoriesHolder.viewAllText.setOnClickListener(new TrendingViewAllClickListener(trendingCategoriesHolder, categoryInfoList, title));
            } else {
                trendingCategoriesHolder.viewAllText.setVisibility(View.INVISIBLE);
            }
            CategoryAdapter adapter = new CategoryAdapter(categoryInfoList, false);
            // Trending categories scroll in one horizontal line set here on each bind.
            // CategoriesHolder instead fixes a two-span grid in its constructor.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(trendingCategoriesHolder.itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            trendingCategoriesHolder.recyclerView.setLayoutManager(linearLayoutManager);
            trendingCategoriesHolder.recyclerView.setHasFixedSize(true);
            trendingCategoriesHolder.recyclerView.setAdapter(adapter);
        } else if (this.items.get(position).code == 7) {
            String title = this.items.get(position).label;
            // An empty reviews list triggers a query, and a non-empty one is shown at once with no
            // query.
            List<PlaceReview> reviews = this.items.get(position).reviews;
            UserStoriesHolder storiesHolder = (UserStoriesHolder) holder;
            storiesHolder.titleText.setText(title);
            if (reviews.size() == 0) {
                // The query sorts by date first and breaks ties by is_active and then rating, all
                // descending, and keeps ten stories. Firestore needs a composite index for
                // ordering on several fields.
                Task<QuerySnapshot> storiesTask = FirebaseFirestore.getInstance().collection("USERS_STORIES").orderBy("date", Query.Direction.DESCENDING).orderBy("is_active", Query.Direction.DESCENDING).orderBy("rating", Query.Direction.DESCENDING).limit(10L).get();
                // ReviewLoadCallback receives this holder and the same list object, so it fills
                // the row after the query completes.
                storiesTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ReviewLoadCallback(storiesHolder, reviews));
            } else {
                ReviewAdapter userStoriesAdapter = new ReviewAdapter(this.fragment.getContext(), reviews, false, false);
                storiesHolder.coverFlow.setHasFixedSize(true);
                storiesHolder.coverFlow.setFlatFlow(true);
                storiesHolder.coverFlow.setAdapter(userStoriesAdapter);
                userStoriesAdapter.notifyDataSetChanged();
            }
            // The view-all listener gets the same list reference the row was bound with, including
            // a list that is still empty while the query runs.
            storiesHolder.viewAllText.setOnClickListener(new StoriesViewAllClickListener(storiesHolder, reviews, title));
        } else if (this.items.get(position).code == 8) {
            String title = this.items.get(position).label;
            List<CategoryItem> categoriesList = this.items.get(position).brands;
            CategoriesHolder categoriesHolder = (CategoriesHolder) holder;
            categoriesHolder.titleText.setText(title);
            // With no brands given, the row shows an adapter over the static
            // HomeFragment.brandList right away, and then fetches CATAGORIES ordered by index.
            // CategoryLoadListener receives the holder and the empty list.
            if (categoriesList.size() == 0) {
                TrendingCategoryAdapter brandAdapter = new TrendingCategoryAdapter(this.fragment.getContext(), HomeFragment.brandList, this.showInterstitial, this.interstitialAd);
                categoriesHolder.recyclerView.setHasFixedSize(true);
                categoriesHolder.recyclerView.setAdapter(brandAdapter);
                Task<QuerySnapshot> categoriesTask = FirebaseFirestore.getInstance().collection("CATAGORIES").orderBy("index").get();
                categoriesTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new CategoryLoadListener(categoriesHolder, categoriesList));
            } else {
                TrendingCategoryAdapter trendingCategoryAdapter = new TrendingCategoryAdapter(this.fragment.getContext(), categoriesList, this.showInterstitial, this.interstitialAd);
                categoriesHolder.recyclerView.setHasFixedSize(true);
                categoriesHolder.recyclerView.setAdapter(trendingCategoryAdapter);
            }
            categoriesHolder.viewAllText.setOnClickListener(new BrandsViewAllClickListener(categoriesHolder, categoriesList, title));
        } else if (this.items.get(position).code == 10 || this.items.get(position).code == 9) {
            // Codes 9 and 10 differ only in layout. When the flag is off, no ad is requested and
            // the holder keeps whatever its template last showed.
            if (this.featureFlags.getBoolean("is_natives_ads_enabled")) {
                Context context = this.fragment.getContext();
                NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
                TemplateView template = nativeAdHolder.nativeTemplate;
                // A new AdLoader is built on every bind, so scrolling a native ad row back into
                // view requests a fresh ad.
                String adUnitId = context.getString(R.string.admob_native_unit_id);
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, adUnitId);
                // The lambda captures this holder's template, so the loaded ad goes into the view
                // that started the request.
                UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdLoadedListener = nativeAd -> applyNativeAdStyle(context, template, nativeAd);
                adLoaderBuilder.forUnifiedNativeAd(nativeAdLoadedListener);
                TemplateAdListener adListener = new TemplateAdListener(this, template);
                adLoaderBuilder.withAdListener(adListener);
                AdLoader adLoader = adLoaderBuilder.build();
                // The cast requires the fragment's context to be an Activity, or a
                // ClassCastException is thrown.
                adLoader.loadAd(Tools.getAdRequest((Activity) context));
            }
        } else if (this.items.get(position).code == 11) {
            // The four cards are wired, in order, to custom order, accessories, selling an old
            // mobile and activation, and each goes through its sign-in gate.
            ServiceCardsHolder serviceCardsHolder = (ServiceCardsHolder) holder;
            serviceCardsHolder.cardFirst.setOnClickListener(view -> openCustomOrder(holder, view));
            serviceCardsHolder.cardSecond.setOnClickListener(view -> openAllAccessories(holder, view));
            serviceCardsHolder.cardThird.setOnClickListener(view -> openSaleOldMobile(holder, view));
            serviceCardsHolder.cardFourth.setOnClickListener(view -> openActivation(holder, view));
        }
        // Only positions past the highest one reached get the fade-in. For example, after rows 0
        // to 5 have bound, rebinding row 3 does not animate, but row 6 does.
        if (this.lastAnimatedPosition < position) {
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.fade_in);
            holder.itemView.setAnimation(animation);
            this.lastAnimatedPosition = position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every layout is inflated with attachToRoot false, because RecyclerView attaches item
        // views itself.
        switch (viewType) {
            case 0:
                return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.modrenbannerview, parent, false));
            case 1:
                return new StripAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.strip_ad_layout, parent, false));
            case 2:
                HorizontalScrollHolder horizontalScrollHolder = new HorizontalScrollHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_scroll_layout, parent, false));
                // The shared pool is attached once, when the holder is created, rather than on
                // each bind.
                horizontalScrollHolder.recyclerView.setRecycledViewPool(this.recycledViewPool);
                return horizontalScrollHolder;
            case 3:
                return new GridProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_product_layout, parent, false));
            case 4:
                return new TrendingCategoriesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_categories_layout, parent, false));
            case 6:
                // Code 6 uses BannerHolder with a layout that also has the rating text, the tinted
                // container and the line that bindBanner fills.
                return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.moderenbannerview_with_rating, parent, false));
            case 7:
                return new UserStoriesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_stories, parent, false));
            case 8:
                // Brand rows reuse the trending categories layout, but CategoriesHolder gives the
                // inner list a two-row grid.
                return new CategoriesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_categories_layout, parent, false));
            case 9:
                // Codes 9 and 10 share NativeAdHolder, so both ad layouts must contain a view with
                // the id native_template.
                return new NativeAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false));
            case 10:
                return new NativeAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_medium, parent, false));
            case 11:
                return new ServiceCardsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_services, parent, false));
            default:
                return null;
        }
    }

    /**
     * Holds the four service cards of code 11; their click listeners are assigned during binding,
     * not here.
     */
    public class ServiceCardsHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardFirst;
        public LinearLayout cardSecond;
        public LinearLayout cardThird;
        public LinearLayout cardFourth;

        public ServiceCardsHolder(View itemView) {
            super(itemView);
            this.cardFirst = itemView.findViewById(R.id.firstCard);
            this.cardSecond = itemView.findViewById(R.id.secondCard);
            this.cardThird = itemView.findViewById(R.id.thirdCard);
            this.cardFourth = itemView.findViewById(R.id.fourthCard);
        }
    }

    /**
     * Holds only the template view, which the native-ad-loaded callback fills after an
     * asynchronous load.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {
        public TemplateView nativeTemplate;

        public NativeAdHolder(View itemView) {
            super(itemView);
            this.nativeTemplate = itemView.findViewById(R.id.native_template);
        }
    }

    /**
     * Wraps the cover-flow list used by user-story rows. The adapter is set during binding, either
     * at once or by ReviewLoadCallback.
     */
    public class UserStoriesHolder extends RecyclerView.ViewHolder {
        public final HomeAdapter homeAdapter = HomeAdapter.this;
        public RecyclerCoverFlow coverFlow;
        public TextView titleText;
        public TextView viewAllText;

        public UserStoriesHolder(View itemView) {
            super(itemView);
            this.coverFlow = itemView.findViewById(R.id.rvNewPackage);
            this.titleText = itemView.findViewById(R.id.tvLblNewPackage);
            this.viewAllText = itemView.findViewById(R.id.tvViewAllNewPackage);
            // Up to eight off-screen story views are kept ready, so scrolling back to them does
            // not rebind them.
            this.coverFlow.setItemViewCacheSize(8);
        }
    }

    /**
     * The view ids are the same as in TrendingCategoriesHolder, because code 8 inflates the same
     * layout.
     */
    public class CategoriesHolder extends RecyclerView.ViewHolder {
        public final HomeAdapter homeAdapter = HomeAdapter.this;
        public TextView titleText;
        public TextView viewAllText;
        public RecyclerView recyclerView;

        public CategoriesHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.trendinglayouttitle);
            this.viewAllText = itemView.findViewById(R.id.trendinglayoutview);
            this.recyclerView = itemView.findViewById(R.id.horizontal_trending_category_recyclerview);
            // Two horizontal spans give two rows that scroll sideways.
            this.recyclerView.setLayoutManager(new GridLayoutManager(HomeAdapter.this.fragment.getContext(), 2, GridLayoutManager.HORIZONTAL, false));
            this.recyclerView.setItemViewCacheSize(20);
        }
    }

    /**
     * Fills a fixed grid of product cells directly instead of running a nested RecyclerView.
     */
    public class GridProductHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public TextView titleText;
        public Button viewAllButton;
        public GridLayout gridLayout;

        public GridProductHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.container);
            this.titleText = itemView.findViewById(R.id.grid_product_layout_title);
            this.viewAllButton = itemView.findViewById(R.id.grid_product_layout_viewall_btn);
            this.gridLayout = itemView.findViewById(R.id.grid_layout);
        }

        /**
         * The grid must have at least four children that each contain the product views. Entry i
         * fills child i, and entries beyond the fourth are ignored here.
         */
        public final void bindProducts(String title, final List<ProductItem> productItemList) {
            for (int i = 0; i < 4; i++) {
                ImageView imageView = this.gridLayout.getChildAt(i).findViewById(R.id.h_s_product_image);
                TextView textView = this.gridLayout.getChildAt(i).findViewById(R.id.h_s_product_title);
                TextView descTextView = this.gridLayout.getChildAt(i).findViewById(R.id.h_s_product_description);
                TextView offerTextView = this.gridLayout.getChildAt(i).findViewById(R.id.discountTextView);
                TextView mprice = this.gridLayout.getChildAt(i).findViewById(R.id.h_s_product_cutted_price);
                TextView oprice = this.gridLayout.getChildAt(i).findViewById(R.id.h_s_product_price);
                Glide.with(this.itemView.getContext()).load(productItemList.get(i).imageUrl).apply(new RequestOptions().placeholder(R.drawable.placeholder_small)).into(imageView);
                textView.setText(productItemList.get(i).title);
                descTextView.setText(productItemList.get(i).subtitle);
                // A price of exactly "0" hides the selling price and the discount badge.
                if (productItemList.get(i).price.equals("0")) {
                    oprice.setText(null);
                    oprice.setVisibility(View.INVISIBLE);
                    offerTextView.setVisibility(View.GONE);
                } else {
                    // An empty title marks a stub that is not loaded yet, and its price views are
                    // hidden until the refresh listener rebinds the grid.
                    if (!productItemList.get(i).title.equals("")) {
                        oprice.setVisibility(View.VISIBLE);
                        mprice.setVisibility(View.VISIBLE);
                        // The strike-through crosses out the original price.
                        mprice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        mprice.setText("₹" + productItemList.get(i).cuttedPrice + "/-");
                        oprice.setText("₹" + productItemList.get(i).price + "/-");
                    } else {
                        oprice.setVisibility(View.GONE);
                        mprice.setVisibility(View.GONE);
                    }
                    // The badge is computed whenever a cut price exists. An empty title only hides
                    // the price text, not the badge.
                    if (!productItemList.get(i).cuttedPrice.equals("")) {
                        // Both prices must be integer strings, or parseInt throws. Example:
                        // cut price 1000 and price 750 give (1000 − 750) / 1000 × 100 = 25, shown
                        // as "25% off". A value of 33.3 is truncated to 33.
                        double percentage = ((double) (Integer.parseInt(productItemList.get(i).cuttedPrice) - Integer.parseInt(productItemList.get(i).price))) / ((double) Integer.parseInt(productItemList.get(i).cuttedPrice)) * 100.0d;
                        offerTextView.setText(((int) percentage) + "% off");
                        offerTextView.setVisibility(View.VISIBLE);
                    }
                }
                // Every cell's background is reset to white on each bind.
                this.gridLayout.getChildAt(i).setBackgroundColor(Color.parseColor("#FFFFFF"));
                // Cells become clickable only when the section title is non-empty. The click reads
                // the list when it fires, so titles filled in by a refresh are what gets passed
                // on.
                if (!title.equals("")) {
                    final int position = i;
                    this.gridLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The interstitial check runs before navigation, so an ad may appear
                            // over the screen the click leaves.
                            HomeAdapter.showAdIfNeeded(HomeAdapter.this);
                            ProductDetailsActivity.open(GridProductHolder.this.itemView.getContext(), productItemList.get(position).id, productItemList.get(position).title);
                        }
                    });
                }
            }
        }
    }

    /**
     * The inner list gets the shared view pool in onCreateViewHolder, and its adapter and layout
     * manager are set on each bind.
     */
    public class HorizontalScrollHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public TextView titleText;
        public Button viewAllButton;
        public RecyclerView recyclerView;

        public HorizontalScrollHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.container);
            this.titleText = itemView.findViewById(R.id.horizontal_scroll_layout_title);
            this.viewAllButton = itemView.findViewById(R.id.horizontal_scroll_view_all_btn);
            this.recyclerView = itemView.findViewById(R.id.horizontal_scroll_layout_recyclerview);
            // Keeps up to eight off-screen product views without rebinding, before they go to the
            // shared pool.
            this.recyclerView.setItemViewCacheSize(8);
        }
    }

    /**
     * Shows a full-width image on a coloured background that links somewhere according to linkType
     * and clickValue.
     */
    public class StripAdHolder extends RecyclerView.ViewHolder {
        public final HomeAdapter homeAdapter = HomeAdapter.this;
        public ImageView stripImage;
        public ConstraintLayout stripContainer;

        public StripAdHolder(View itemView) {
            super(itemView);
            this.stripImage = itemView.findViewById(R.id.strip_ad_image);
            this.stripContainer = itemView.findViewById(R.id.strip_ad_container);
        }

        /**
         * The bgColor string must be parseable by Color.parseColor. linkType and clickValue go to the
         * click listener without being checked here.
         */
        public static void bindStrip(StripAdHolder stripAdHolder, String imageUrl, String bgColor, String linkType, String clickValue) {
            // The image is requested as a Drawable for the holder's own image view, with the strip
            // placeholder shown until it loads.
            RequestBuilder<Drawable> imageBitmapRequestBuilder = Glide.with(stripAdHolder.itemView.getContext()).asDrawable();
            imageBitmapRequestBuilder.load(imageUrl);
            imageBitmapRequestBuilder.placeholder(R.drawable.placeholderstrip).into(stripAdHolder.stripImage);
            stripAdHolder.stripContainer.setBackgroundColor(Color.parseColor(bgColor));
            stripAdHolder.itemView.setOnClickListener(new StripAdClickListener(stripAdHolder, linkType, clickValue));
        }
    }

    /**
     * The inner list has no layout manager until binding sets a horizontal one.
     */
    public class TrendingCategoriesHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView viewAllText;
        public RecyclerView recyclerView;

        public TrendingCategoriesHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.trendinglayouttitle);
            this.viewAllText = itemView.findViewById(R.id.trendinglayoutview);
            this.recyclerView = itemView.findViewById(R.id.horizontal_trending_category_recyclerview);
            // Up to twenty off-screen category views are kept without rebinding.
            this.recyclerView.setItemViewCacheSize(20);
        }
    }

    /**
     * Shared by codes 0 and 6, so both layouts must contain a view with the id banner_view.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {
        public BannerViewPager<BannerItem, BannerViewHolder> bannerViewPager;

        public BannerHolder(View itemView) {
            super(itemView);
            this.bannerViewPager = itemView.findViewById(R.id.banner_view);
            // The page adapter is set once per holder, with a dp_4 pixel offset. Each bind then
            // calls create with that row's images.
            this.bannerViewPager.setAdapter(new BannerAdapter(itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4)));
        }

        /**
         * The rating strip is filled only when both order and color are non-null; color must be a
         * colour string Color.parseColor accepts.
         */
        public static void bindBanner(BannerHolder bannerHolder, List<BannerItem> images, String theme, Object order, Object color) {
            if (!(order == null || color == null)) {
                TextView ratingView = bannerHolder.itemView.findViewById(R.id.textView4);
                LinearLayout linearLayout = bannerHolder.itemView.findViewById(R.id.linear);
                View lineView = bannerHolder.itemView.findViewById(R.id.line);
                ratingView.setText(order.toString());
                linearLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color.toString())));
                lineView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color.toString())));
            }
            // A new PageIndicator is built on every bind with a radius, text size and background
            // taken from dimension and drawable resources.
            PageIndicator indicator = new PageIndicator(bannerHolder.itemView.getContext());
            indicator.setRadius(bannerHolder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15));
            indicator.setTextSize(bannerHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.sp_12));
            indicator.setBackgroundColor(Color.parseColor("#81BDBDBD"));
            indicator.setBackground(bannerHolder.itemView.getContext().getDrawable(R.drawable.bg_card0));
            BannerViewPager<BannerItem, BannerViewHolder> pager = bannerHolder.bannerViewPager;
            pager.setRoundCorner(16);
            // The pager is registered as an observer of the fragment's lifecycle so it receives
            // its events. bindBanner is static, so it reaches the fragment through outerAdapter.
            bannerHolder.outerAdapter().fragment.getLifecycle().addObserver(pager);
            pager.setScrollDuration(500);
            pager.setIndicatorMargin(0, 0, 70, 10);
            // This is the default click handler. music_style later swaps in one that does nothing.
            pager.setOnPageClickListener(position -> bannerHolder.onBannerItemClicked(images, position));
            pager.setIndicatorView(indicator);
            pager.setIndicatorGravity(4);
            pager.setPageMargin(bannerHolder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10));
            // These are shared defaults. music_style and easy_style raise the interval to 5000 and
            // override the corners and colours.
            pager.setInterval(4500);
            // Each theme selects its own page margins, transformer and indicator setup.
            int c = -1;
            // switch on a String throws NullPointerException when theme is null. Any theme not
            // listed leaves c at -1, and then create and startLoop are not called for this bind.
            switch (theme) {
                case "easy_style":
                    c = 5;
                    break;
                case "right_page_reveal":
                    c = 1;
                    break;
                case "multi_page_scale":
                    c = 2;
                    break;
                case "multi_page":
                    c = 0;
                    break;
                case "music_style":
                    c = 4;
                    break;
                case "multi_page_overlap":
                    c = 3;
                    break;
                default:
                    break;
            }
            // multi_page shows a dp_10 slice of both neighbouring pages, with small dp_3 corners.
            if (c == 0) {
                pager.setRoundCorner(bannerHolder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_3));
                int sd = bannerHolder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10);
                pager.setRevealWidth(sd, sd);
                pager.setOnPageClickListener(position -> bannerHolder.onBannerItemClicked(images, position));
                pager.create(images);
                bannerHolder.bannerViewPager.startLoop();
            } else if (c == 1) {
                pager.setRoundCorner(bannerHolder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10));
                pager.setRevealWidth(0, bannerHolder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_30));
                pager.setOnPageClickListener(position -> bannerHolder.onBannerItemClicked(images, position));
                pager.create(images);
                bannerHolder.bannerViewPager.startLoop();
            } else if (c == 2) {
                // multi_page_scale and multi_page_overlap differ only in the style value passed to
                // setupBanner. Unlike the other themes, these two do not call startLoop.
                bannerHolder.setupBanner(8, images);
            } else if (c == 3) {
                bannerHolder.setupBanner(4, images);
            } else if (c == 4) {
                // music_style uses square corners, no reveal and a zoom transformer. It replaces
                // the PageIndicator with an IndicatorView, and the second slider colour call, in
                // primary colours, is the one that takes effect.
                pager.setRoundCorner(bannerHolder.outerAdapter().fragment.getResources().getDimensionPixelOffset(R.dimen.dp_0));
                int holderGroupScaleOffset = BannerUtils.dp2px(0.0f);
                pager.setRevealWidth(holderGroupScaleOffset, holderGroupScaleOffset);
                ZoomPageTransformer transformer = new ZoomPageTransformer();
                pager.setPageTransformer(transformer);
                pager.setIndicatorSliderColor(bannerHolder.outerAdapter().fragment.getResources().getColor(R.color.red_normal_color), bannerHolder.outerAdapter().fragment.getResources().getColor(R.color.red_checked_color));
                pager.setOnPageClickListener(position -> {
                });
                pager.setIndicatorView(new IndicatorView(bannerHolder.itemView.getContext()));
                pager.setIndicatorStyle(4);
                pager.setIndicatorSliderColor(bannerHolder.itemView.getContext().getResources().getColor(R.color.colorPrimary), bannerHolder.itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));
                pager.setPageMargin(0);
                pager.setInterval(5000);
                pager.create(images);
                bannerHolder.bannerViewPager.startLoop();
            } else if (c == 5) {
                // easy_style uses dp_20 corners and the dp_m_10 reveal width on both sides.
                pager.setRoundCorner(bannerHolder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_20));
                int sd = bannerHolder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_m_10);
                pager.setRevealWidth(sd, sd);
                pager.setIndicatorSliderColor(bannerHolder.itemView.getContext().getResources().getColor(R.color.red_normal_color), bannerHolder.itemView.getContext().getResources().getColor(R.color.red_checked_color));
                pager.setOnPageClickListener(position -> bannerHolder.onBannerItemClicked(images, position));
                pager.setInterval(5000);
                pager.create(images);
                bannerHolder.bannerViewPager.startLoop();
            }
        }

        /**
         * linkType must not be null, because a switch on a null String throws
         * NullPointerException. A linkType not listed gives c = -1, and the click does nothing.
         */
        public final void onBannerItemClicked(List<BannerItem> data, int p) {
            String linkType = data.get(p).linkType;
            int c;
            switch (linkType) {
                case "activity":
                    c = 3;
                    break;
                case "custom":
                    c = 2;
                    break;
                case "product":
                    c = 4;
                    break;
                case "news":
                    c = 0;
                    break;
                case "viewall":
                    c = 1;
                    break;
                default:
                    c = -1;
                    break;
            }
            if (c == 0) {
                News n = new News();
                // For news items, the target must be an integer string, because it is used as the
                // news id. Anything else throws NumberFormatException.
                n.setNid(Integer.parseInt(data.get(p).target));
                ActivityNewsDetail.navigateNews(HomeAdapter.this.fragment.getContext(), n);
            } else if (c == 1) {
                // The view-all banner opens ViewAllActivity with layout_code 12 and a fixed title,
                // and does not read the banner's target.
                Intent intent = new Intent(this.itemView.getContext(), ViewAllActivity.class);
                intent.putExtra("layout_code", 12);
                intent.putExtra("title", "Select Your Brand");
                this.itemView.getContext().startActivity(intent);
            } else if (c == 2) {
                // Here a signed-out user sees a toast, not the sign-in dialog the service cards
                // use.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    Intent customOrderIntent = new Intent(this.itemView.getContext(), CustomOrderActivity.class);
                    this.itemView.getContext().startActivity(customOrderIntent);
                } else {
                    DynamicToast.make(HomeAdapter.this.fragment.getContext(), "Login Required For this Action.").show();
                }
            } else if (c == 3) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    Intent saleOldIntent = new Intent(this.itemView.getContext(), SaleOldMobileActivity.class);
                    this.itemView.getContext().startActivity(saleOldIntent);
                } else {
                    DynamicToast.make(HomeAdapter.this.fragment.getContext(), "Login Required For this Action.").show();
                }
            } else if (c == 4) {
                // For product banners, the target is the product id, and the product name is left
                // empty.
                ProductDetailsActivity.open(this.itemView.getContext(), data.get(p).target, "");
            }
        }

        /**
         * The page style gets the scale value and 0.85f. Pages get dp_4 corners and a dp_4 reveal
         * on both sides, and clicks go to onBannerItemClicked.
         */
        public final void setupBanner(int scale, List<BannerItem> data) {
            this.bannerViewPager.setRoundCorner(this.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4));
            int sd = this.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4);
            this.bannerViewPager.setRevealWidth(sd, sd);
            this.bannerViewPager.setPageStyle(scale, 0.85f);
            this.bannerViewPager.setOnPageClickListener(position -> onBannerItemClicked(data, position));
            this.bannerViewPager.create(data);
        }

        /**
         * Lets the static bindBanner reach the enclosing adapter's fragment through a holder
         * instance.
         */
        private HomeAdapter outerAdapter() {
            return HomeAdapter.this;
        }
    }
}
