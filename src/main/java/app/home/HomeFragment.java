/*
 * Runs the home screen. onCreate gets review preferences, remote config and a network snapshot.
 * onCreateView then inflates the layout, builds a starting list of home rows and, when a network
 * is connected, either starts a fresh load through AppData.setupRecycler or reuses section 0
 * already held in AppData.homeSections. loadHome repeats the online/offline branch and is reached
 * from the retry button and pull-to-refresh, while load-more continues paging from the static
 * lastDocument. The bottom app bar opens other activities, requiring a signed-in user for wallet
 * and help and camera permission for the scanner. onResume may show a rating dialog whose button
 * callbacks update the launch count and review-blocked flag in AppPreferences.
 */
package app.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mobile.solution.ActivateMobileActivity;
import com.mobile.solution.App;
import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;
import com.mobile.solution.WalletActivity;
import com.mobile.solution.activities.CustomOrderActivity;
import com.mobile.solution.activities.LiveBarcodeScanningActivity;
import com.mobile.solution.activities.NewsActivity;
import com.mobile.solution.activities.WPActivity;
import com.mobile.solution.fbdld.Fbdown;

import app.checkout.AppData;
import app.checkout.CategoryItem;
import app.checkout.ProductItem;
import app.checkout.HomeAdapter;
import app.checkout.ListingData;
import app.checkout.BannerItem;
import com.mobile.solution.preferences.AppPreferences;

import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;
import com.airbnb.lottie.RenderMode;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for the news button and the retry button. It also receives the
 * rating dialog's three button callbacks through RatingDialogListener, since each dialog is
 * created with this fragment as its target.
 */
public class HomeFragment extends Fragment implements RatingDialogListener, View.OnClickListener {

    public XRecyclerView homeRecycler;
    public List<ListingData> homeItems;

    public LottieAnimationView noInternetView;
    public Button retryButton;

    public BottomAppBar bottomAppBar;
    public FloatingActionButton homeFab;
    public ExtendedFloatingActionButton customOrderButton;
    /**
     * Set to true by load-more and reset to false in each onCreateView. While it is true, a
     * downward scroll keeps the custom-order button hidden instead of bringing it back. Because it
     * is static, every instance shares the same value.
     */
    public static boolean fabHidden;

    public HomeAdapter homeAdapter;
    public AppPreferences reviewPrefs;

    /**
     * Filled in onCreateView and set to null in onDestroy. It is static, so the list is shared
     * across instances while it exists.
     */
    public static List<CategoryItem> brandList;

    public ConnectivityManager connectivityManager;
    /**
     * Read in onCreate and read again on every loadHome call. onCreateView does not refresh it, so
     * it decides online or offline from the onCreate snapshot.
     */
    public NetworkInfo networkInfo;

    //Remote Config
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Passed to AppData.setupRecycler as the point to page from. This class only ever sets it to
     * null, which pull-to-refresh does so the next load starts from the beginning.
     */
    public static DocumentSnapshot lastDocument;


    public HomeFragment() {
    }


    /**
     * Bound to the extended custom-order button in onCreateView through a method reference.
     * Signed-in users go to CustomOrderActivity; everyone else gets the sign-in dialog.
     */
    public void onCustomOrderClick(View view) {
        // A non-null getCurrentUser() on the auth instance is what this class treats as signed in; the wallet
        // and help menu items test the same field.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            Intent intent = new Intent(getContext(), CustomOrderActivity.class);
            // If CustomOrderActivity is already on top of the back stack, that instance is reused
            // rather than a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            Dialog signInDialog = new Dialog(getContext());
            signInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            signInDialog.setContentView(R.layout.sign_in_dialog);
            LottieAnimationView imageView = signInDialog.findViewById(R.id.imageView2);
            // The animation is loaded from assets by file name. Safe mode makes Lottie catch
            // rendering errors instead of crashing, and turning off composition caching keeps the
            // parsed animation out of Lottie's cache.
            imageView.setAnimation("membership.json");
            imageView.setSafeMode(true);
            imageView.setRenderMode(RenderMode.HARDWARE);
            imageView.setCacheComposition(false);

            signInDialog.setCancelable(true);
            // Sized after setContentView so the dialog spans the full screen width and is only as
            // tall as its content.
            signInDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The listener receives the dialog and its animation view so it can dismiss the one
            // and stop the other before leaving for login.
            Button signInButton = signInDialog.findViewById(R.id.sign_in_btn);

            // Sign-in button opens the phone login screen
            signInButton.setOnClickListener(new SignInDialogClickListener(this, signInDialog, imageView));

            signInDialog.show();
        }
    }

    //Loading Home page data
    public final void loadHome(){
        //Internet Connection Check
        networkInfo = connectivityManager.getActiveNetworkInfo();
        //reset shared listing state
        AppData.resetState();
        // The connected branch matches the first-load path in onCreateView. It builds a new
        // adapter over homeItems, adds an empty section 0 to AppData and asks setupRecycler to
        // fill it starting from lastDocument. Unlike onCreateView, it never reuses a section that
        // is already cached.
        if (networkInfo != null && networkInfo.isConnected()) {
            // navigationView is a static view on the host activity. It is shown only while online,
            // so offline users cannot navigate away from the retry screen.
            Main2Activity.navigationView.setVisibility(View.VISIBLE);
            noInternetView.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            homeRecycler.setVisibility(View.VISIBLE);
            // The ad flags are read from remote config on every call, so a newly activated value
            // takes effect on the next load. requireActivity throws if the fragment is detached,
            // and the cast assumes Main2Activity is the host.
            homeAdapter = new HomeAdapter(homeItems, HomeFragment.this,remoteConfig.getBoolean("is_interstitial_ads_enabled"), ((Main2Activity)requireActivity()).interstitialAd);
            homeRecycler.setAdapter(homeAdapter);
            //For Loading Home Data only
            AppData.sectionTitles.add("HOME");
            AppData.homeSections.add(new ArrayList<>());
            // Index 0 and "Home" point setupRecycler at the section that was just added above.
            AppData.setupRecycler(homeRecycler,HomeFragment.this,0,"Home", lastDocument,remoteConfig.getBoolean("is_ads_enabled"),((Main2Activity)requireActivity()).interstitialAd);
        } else {
            Main2Activity.navigationView.setVisibility(View.GONE);
            // Only this path shows a toast; the offline branch in onCreateView shows the retry
            // view silently.
            Toast.makeText(getContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
            homeRecycler.setVisibility(View.GONE);
            noInternetView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onNeutralButtonClicked() {
        // "Later" sets the launch count back to 0, so the prompt in onResume waits until the
        // stored count reaches the remote threshold again.
        reviewPrefs.setAppLaunchCount(0);
    }

    @Override
    public void onNegativeButtonClicked() {
        // "No Thanks" sets the blocked flag that onResume checks, so the prompt stays off for as
        // long as that flag remains true.
        reviewPrefs.setReviewBlocked(true);
    }


    @Override
    public void onClick(View view) {
        // Only the two views registered in onCreateView reach this method; any other id matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.floatingactionhome:
                Intent homeFabIntent = new Intent(getActivity(), NewsActivity.class);
                // Start the new activity.
                homeFabIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(homeFabIntent);
                break;
            case R.id.retry_btn:
                // Retry goes through loadHome, which reads connectivity again, so this is the way
                // back from the offline screen.
                loadHome();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getContext() is available here because a fragment is already attached by the time
        // onCreate runs.
        reviewPrefs = new AppPreferences(getContext());


        //Remote config
        remoteConfig = FirebaseRemoteConfig.getInstance();

        //Initializing connectivity manager to check connectivity
        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This snapshot alone decides whether onCreateView builds the online or the offline
        // layout.
        networkInfo = connectivityManager.getActiveNetworkInfo();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        bottomAppBar = rootView.findViewById(R.id.bottomAppBar);
        noInternetView = rootView.findViewById(R.id.no_internet_connection);
        homeRecycler = rootView.findViewById(R.id.home_page_recyclerview);
        retryButton = rootView.findViewById(R.id.retry_btn);
        homeFab = rootView.findViewById(R.id.floatingactionhome);
        // Resetting the flag lets a newly created view show the custom-order button again on
        // scroll.
        fabHidden = false;
        final LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        // Set the layout manager to your recyclerview
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        homeRecycler.setLayoutManager(layoutmanager);

        //custom order fab
        customOrderButton = rootView.findViewById(R.id.customorder);
        customOrderButton.setOnClickListener(this::onCustomOrderClick);

        homeFab.setOnClickListener(HomeFragment.this);
        retryButton.setOnClickListener(HomeFragment.this);

        // Fifteen CategoryItem entries whose third argument runs 1 to 9 and then 7, 8, 9 three
        // more times. The list feeds the "Brands We Repair" row.
        brandList = new ArrayList<>();

        brandList.add(new CategoryItem("", "", 1, ""));
        brandList.add(new CategoryItem("", "", 2, ""));
        brandList.add(new CategoryItem("", "", 3, ""));
        brandList.add(new CategoryItem("", "", 4, ""));
        brandList.add(new CategoryItem("", "", 5, ""));
        brandList.add(new CategoryItem("", "", 6, ""));
        brandList.add(new CategoryItem("", "", 7, ""));
        brandList.add(new CategoryItem("", "", 8, ""));
        brandList.add(new CategoryItem("", "", 9, ""));
        brandList.add(new CategoryItem("", "", 7, ""));
        brandList.add(new CategoryItem("", "", 8, ""));
        brandList.add(new CategoryItem("", "", 9, ""));
        brandList.add(new CategoryItem("", "", 7, ""));
        brandList.add(new CategoryItem("", "", 8, ""));
        brandList.add(new CategoryItem("", "", 9, ""));

        // Four BannerItem entries, each with "#ebebeb" as its second argument, feeding the first
        // home row.
        ArrayList<BannerItem> notifications = new ArrayList<>();
        notifications.add(new BannerItem("null", "#ebebeb", "", ""));
        notifications.add(new BannerItem("null", "#ebebeb", "", ""));
        notifications.add(new BannerItem("null", "#ebebeb", "", ""));
        notifications.add(new BannerItem("null", "#ebebeb", "", ""));

        // Seven ProductItem entries; the same list instance is passed to both the row at 258 and
        // the row at 259.
        ArrayList<ProductItem> enquiries = new ArrayList<>();
        enquiries.add(new ProductItem("", "", "", "", "", ""));
        enquiries.add(new ProductItem("", "", "", "", "", ""));
        enquiries.add(new ProductItem("", "", "", "", "", ""));
        enquiries.add(new ProductItem("", "", "", "", "", ""));
        enquiries.add(new ProductItem("", "", "", "", "", ""));
        enquiries.add(new ProductItem("", "", "", "", "", ""));
        enquiries.add(new ProductItem("", "", "", "", "", ""));

        //Adding to list
        homeItems = new ArrayList<>();
        // Five rows whose first arguments are 0, 8, 1, 2, 3 in that order. Each row uses a
        // different ListingData constructor, chosen by the shape of its arguments.
        homeItems.add(new ListingData(0, notifications, "multi_page_overlap", null, null));
        homeItems.add(new ListingData(8, "Brands We Repair", brandList, 1));
        homeItems.add(new ListingData(1, "", "#ebebeb", "", ""));
        homeItems.add(new ListingData(2, "", "#ebebeb", enquiries, new ArrayList<>()));
        homeItems.add(new ListingData(3, "", "#ebebeb", enquiries));

        if (networkInfo != null && networkInfo.isConnected()) {
            Main2Activity.navigationView.setVisibility(View.VISIBLE);
            noInternetView.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            homeRecycler.setVisibility(View.VISIBLE);
            //For Loading Home Data only
            if (AppData.homeSections.size() == 0){
                AppData.sectionTitles.clear();
                AppData.sectionTitles.add("HOME");
                homeAdapter = new HomeAdapter(homeItems, HomeFragment.this,remoteConfig.getBoolean("is_interstitial_ads_enabled"), ((Main2Activity)requireActivity()).interstitialAd);
                homeRecycler.setAdapter(homeAdapter);
                AppData.homeSections.add(new ArrayList<>());
                AppData.setupRecycler(homeRecycler,HomeFragment.this,0,"Home", lastDocument,remoteConfig.getBoolean("is_ads_enabled"),((Main2Activity)requireActivity()).interstitialAd);
            }else{
                // In this branch the homeItems list built above is not shown; the adapter works on
                // the cached section instead.
                homeAdapter = new HomeAdapter(AppData.homeSections.get(0),HomeFragment.this,remoteConfig.getBoolean("is_interstitial_ads_enabled"), ((Main2Activity)requireActivity()).interstitialAd);
                homeRecycler.setAdapter(homeAdapter);
            }
        } else {
            Main2Activity.navigationView.setVisibility(View.GONE);
            homeRecycler.setVisibility(View.GONE);
            noInternetView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        }


        homeRecycler.setLoadingMoreProgressStyle(4);
        homeRecycler.setRefreshProgressStyle(19);
        // onRefresh runs on pull-to-refresh and onLoadMore runs when the list reaches its end.
        homeRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //Refresh actions
                lastDocument = null;
                // Clearing lastDocument first makes loadHome's setupRecycler call page from the
                // start instead of after the last fetched document.
                loadHome();
            }

            @Override
            public void onLoadMore() {
                //hiding fab when loading
                customOrderButton.setVisibility(View.GONE);
                // Moving the button down by its own height sets the offset that a later
                // translationY(0) will slide back from.
                customOrderButton.animate().translationY(customOrderButton.getHeight());

                //Load more actions
                fabHidden = true;
                // Load-more uses the same section index and the current lastDocument, so it
                // continues where the previous page stopped.
                AppData.setupRecycler(homeRecycler, HomeFragment.this, 0, "Home", lastDocument,remoteConfig.getBoolean("is_ads_enabled"),((Main2Activity)requireActivity()).interstitialAd);
            }
        });
        homeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy (scrolling toward the top) hides the button. A positive dy shows
                // it again only while fabHidden is false, so after a load-more it stays hidden. A
                // dy of 0 changes nothing.
                if (dy < 0) {
                    if (customOrderButton.getVisibility() == View.VISIBLE) {
                        customOrderButton.setVisibility(View.GONE);
                        customOrderButton.animate().translationY(customOrderButton.getHeight());
                    }
                } else if (dy > 0) {
                    if (customOrderButton.getVisibility() == View.GONE) {
                        if (!fabHidden) {
                            customOrderButton.setVisibility(View.VISIBLE);
                            customOrderButton.animate().translationY(0);
                        } else {
                            customOrderButton.setVisibility(View.GONE);
                            customOrderButton.animate().translationY(customOrderButton.getHeight());
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        //bottom app bar event listeners

        bottomAppBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.facebookb:
                        Intent fbdown = new Intent(getContext(), Fbdown.class);
                        fbdown.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        App.configApplied = true;
                        startActivity(fbdown);
                        return true;
                    case R.id.walletb:
                        // This uses the same signed-in test as the custom-order button.
                        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                            Intent walletintent = new Intent(getContext(), WalletActivity.class);
                            startActivity(walletintent);
                        } else {
                            Toast.makeText(getContext(), "Login Required For this Action", Toast.LENGTH_SHORT).show();
                        }
                        // Returns true even when login blocks the action, so the click still
                        // counts as handled.
                        return true;
                    case R.id.helpb:
                        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                            Intent helpintent = new Intent(getActivity(), ActivateMobileActivity.class);
                            startActivity(helpintent);
                        } else {
                            Toast.makeText(getContext(), "Login Required For this Action", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    case R.id.whatsappb:
                        Intent whatsintent = new Intent(getContext(), WPActivity.class);
                        whatsintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(whatsintent);
                        return true;
                    case R.id.scanner:
                        // An interstitial is shown only when ads are on in remote config, the ad
                        // manager exists and its isLoaded() check passes.
                        if (remoteConfig.getBoolean("is_ads_enabled")
                                && ((Main2Activity)requireActivity()).interstitialAd != null){
                            if (((Main2Activity)requireActivity()).interstitialAd.isLoaded())
                                ((Main2Activity)requireActivity()).interstitialAd.show();
                        }

                        // Runtime permission checks apply from API 23 (M). Below that the camera
                        // permission is granted at install time, so the scanner opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Request code 100 is matched in onRequestPermissionsResult, which
                                // opens the scanner if the user grants the permission.
                                requestPermissions(
                                        new String[]{Manifest.permission.CAMERA}, 100);
                            } else {
                                Intent scannerintent = new Intent(getContext(), LiveBarcodeScanningActivity.class);
                                startActivity(scannerintent);
                            }
                        } else {
                            Intent scannerintent = new Intent(getContext(), LiveBarcodeScanningActivity.class);
                            startActivity(scannerintent);
                        }
                        // When an interstitial is shown, the scanner or the permission request is
                        // still started in the same click.
                        return true;
                    default:
                        break;
                }
                // Menu items with no case return false, leaving them unhandled.
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears view references and the static brandList. fabHidden, lastDocument and the AppData
        // state stay as they are.
        homeAdapter = null;
        homeRecycler = null;
        homeItems = null;
        brandList = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestcode, String[] permission, int[] result) {
        super.onRequestPermissionsResult(requestcode, permission, result);
        // Only request code 100 is handled, and it is the last case, so no break is needed.
        switch (requestcode) {
            case 100:
                // An empty result array means the request was interrupted, and it is treated the
                // same as a denial.
                if (result.length > 0 && result[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent scannerintent = new Intent(getContext(), LiveBarcodeScanningActivity.class);
                    startActivity(scannerintent);
                } else {
                    Toast.makeText(getContext(), "Allow Camera Permission If you want to use Scanner", Toast.LENGTH_LONG).show();
                }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //check review status
        int appLaunchCount = reviewPrefs.pref.getInt("applaunchcount", 0);
        // launch-count threshold from remote config, checked in two value sources before falling back to 0
        long requiredLaunchCount = remoteConfig.getLong("app_launch_count");
        // Example: with app_launch_count at 5, a stored count of 5 or more shows the dialog on
        // every resume until isreviewblocked becomes true. The long threshold is cast to int
        // before the compare.
        if (appLaunchCount >= (int) requiredLaunchCount
                && !reviewPrefs.pref.getBoolean("isreviewblocked", false)) {
            AppRatingDialog.Builder builder = new AppRatingDialog.Builder();
            builder.setPositiveButtonText("Rate");
            builder.setNeutralButtonText("Later");
            builder.setNegativeButtonText("No Thanks");
            builder.setNoteDescriptions(Arrays.asList("Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"));
            // Starts at 3 stars; onPositiveButtonClicked asks for written feedback only when the
            // rating is below 3.
            builder.setDefaultRating(3);
            builder.setStarColor(R.color.starColor);
            builder.setNoteDescriptionTextColor(R.color.noteDescriptionTextColor);
            builder.setTitleTextColor(R.color.titleTextColor);
            builder.setDescriptionTextColor(R.color.descriptionTextColor);
            builder.setHintTextColor(R.color.hintTextColor);
            builder.setCommentTextColor(R.color.commentTextColor);
            builder.setCommentBackgroundColor(R.color.commentbackground);
            builder.setWindowAnimation(R.style.MyDialogSlideHorizontalAnimation);
            builder.setTitle("Rate this application");
            builder.setDescription("Please select some stars and give your feedback.Thanks for your support");
            // Because input is off, the first dialog cannot return typed text, so its positive
            // click branches on the star rating alone.
            builder.setCommentInputEnabled(false);
            // The literal "null" is the comment the dialog uses when none is written; onPositiveButtonClicked compares
            // against it to tell a star-only rating from one with text.
            builder.setDefaultComment("null");
            builder.setHint("Please write your Review here ...");
            // Neither the back button nor a tap outside closes the dialog, so it ends only through
            // one of its three buttons and the callbacks they trigger.
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);

            AppRatingDialog ratingDialog = builder.create(getActivity());
            // Request code 100 together with the target fragment routes the button callbacks back
            // to this fragment.
            ratingDialog.setTargetFragment(this, 100);
            ratingDialog.show();
        }
    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {
        // Three outcomes. Below 3 stars with no comment opens a second dialog that has input
        // enabled. 3 or more stars with no comment opens the store page. Any written comment is
        // saved to Firestore. Example: 2 stars leads to the feedback dialog, and submitting text
        // there reaches the last branch; 4 stars leads to the store page.
        if (rating < 3 && comment.equals("null")) {
            //ask for feedback
            AppRatingDialog.Builder builder = new AppRatingDialog.Builder();
            builder.setPositiveButtonText("Submit");
            builder.setNeutralButtonText("Later");
            builder.setNegativeButtonText("No Thanks");
            builder.setNoteDescriptions(Arrays.asList("Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"));
            // The second dialog starts at the rating the user just picked.
            builder.setDefaultRating(rating);
            builder.setStarColor(R.color.starColor);
            builder.setNoteDescriptionTextColor(R.color.noteDescriptionTextColor);
            builder.setTitleTextColor(R.color.titleTextColor);
            builder.setDescriptionTextColor(R.color.descriptionTextColor);
            builder.setHintTextColor(R.color.hintTextColor);
            builder.setCommentTextColor(R.color.colorPrimaryDark);
            builder.setCommentBackgroundColor(R.color.commentback);
            builder.setWindowAnimation(R.style.MyDialogSlideHorizontalAnimation);
            builder.setTitle("Rate this application");
            builder.setDescription("Thank you for your rating. your feedback can help us improve. please write feedback");
            builder.setCommentInputEnabled(true);
            builder.setHint("Please write your feedback here ...");
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);

            AppRatingDialog ratingDialog = builder.create(getActivity());
            ratingDialog.setTargetFragment(this, 100);
            ratingDialog.show();
        } else if (comment.equals("null")) {
            //Open play store
            reviewPrefs.setAppLaunchCount(0);
            // Both preferences are updated before leaving, so onResume does not prompt again when
            // the user returns from the store.
            reviewPrefs.setReviewBlocked(true);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.mobile.solution"));
            // The store page opens in a new task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            //submit review
            HashMap<String, Object> reviewnode = new HashMap<>();
            // If AppData.fullName is null or empty, the fixed username string is stored instead.
            if (AppData.fullName == null || AppData.fullName.equals("")) {
                reviewnode.put("username", "undefiened");
            } else {
                reviewnode.put("username", AppData.fullName);
            }
            // Assumes a signed-in user: getCurrentUser() is used without a null check, so this fails if
            // the user is signed out.
            reviewnode.put("phonenumber", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
            reviewnode.put("userid", FirebaseAuth.getInstance().getCurrentUser().getUid());
            reviewnode.put("review_msg", comment);

            // Calling document() with no id makes Firestore generate a new one, so each submission
            // adds a separate review instead of overwriting one.
            FirebaseFirestore.getInstance().collection("APPREVIEWS")
                    .document()
                    .set(reviewnode)
                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // On failure nothing changes: the launch count and blocked flag stay
                            // as they were, so the prompt can appear again on a later resume.
                            if (task.isSuccessful()) {
                                //reset app launch count and block further review prompts
                                reviewPrefs.setAppLaunchCount(0);
                                reviewPrefs.setReviewBlocked(true);
                                Toast.makeText(getContext(), "Thank you so much for you feedback!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    }
}
