/*
 * Runs the app's main screen: a navigation drawer, a toolbar and one content frame whose fragment
 * is swapped as the user moves between pages. onCreate builds the GPS, permission and sign-in
 * dialogs, reads Remote Config for ads and app updates, handles notification extras after a short
 * delay, and then picks the first page from the static fromCart and fromContactUs flags. Drawer
 * selections, toolbar items and back presses all go through replaceFragment or showFragment, which
 * record currentPage; onCreateOptionsMenu reads currentPage to decide which menu to inflate.
 * onStart refreshes the signed-in user and fills the drawer header from Firestore or from values
 * already cached in AppData.
 */
package com.mobile.solution;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.airbnb.lottie.LottieAnimationView;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.Helper.BaseActivity;
import com.mobile.solution.activities.LiveBarcodeScanningActivity;
import com.mobile.solution.news.Tools;
import com.mobile.solution.news.rests.RestAdapter;

import app.checkout.ActivityImageTarget;
import app.checkout.AdRequestListener;
import app.checkout.AppData;
import app.checkout.SignInOnDrawerClosedListener;
import app.checkout.OrderHistoryFragment;
import app.checkout.MyAccountFragment;
import app.checkout.CartFragment;
import app.checkout.MainDrawerListener;
import app.checkout.TermsFragment;
import app.checkout.ContactUsFragment;
import app.checkout.AboutFragment;
import app.checkout.PrivacyFragment;
import app.checkout.ServicesFragment;
import app.checkout.NewsDetailCallback;
import com.mobile.solution.preferences.AppPreferences;
import app.checkout.locale.LocaleHelper;
import app.news.notify.VersionHelper;
import app.home.HomeFragment;

import com.airbnb.lottie.RenderMode;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Main2Activity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, VersionHelper.Callback {

    /**
     * Static, so other classes can reach the drawer; onCreate reassigns it each time an instance
     * is created.
     */
    public static DrawerLayout drawerLayout;
    /**
     * fromCart is read once in onCreate to open straight into the cart, and is cleared when that
     * screen is left by up or back. needsHomeReset is set on sign-out and consumed by the next
     * onStart, which switches back to the home page.
     */
    public static boolean fromCart, needsHomeReset;
    /**
     * Incremented once per onCreate; because it is static, the count covers every instance created
     * in the process.
     */
    public static int createCount;
    /**
     * Holds the instance opened in cart mode so it can be reached from elsewhere; set to null when
     * that instance finishes through up or back.
     */
    public static Activity cartActivity;

    /**
     * Like fromCart, but opens the contact page. Leaving by up or back clears it and also finishes
     * the activity held in DeliveryActivity.contextActivity.
     */
    public static boolean fromContactUs;
    public CircleImageView profileImage;
    public TextView fullNameText, emailText;
    public ToggleSwitch languageSwitch;
    public ImageView actionbarLogo;
    public LottieAnimationView membershipAnimation;


    /**
     * signInDialog is shown instead of the target page whenever a signed-out user taps the cart,
     * notifications, account or orders. locationDisabledDialog sends the user to this app's
     * settings page.
     */
    public Dialog signInDialog, locationDisabledDialog;
    /**
     * -1 means no page has been committed yet. replaceFragment skips any page id equal to this
     * value. onCreateOptionsMenu inflates the main menu for 0 and the service menu for 55, and no
     * menu for other ids.
     */
    public int currentPage = -1;
    /**
     * Starts as null and is built in onCreate; showUpdateDialog checks it before testing whether a
     * location dialog is on screen.
     */
    public Dialog gpsDialog = null;
    public Snackbar locationSnackbar;
    /**
     * Reloaded from FirebaseAuth in every onStart and set to null on sign-out. Every sign-in gate
     * in this class tests this field, not FirebaseAuth directly.
     */
    public FirebaseUser currentUser;

    /**
     * The last drawer item handled. onNavigationItemSelected compares against it to decide whether
     * to close the drawer.
     */
    public MenuItem pendingMenuItem;
    public TextView cartBadgeCount;
    public AppPreferences prefs;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Set to true just before this app's details page in system settings is opened from the
     * permission dialog.
     */
    public boolean returnedFromSettings;
    public static NavigationView navigationView;
    /**
     * Stays null when Remote Config turns ads off, so the invite action falls back to sharing
     * directly.
     */
    public InterstitialAd interstitialAd;
    public FrameLayout contentFrame;
    /**
     * Taken from the toolbar's layout params at creation, so showFragment can restore scrolling
     * after it pins the toolbar for the cart page.
     */
    public int defaultScrollFlags;
    public Window window;
    public AppBarLayout.LayoutParams toolbarParams;
    public Toolbar toolbar;

    /**
     * The order of steps matters. setSupportActionBar needs the toolbar lookup first. The snackbar
     * needs drawerLayout, and the header views need navigationView. contentFrame must be found
     * before showFragment or replaceFragment run, because both read its id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        toolbar = findViewById(R.id.toolbar);
        actionbarLogo = findViewById(R.id.actionbar_logo);
        setSupportActionBar(toolbar);


        // Not cancelable, so the user can only leave it through the OK button, which is wired
        // further down to open the system location settings.
        gpsDialog = new Dialog(Main2Activity.this);
        gpsDialog.setTitle("GPS Required");
        gpsDialog.setContentView(R.layout.alertdialogforlocation);
        Button okbtn = gpsDialog.findViewById(R.id.okbtn);
        gpsDialog.setCancelable(false);
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // The whole ad setup runs only when the Remote Config flag is true; the listener is
        // attached after loadAd is started.
        if (remoteConfig.getBoolean("is_ads_enabled")) {
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_unit_id));
            interstitialAd.loadAd(Tools.getAdRequest(this));
            interstitialAd.setAdListener(new AdRequestListener(this, this));
        }

        locationDisabledDialog = new Dialog(Main2Activity.this);
        locationDisabledDialog.setTitle("Location permission Denied");
        locationDisabledDialog.setContentView(R.layout.alertdialogfordisablelocation);
        Button scanner_on_setting = locationDisabledDialog.findViewById(R.id.scanonsetting);
        locationDisabledDialog.setCancelable(false);

        // The builder only carries the context and a callback that is this activity. The branches
        // below cast the checker's callback back to Main2Activity to reach showUpdateDialog.
        VersionHelper.Builder versionBuilder = VersionHelper.builder(this);
        versionBuilder.callback = this;
        VersionHelper versionChecker = new VersionHelper(versionBuilder.context, versionBuilder.callback);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        // compare the installed version with the one published in remote config
        if (config.getBoolean("force_update_required")) {
            // This is a plain string comparison, so any difference counts, including a newer
            // installed build. "2.1" against "2.0" shows the non-cancelable dialog, identical
            // strings show nothing, and even "2.0" against "2.00" counts as different.
            String currentVersion = config.getString("current_app_version");
            String installedVersion = versionChecker.getAppVersion(versionChecker.context);
            String appURL = config.getString("app_url");
            if (!TextUtils.equals(currentVersion, installedVersion)) {
                VersionHelper.Callback callback = versionChecker.callback;
                if (callback != null) {
                    ((Main2Activity) callback).showUpdateDialog(appURL, true);
                }
            }
        } else {
            // Same comparison as above, but passes forced=false. showUpdateDialog then shows the
            // optional dialog only if the FORCE_UPDATE preference is set, and it clears that flag.
            String currentVersion = config.getString("current_app_version");
            String installedVersion = versionChecker.getAppVersion(versionChecker.context);
            String appURL = config.getString("app_url");
            if (!TextUtils.equals(currentVersion, installedVersion)) {
                VersionHelper.Callback callback = versionChecker.callback;
                if (callback != null) {
                    ((Main2Activity) callback).showUpdateDialog(appURL, false);
                }
            }
        }



        // A productId extra takes priority over link. A link of "SPECIAL DISCOUNT" opens the
        // category screen under that name. Any other non-empty link is parsed with
        // Integer.parseInt as a post id, so it must be a decimal number. A null or empty link does
        // nothing.
        if (getIntent() != null) {
            String id = getIntent().getStringExtra("id");
            String link = getIntent().getStringExtra("link");
            String productID = getIntent().getStringExtra("productId");
            if (productID != null) {
                // The progress dialog cannot be cancelled and stays up for the 3000 ms delay. It
                // is dismissed just before the product screen starts, and the id is passed as
                // PRODUCT_ID.
                final ProgressDialog progressDialog = new ProgressDialog(Main2Activity.this);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("We Are Redirecting To Product Page");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Intent productDetailIntent = new Intent(Main2Activity.this, ProductDetailsActivity.class);
                        productDetailIntent.putExtra("PRODUCT_ID", productID);
                        startActivity(productDetailIntent);

                    }
                }, 3000);
            } else {
                if (link != null) {
                    if (!link.equals("")) {
                        if (link.equals("SPECIAL DISCOUNT")) {
                            final ProgressDialog progressDialog = new ProgressDialog(Main2Activity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("We Are Redirecting To Offer Page");
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminate(true);
                            progressDialog.show();
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();

                                    Intent intent = new Intent(Main2Activity.this, CategoryActivity.class);
                                    intent.putExtra("categoryName", link);
                                    startActivity(intent);
                                }
                            }, 3000);
                        } else {
                            // Unlike the branches above, this dialog is not dismissed here. After
                            // 2000 ms it is passed on to openPostDetail, which shows it again and
                            // gives it to the request callback.
                            final ProgressDialog progressDialog = new ProgressDialog(Main2Activity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("We Are Redirecting To Offer Page");
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminate(true);
                            progressDialog.show();
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openPostDetail(Main2Activity.this, Integer.parseInt(link), progressDialog);
                                }
                            }, 2000);
                        }
                    }
                }
            }
        }


        Handler handler = new Handler();

        window = getWindow();

        createCount++;


        // Android applies the status bar colors that replaceFragment sets only while this window
        // flag is present.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        toolbarParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        defaultScrollFlags = toolbarParams.getScrollFlags();

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        prefs = new AppPreferences(this);

        // The snackbar needs drawerLayout as its anchor, so this must come after the drawer
        // lookup. The indefinite duration set next replaces LENGTH_LONG, so it stays until
        // dismissed.
        locationSnackbar = Snackbar.make(drawerLayout, getResources().getString(R.string.message_no_locaion_permission_snackbar), Snackbar.LENGTH_LONG);
        locationSnackbar.setDuration(Snackbar.LENGTH_INDEFINITE);

        // Dismisses both the snackbar and the dialog, then opens the system details page for this
        // package, built from a "package" URI of getPackageName().
        scanner_on_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationSnackbar.dismiss();
                returnedFromSettings = true;
                locationDisabledDialog.dismiss();
                Intent settingsIntent = new Intent();
                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(settingsIntent);
            }
        });
        // Opens the system location source settings screen by its action string.
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsDialog.dismiss();
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivity(intent);

            }
        });


        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // All four views come from header view 0, the only header this code reads.
        profileImage = navigationView.getHeaderView(0).findViewById(R.id.main2_profile_image);
        fullNameText = navigationView.getHeaderView(0).findViewById(R.id.main2_fullname);
        emailText = navigationView.getHeaderView(0).findViewById(R.id.main2_email);
        languageSwitch = navigationView.getHeaderView(0).findViewById(R.id.languageswitch);

        // For a signed-out user, the sign-out entry is disabled and greyed out. The span runs from
        // 0 to the title's length, so the whole title is colored.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            MenuItem signOutItem = navigationView.getMenu().findItem(R.id.nav_sign_out);
            SpannableString s = new SpannableString("Sign out");
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_gray)), 0, s.length(), 0);
            signOutItem.setTitle(s);
            signOutItem.setEnabled(false);
            drawerLayout.addDrawerListener(new SignInOnDrawerClosedListener(this, drawerLayout));
        }


        // Position 0 is Hindi. Any other default language, not only English, shows position 1 at
        // start.
        if (Locale.getDefault().getLanguage().equals("hi")) {
            languageSwitch.setCheckedTogglePosition(0);
        } else {
            languageSwitch.setCheckedTogglePosition(1);
        }

        // The scheduled tasks run on this Timer's own background thread, not on the UI thread.
        // changeLanguage is called from there after the 500 ms delay.
        Timer timer = new Timer();
        languageSwitch.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                if (position == 0) {
                    if (isChecked) {
                        // Each position switches to its own language; the 500 ms delay lets the
                        // switch animation show before the process exits.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                changeLanguage(Main2Activity.this, "hi",
                                        true);
                            }
                        }, 500);

                    }
                } else if (position == 1) {
                    if (isChecked) {
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                changeLanguage(Main2Activity.this, "en",
                                        true);
                            }
                        }, 500);

                    }
                }
            }
        });
        // A title-less, full-width dialog. Each caller sets how often the animation repeats (3 or
        // 4) just before calling show().
        signInDialog = new Dialog(this);
        signInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signInDialog.setContentView(R.layout.sign_in_dialog);


        // Loads the Lottie animation from the assets file with hardware rendering, safe mode on
        // and composition caching off.
        membershipAnimation = signInDialog.findViewById(R.id.imageView2);
        membershipAnimation.setAnimation("membership.json");
        membershipAnimation.setSafeMode(true);
        membershipAnimation.setRenderMode(RenderMode.HARDWARE);
        membershipAnimation.setCacheComposition(false);

        signInDialog.setCancelable(true);
        signInDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button dialogSignInBtn = signInDialog.findViewById(R.id.sign_in_btn);


        // Cart and contact modes lock the drawer closed and show an up arrow, and they never
        // register the navigation listener. Only cart mode records cartActivity. The cart uses
        // page id 1, which showFragment treats as the pinned-toolbar page.
        if (fromCart) {

            cartActivity = this;
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            contentFrame = findViewById(R.id.main2_framelayout);

            showFragment(getResources().getString(R.string.my_cart), new CartFragment(), 1);

        } else if (fromContactUs) {

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            contentFrame = findViewById(R.id.main2_framelayout);

            showFragment(getResources().getString(R.string.contact_us), new ContactUsFragment(), 23);

        } else {

            // Only normal mode handles drawer taps and marks item 0 (home) as checked.
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.getMenu().getItem(0).setChecked(true);


            contentFrame = findViewById(R.id.main2_framelayout);

            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(toggle);
            // sync the drawer indicator with the current drawer state
            toggle.syncState();
            // On recreation the fragment manager restores the fragment it had, so no new
            // HomeFragment is committed; only currentPage is set to 0 so the home menu is
            // inflated.
            if (savedInstanceState == null) {
                replaceFragment(new HomeFragment(), 0);
            } else {
                currentPage = 0;
            }
        }

        // Stops the animation however the dialog closes, whether by back, outside touch or the
        // sign-in button.
        signInDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                membershipAnimation.cancelAnimation();
            }
        });

        // The intent is built once and reused. The click sets PhoneLoginActivity.referralFlag
        // before the login screen starts.
        Intent phoneLoginIntent = new Intent(Main2Activity.this, PhoneLoginActivity.class);
        dialogSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneLoginActivity.referralFlag = true;
                signInDialog.dismiss();
                membershipAnimation.cancelAnimation();
                startActivity(phoneLoginIntent);
            }
        });


    }

    /**
     * Runs again after every invalidateOptionsMenu call (from showFragment, the back handling and
     * onStart), so the menu follows currentPage and the sign-in state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (currentPage == 55) {
            getMenuInflater().inflate(R.menu.service_menu, menu);
        }

        if (currentPage == 0) {
            // The title is hidden on home because the action bar logo is shown instead;
            // showFragment turns the title back on.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getMenuInflater().inflate(R.menu.main2, menu);
            // CART ITEM and badges
            MenuItem cartItem = menu.findItem(R.id.main2_cart_icon);
            // With a custom action view, taps reach the view's own click listener, attached below,
            // rather than onOptionsItemSelected.
            cartItem.setActionView(R.layout.badge_layout);
            ImageView cartIcon = cartItem.getActionView().findViewById(R.id.badge_icon);
            cartIcon.setImageResource(R.drawable.ic_shopping_cart_white_24dp);

            cartBadgeCount = cartItem.getActionView().findViewById(R.id.badge_count);
            if (currentUser != null) {
                // An empty cart list makes AppData.loadCartItems handle the badge. Otherwise the
                // badge shows the count, and 99 or more shows as "99".
                if (AppData.cartProductIds.size() == 0) {
                    // The Dialog and TextView are new instances that this activity does not keep.
                    // The badge view is the fourth argument, and false is passed as the third.
                    AppData.loadCartItems(this, new Dialog(this), false,
                            cartBadgeCount, new TextView(this), null);
                } else {
                    cartBadgeCount.setVisibility(View.VISIBLE);
                    if (AppData.cartProductIds.size() < 99) {
                        cartBadgeCount.setText(String.valueOf(AppData.cartProductIds.size()));
                    } else {
                        cartBadgeCount.setText("99");
                    }
                }
            }

            // A signed-out tap shows the sign-in dialog with 4 repeats; a signed-in tap opens the
            // cart page with id 1.
            cartItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentUser == null) {
                        membershipAnimation.setRepeatCount(4);
                        signInDialog.show();
                    } else {
                        showFragment(getResources().getString(R.string.my_cart), new CartFragment(), 1);
                    }
                }
            });

            // Notifications badge
            MenuItem notificationItem = menu.findItem(R.id.main2_notification_icon);
            notificationItem.setActionView(R.layout.badge_layout);
            ImageView notificationIcon = notificationItem.getActionView().findViewById(R.id.badge_icon);
            notificationIcon.setImageResource(R.drawable.ic_notifications_white_24dp);

            TextView notifyCount = notificationItem.getActionView().findViewById(R.id.badge_count);
            // The notification badge is refreshed only for a signed-in user, with false as the
            // first argument; onPause calls the same method with true.
            if (currentUser != null) {
                AppData.updateBadge(false, notifyCount);
            }
            notificationItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action view opens notifications without checking currentUser.
                    Intent intent = new Intent(Main2Activity.this, NotificationActivity.class);
                    startActivity(intent);
                }
            });
        }
        return true;
    }

    /**
     * Static helper. The dialog may already be showing when this is called. The post request is
     * queued asynchronously, and its callback receives both the activity and the dialog.
     */
    public static void openPostDetail(Main2Activity main2Activity, int id, ProgressDialog progressDialog) {
        progressDialog.show();
        RestAdapter.createAPI().getPostDetail(id).enqueue(new NewsDetailCallback(main2Activity, progressDialog));
    }

    /**
     * Each id handled here returns true; any other id falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.main2_search_icon) {
            Intent intent = new Intent(Main2Activity.this, SearchActivity.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.main2_notification_icon) {
            if (currentUser == null) {
                membershipAnimation.setRepeatCount(3);
                signInDialog.show();
            } else {
                Intent intent = new Intent(Main2Activity.this, NotificationActivity.class);
                startActivity(intent);
            }
            return true;
        }

        //noinspection SimplifiableIfStatement

        if (id == R.id.info_qr) {
            // The QR image is shown in a title-less, cancelable dialog with a transparent
            // background, so only the layout's content is visible.
            final Dialog qrDialog = new Dialog(this);
            qrDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            qrDialog.setContentView(R.layout.dialog_image);
            qrDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            qrDialog.setCancelable(true);
            qrDialog.show();
            return true;
        }

        if (id == R.id.main2_cart_icon) {
            if (currentUser == null) {
                membershipAnimation.setRepeatCount(3);
                signInDialog.show();
            } else {
                showFragment(getResources().getString(R.string.my_cart), new CartFragment(), 1);
            }
            return true;
        }
        // Cart mode clears fromCart and cartActivity around finish(). Any other mode clears
        // fromContactUs, finishes and clears DeliveryActivity.contextActivity if it is set, and
        // then finishes this activity.
        if (id == android.R.id.home) {
            if (fromCart) {
                fromCart = false;
                finish();
                cartActivity = null;
            } else {
                fromContactUs = false;
                if (DeliveryActivity.contextActivity != null) {
                    DeliveryActivity.contextActivity.finish();
                    DeliveryActivity.contextActivity = null;
                }
                invalidateOptionsMenu();
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing when the page id equals currentPage, so choosing the page already shown does
     * not commit it again. Page 4 gets a fixed purple status bar and toolbar; every other page
     * gets the theme colors back. For example, going from 0 to 4 recolors both bars, stores 4, and
     * fades the new fragment in.
     */
    public final void replaceFragment(Fragment fragment, int currentPage) {

        if (currentPage != this.currentPage) {

            if (currentPage == 4) {
                window.setStatusBarColor(Color.parseColor("#5B04B1"));
                toolbar.setBackgroundColor(Color.parseColor("#5B04B1"));
            } else {
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }

            // The parameter has the same name as the field, so this. is what writes the field.
            this.currentPage = currentPage;

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fede_out);
            fragmentTransaction.replace(contentFrame.getId(), fragment,
                    null);
            fragmentTransaction.commit();
        }
    }

    /**
     * Always hides the logo and shows the given title. When the page id is 1 or the activity is in
     * cart mode, the toolbar is pinned (scroll flags 0) and drawer item 3 is checked. Any other id
     * with fromCart false gets the saved default scroll flags back.
     */
    public final void showFragment(String title, Fragment fragment, int fragmentId) {

        actionbarLogo.setVisibility(View.GONE);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(title);

        invalidateOptionsMenu();

        replaceFragment(fragment, fragmentId);

        if (fragmentId != 1 && !fromCart) {
            toolbarParams.setScrollFlags(defaultScrollFlags);
        } else {
            navigationView.getMenu().getItem(3).setChecked(true);
            toolbarParams.setScrollFlags(0);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts at 0, so the first back press on home is always more than 2000 ms after it and shows
     * the warning.
     */
    public long lastBackPressTime = 0;

    /**
     * An open drawer is closed first. On home, a second press within 2000 ms exits: a press at
     * 10000 shows the toast and stores 10000, a press at 11500 (1500 ms later) exits, and a press
     * at 12500 would warn again. Cart mode finishes. Any other page returns to home.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (currentPage == 0) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {

                    DynamicToast.makeWarning(this, "Press Again To exit App", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();

                } else {
                    currentPage = -1;
                    super.onBackPressed();
                }

            } else if (fromCart) {

                cartActivity = null;
                fromCart = false;
                finish();

            } else {

                // Re-inflates the menu so the home icons and badges come back along with the home
                // fragment.
                invalidateOptionsMenu();
                replaceFragment(new HomeFragment(), 0);
                actionbarLogo.setVisibility(View.VISIBLE);
                navigationView.getMenu().getItem(0).setChecked(true);

                // In contact mode, after the switch to home, the activity still finishes, together
                // with any activity held in DeliveryActivity.contextActivity.
                if (fromContactUs) {

                    fromContactUs = false;

                    if (DeliveryActivity.contextActivity != null) {
                        DeliveryActivity.contextActivity.finish();
                        DeliveryActivity.contextActivity = null;
                    }

                    invalidateOptionsMenu();
                    finish();
                }


            }
        }
    }

    /**
     * The forced dialog cannot be cancelled; its only button opens the app URL. The optional
     * dialog appears only while FORCE_UPDATE is true. That flag is cleared and committed before
     * the dialog is built, so it is used up even when a location dialog blocks the display.
     */
    public void showUpdateDialog(String appURL, boolean forced) {
        if (forced) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("New version available");
                builder.setCancelable(false);
                builder.setMessage("MAJOR UPDATE. Please, update app to new version. in new version lots of bugs fixed & many new features available. ");
                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openUrl(Main2Activity.this, appURL);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
        } else {
            // Replaces the prefs field with a new instance before the flag is read.
            prefs = new AppPreferences(this);
            if (prefs.pref.getBoolean("FORCE_UPDATE", false)) {
                prefs.editor.putBoolean("FORCE_UPDATE", false);
                prefs.editor.commit();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("New version available");
                builder.setMessage("Please, update app to new version. in new version lots of bugs fixed & many new features available. ");

                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openUrl(Main2Activity.this, appURL);
                    }
                });
                builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                if (gpsDialog != null) {
                    if (!gpsDialog.isShowing() && !locationDisabledDialog.isShowing()) {
                        dialog.show();
                        // The buttons are colored after show(), because AlertDialog creates its
                        // buttons only when the dialog is shown.
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.copenRed));
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.green));

                    }
                }
            }
        }

    }

    /**
     * The URL is opened with ACTION_VIEW, and the new-task flag lets the target start in its own
     * task.
     */
    public static void openUrl(Main2Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

    }

    /**
     * The share text is the fixed store link. The subject is the user's phone number directly
     * followed by the inviteyou string, trimmed, and the chooser title is the sharelink string.
     */
    public static void shareApp(Main2Activity mainActivity) {
        Intent ishare = new Intent();
        ishare.setAction(Intent.ACTION_SEND);
        ishare.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.mobile.solution");
        ishare.setType("text/plain");
        // Signed out, the subject is the invitation without a number.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        ishare.putExtra(Intent.EXTRA_SUBJECT, ((user == null ? "" : user.getPhoneNumber()) + mainActivity.getResources().getString(R.string.inviteyou)).trim());
        mainActivity.startActivity(Intent.createChooser(ishare, mainActivity.getResources().getString(R.string.sharelink)));
    }

    /**
     * Only request code 100, the camera request from the drawer's scan item, is handled. If the
     * first result is granted the scanner opens; otherwise a long toast explains why. Other codes
     * are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 100: {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Main2Activity.this, LiveBarcodeScanningActivity.class));

                } else {

                    Toast.makeText(this, "Allow Camera Permission If you want to use Scanner", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    // drawer item selection
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // changed is set only by items that swap the page. Items gated on sign-in leave it false
        // and show the sign-in dialog when the user is signed out.
        int id = item.getItemId();
        item.setCheckable(true);
        boolean changed = false;


        // Home clears the options menu first and brings back the logo that showFragment hides.
        if (id == R.id.nav_home) {
            changed = true;
            invalidateOptionsMenu();
            replaceFragment(new HomeFragment(), 0);
            actionbarLogo.setVisibility(View.VISIBLE);

        } else if (id == R.id.nav_categories) {
            changed = true;

            // This calls replaceFragment directly and not showFragment, so the logo, title
            // visibility and scroll flags are left as they were; only the title text is set. The
            // same holds for the service, offers, deals and info pages below.
            replaceFragment(new CategoryFragment(), AppData.CATEGORY_FRAGMENT);
            getSupportActionBar().setTitle(getResources().getString(R.string.categories));

        } else if (id == R.id.nav_my_account) {

            if (currentUser != null) {
                changed = true;

                showFragment(getResources().getString(R.string.myaccount), new MyAccountFragment(), AppData.MY_ACCOUNT_FRAGMENT);

            } else {
                membershipAnimation.setRepeatCount(4);
                signInDialog.show();
            }

        } else if (id == R.id.nav_service) {
            changed = true;
            // Page id 55 is the value onCreateOptionsMenu checks for the service menu. The title
            // is set to an empty string.
            replaceFragment(new ServicesFragment(), 55);
            getSupportActionBar().setTitle("");

        } else if (id == R.id.nav_offers) {
            changed = true;
            // Page id 4 makes replaceFragment apply the purple status bar and toolbar color.
            replaceFragment(new OffersFragment(), 4);
            getSupportActionBar().setTitle(getResources().getString(R.string.offer));

        } else if (id == R.id.nav_cart) {
            if (currentUser != null) {
                changed = true;
                showFragment(getResources().getString(R.string.my_cart), new CartFragment(), 1);
            } else {
                membershipAnimation.setRepeatCount(4);
                signInDialog.show();
            }
        } else if (id == R.id.nav_orders) {
            if (currentUser != null) {
                changed = true;
                showFragment(getResources().getString(R.string.My_orders), new OrderHistoryFragment(), AppData.MY_ORDERS_FRAGMENT);
            } else {
                membershipAnimation.setRepeatCount(4);
                signInDialog.show();
            }
        } else if (id == R.id.nav_hot_deals) {
            changed = true;
            replaceFragment(new HotDealsFragment(), AppData.HOT_DEALS_FRAGMENT);
            getSupportActionBar().setTitle(getResources().getString(R.string.hotdeals));

        } else if (id == R.id.nav_day_deals) {
            changed = true;
            replaceFragment(new DealsFragment(), AppData.DEAL_FRAGMENT);
            getSupportActionBar().setTitle(getResources().getString(R.string.deals_of_the_day));


        } else if (id == R.id.nav_aboutus) {
            changed = true;
            replaceFragment(new AboutFragment(), AppData.ABOUT_US_FRAGMENT);

        } else if (id == R.id.nav_term_conditions) {
            changed = true;
            replaceFragment(new TermsFragment(), AppData.TERMS_FRAGMENT);

        } else if (id == R.id.nav_privacy) {
            changed = true;
            replaceFragment(new PrivacyFragment(), AppData.PRIVACY_FRAGMENT);

        } else if (id == R.id.nav_EnterReferalCode) {
            changed = true;

        } else if (id == R.id.nav_contactus) {
            changed = true;
            showFragment(getResources().getString(R.string.contact_us), new ContactUsFragment(), 23);

        } else if (id == R.id.nav_scan_qr) {
            // Without camera permission it asks for it with request code 100, and
            // onRequestPermissionsResult then opens the scanner.
            if (ContextCompat.checkSelfPermission(Main2Activity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                startActivity(new Intent(Main2Activity.this, LiveBarcodeScanningActivity.class));
            }
        } else if (id == R.id.nav_invite) {
            // A loaded interstitial is shown. If the ad is missing or not loaded yet, the share
            // sheet opens instead.
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    shareApp(Main2Activity.this);
                }
            } else {
                shareApp(Main2Activity.this);
            }

        } else if (id == R.id.nav_sign_out) {
            // Clears currentUser before signing out, then resets the ad flag and the user data
            // cached statically in AppData. needsHomeReset makes the next onStart show the home
            // page.
            currentUser = null;
            FirebaseAuth.getInstance().signOut();
            AdRequestListener.signedInAdShown = false;
            needsHomeReset = true;
            profileImage.setImageResource(0);
            AppData.clearAppDatas();
            AppData.showUserNotificationDialog = true;
            AppData.orderSuccessCount = 0;
            AppData.calculatedTotal = 0.0;

        }

        // Unchecks item 0, the home entry checked at startup, once another page has been chosen.
        if (changed) {
            navigationView.getMenu().getItem(0).setChecked(false);
        }

        // Choosing the item that is already pending neither adds a listener nor closes the drawer.
        // A different item is stored, a new MainDrawerListener is added, and the drawer closes.
        if (pendingMenuItem != item) {
            pendingMenuItem = item;
            drawerLayout.addDrawerListener(new MainDrawerListener(this, drawerLayout));
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        return true;


    }

    /**
     * For a signed-in user, calls AppData.updateBadge(true, null) when the activity goes to the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (currentUser != null) {
            AppData.updateBadge(true, null);
        }
    }

    /**
     * Runs on every return to the foreground. The drawer's last item is enabled only when someone
     * is signed in.
     */
    @Override
    public void onStart() {
        super.onStart();

        AppPreferences appPreferences = new AppPreferences(Main2Activity.this);

        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        if (currentUser == null) {
            navigationView.getMenu().getItem(navigationView.getMenu().size() - 1).setEnabled(false);
        } else {
            // The user document is fetched only while AppData.email is null, which is the case at
            // first and after sign-out clears AppData. Later starts reuse the cached values.
            if (AppData.email == null) {
                // The result is delivered on the main thread, so the header views can be updated
                // inside the callback.
                FirebaseFirestore.getInstance().collection("USERS").document(currentUser.getUid()).get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            AppData.fullName = task.getResult().get("fullname", String.class);
                            AppData.email = task.getResult().get("email", String.class);
                            AppData.profileUrl = task.getResult().get("profile", String.class);
                            AppData.phoneUpdate = task.getResult().getTimestamp("phoneupdate").toDate();

                            // Formats the registration date as two-digit day, two-digit month and
                            // four-digit year, separated by slashes.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            String createdDate = dateFormat.format(task.getResult().getTimestamp("registered_date").toDate());

                            // Each value is committed on its own, so every write reaches storage
                            // synchronously before the next one.
                            appPreferences.editor.putString("join_date", createdDate);
                            appPreferences.editor.commit();
                            appPreferences.editor.putString("wallet_money", task.getResult().getLong("money").toString());
                            appPreferences.editor.commit();
                            appPreferences.editor.putString("this_month_money", task.getResult().getLong("thimonthmoney").toString());
                            appPreferences.editor.commit();
                            appPreferences.editor.putString("this_week_money", task.getResult().getLong("thisweekmoney").toString());
                            appPreferences.editor.commit();
                            appPreferences.editor.putString("setimei", task.getResult().get("activatedmobileimei", String.class));
                            appPreferences.editor.commit();
                            appPreferences.editor.putBoolean("mobileactivated", task.getResult().get("ismobileactivated", Boolean.class).booleanValue());
                            appPreferences.editor.commit();

                            fullNameText.setText(AppData.fullName);
                            // Shows the email from index 3 onward, dropping its first three
                            // characters; the cached branch below does the same.
                            emailText.setText(AppData.email.substring(3));

                            // An empty profile URL loads the default images. Otherwise Glide shows
                            // the photo with a placeholder, and the same URL goes to
                            // loadProfileImages.
                            if (AppData.profileUrl.equals("")) {
                                loadProfileImages(Main2Activity.this, true, null);
                            } else {
                                Glide.with(Main2Activity.this).load(AppData.profileUrl).placeholder(R.drawable.ic_person_).into(profileImage);
                                loadProfileImages(Main2Activity.this, false, AppData.profileUrl);
                            }

                        } else {
                            String error = task.getException().getMessage();
                            DynamicToast.makeError(Main2Activity.this, error, Toast.LENGTH_SHORT).show();
                        }
                    }


                });
            } else {
                fullNameText.setText(AppData.fullName);
                emailText.setText(AppData.email.substring(3));

                // The cached path makes no network call for an empty URL; it shows the local
                // placeholder drawable directly.
                if (AppData.profileUrl.equals("")) {
                    profileImage.setImageResource(R.drawable.ic_person_);
                } else {
                    Glide.with(Main2Activity.this).load(AppData.profileUrl).placeholder(R.drawable.ic_person_).into(profileImage);
                }
            }

            navigationView.getMenu().getItem(navigationView.getMenu().size() - 1).setEnabled(true);
        }


        // Consumed once: after a sign-out, the first onStart goes back to home with the logo shown
        // and item 0 checked.
        if (needsHomeReset) {
            needsHomeReset = false;
            actionbarLogo.setVisibility(View.VISIBLE);
            replaceFragment(new HomeFragment(), 0);
            navigationView.getMenu().getItem(0).setChecked(true);

        }

        // Rebuilds the options menu so the sign-in checks and badges use the currentUser just
        // loaded.
        invalidateOptionsMenu();
    }

    /**
     * Builds a list of exactly two URLs, a fixed header image first and then the user's photo or a
     * default user icon when there is none. Each one is loaded with Picasso into its own new
     * ActivityImageTarget.
     */
    public static void loadProfileImages(Main2Activity activity, boolean dontHaveApic, String url) {

        ArrayList images = new ArrayList<>();

        images.add("https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/header.jpg?alt=media&token=YOUR_STORAGE_TOKEN");
        if (dontHaveApic) {
            images.add("https://img.icons8.com/plasticine/100/000000/user.png");
        } else {
            images.add(url);
        }

        for (int i = 0; i < images.size(); i++) {
            Picasso.with(activity.getApplicationContext())
                    .load((String) images.get(i))
                    .into(new ActivityImageTarget(activity));
        }
    }

    /**
     * The language is written with commit() rather than apply() so it is on disk before
     * System.exit ends the process. The relaunch clears the current task, so only the new
     * Main2Activity remains. The method always returns true.
     */
    public static boolean changeLanguage(Main2Activity activity, String lang, boolean restartApp) {
        LocaleHelper localeHelper = App.localeHelper;
        localeHelper.preferences.edit().putString("language_key", lang).commit();
        localeHelper.applyLocale(activity, lang);
        activity.startActivity(new Intent(activity, Main2Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        if (restartApp) {
            System.exit(0);
        }
        return true;
    }
}
