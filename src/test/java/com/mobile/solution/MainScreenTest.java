package com.mobile.solution;

import static com.mobile.solution.StartTestSupport.KNOWN_USER;
import static com.mobile.solution.StartTestSupport.freshApp;
import static com.mobile.solution.StartTestSupport.nextStarted;
import static com.mobile.solution.StartTestSupport.nextStartedClass;
import static com.mobile.solution.StartTestSupport.openMainScreen;
import static com.mobile.solution.StartTestSupport.settle;
import static com.mobile.solution.StartTestSupport.shownPage;
import static com.mobile.solution.StartTestSupport.tapDrawerItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.activities.CustomOrderActivity;
import com.mobile.solution.activities.LiveBarcodeScanningActivity;
import com.mobile.solution.activities.SaleOldMobileActivity;
import com.mobile.solution.fbdld.Fbdown;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.checkout.AboutFragment;
import app.checkout.AppData;
import app.checkout.CartFragment;
import app.checkout.ContactUsFragment;
import app.checkout.CustomOrderRequestsFragment;
import app.checkout.MyAccountFragment;
import app.checkout.NewsFragment;
import app.checkout.OrderHistoryFragment;
import app.checkout.PrivacyFragment;
import app.checkout.RewardsFragment;
import app.checkout.ServicesFragment;
import app.checkout.TermsFragment;
import app.checkout.WarrantyFragment;
import app.checkout.WishlistFragment;
import app.home.HomeFragment;
import app.statuses.WallpaperFragment;

/**
 * Each test boots the main screen against seeded data and checks one behaviour of the drawer,
 * toolbar, dialogs or back handling.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * freshApp and AppData.clearAppDatas reset process-wide state before every test. AppData
     * statics such as the cart ids and the email feed the badges and the sign-out checks, so
     * leftovers from an earlier test would change them.
     */
    @Before
    public void setUp() {
        freshApp();
        AppData.clearAppDatas();
    }

    @Test
    public void theDrawerOpensEachDestinationItLists() {
        // The user is signed in so that member-only items navigate instead of raising the sign-in
        // dialog. The camera is granted so both scan items are expected to start the scanner
        // directly.
        FirebaseAuth.getInstance().signInWithCustomToken(KNOWN_USER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Main2Activity main = openMainScreen();
        assertEquals(HomeFragment.class, shownPage(main));
        // The second cell decides the check. A String is the action of the started intent (the
        // share chooser). An Activity subclass is compared with the next started activity. Any
        // other class must be the fragment on screen.
        Object[][] destinations = {
                {R.id.nav_categories, CategoryFragment.class}, {R.id.nav_offers, OffersFragment.class},
                {R.id.nav_cart, CartFragment.class}, {R.id.nav_orders, OrderHistoryFragment.class},
                {R.id.nav_my_account, MyAccountFragment.class}, {R.id.nav_service, ServicesFragment.class},
                {R.id.nav_hot_deals, HotDealsFragment.class}, {R.id.nav_day_deals, DealsFragment.class},
                {R.id.nav_contactus, ContactUsFragment.class}, {R.id.nav_aboutus, AboutFragment.class},
                {R.id.nav_term_conditions, TermsFragment.class}, {R.id.nav_privacy, PrivacyFragment.class},
                {R.id.nav_scan_qr, LiveBarcodeScanningActivity.class}, {R.id.nav_invite, Intent.ACTION_CHOOSER},
                // the items MainDrawerListener routes once the drawer has closed
                {R.id.nav_my_cart, CartFragment.class}, {R.id.nav_my_orders, OrderHistoryFragment.class},
                {R.id.nav_my_wishlist, WishlistFragment.class}, {R.id.nav_my_rewards, RewardsFragment.class},
                {R.id.wallet, WalletActivity.class}, {R.id.nav_custom_order, CustomOrderActivity.class},
                {R.id.nav_my_cust_unlocking_req, CustomOrderRequestsFragment.class},
                {R.id.nav_dead_mob, SaleOldMobileActivity.class}, {R.id.news, NewsFragment.class},
                {R.id.wp_saver, WallpaperFragment.class}, {R.id.fb_saver, Fbdown.class},
                {R.id.scannerbarcode, LiveBarcodeScanningActivity.class},
                {R.id.subscribemc, MailChipSubscribeActivity.class}, {R.id.contecus, ContactUsFragment.class},
                {R.id.warranty, WarrantyFragment.class}, {R.id.terms, TermsFragment.class},
                {R.id.privacy, PrivacyFragment.class}, {R.id.about, AboutFragment.class},
                {R.id.share, Intent.ACTION_CHOOSER}, {R.id.nav_boomshopy, HomeFragment.class}};
        // Returning home after every row keeps each row independent of the one before and proves
        // home is reachable from every page.
        for (Object[] destination : destinations) {
            tapDrawerItem((int) destination[0]);
            // The resource entry name is used as the assertion message, so a failure names the
            // item that routed wrong.
            String item = main.getResources().getResourceEntryName((int) destination[0]);
            if (destination[1] instanceof String) {
                assertEquals(item, destination[1], nextStarted().getAction());
            } else if (android.app.Activity.class.isAssignableFrom((Class<?>) destination[1])) {
                assertEquals(item, ((Class<?>) destination[1]).getName(), nextStartedClass());
            } else {
                assertEquals(item, destination[1], shownPage(main));
            }
            tapDrawerItem(R.id.nav_home);
            assertEquals(HomeFragment.class, shownPage(main));
        }
        // home from a titled page: the home toolbar again
        tapDrawerItem(R.id.nav_my_wishlist);
        tapDrawerItem(R.id.nav_home);
        // Back on home, the cart action is present and DISPLAY_SHOW_TITLE is cleared, so the title
        // set by the wishlist page is gone.
        assertNotNull(main.toolbar.getMenu().findItem(R.id.main2_cart_icon));
        assertEquals(0, main.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_SHOW_TITLE);
    }

    @Test
    public void theNewsPageKeepsItsTabsOnTheScreen() {
        Main2Activity main = openMainScreen();
        tapDrawerItem(R.id.news);
        View tabs = main.findViewById(R.id.navigation);
        int[] at = new int[2];
        tabs.getLocationOnScreen(at);
        // The tab bar's bottom edge (its top y plus its height) must not go past the window's
        // height, so the tabs are not pushed off the screen.
        assertTrue(at[1] + tabs.getHeight() <= main.getWindow().getDecorView().getHeight());
    }

    @Test
    public void signedOutUsersGetTheSignInDialogForTheirOwnPagesAndShareWithoutANumber() {
        Main2Activity main = openMainScreen();
        // Signed out, the sign-out item is disabled.
        assertFalse(Main2Activity.navigationView.getMenu().findItem(R.id.nav_sign_out).isEnabled());
        // the first close of the drawer asks once
        for (boolean asks : new boolean[]{true, false}) {
            // With animate set to false, opening and closing take effect at once, so the dialog
            // can be checked on the next line. The second pass must not ask again.
            Main2Activity.drawerLayout.openDrawer(GravityCompat.START, false);
            Main2Activity.drawerLayout.closeDrawer(GravityCompat.START, false);
            assertEquals(asks, main.signInDialog.isShowing());
            main.signInDialog.dismiss();
        }
        // Every item here needs a signed-in user. Each tap must raise the sign-in dialog instead
        // of navigating.
        for (int item : new int[]{R.id.nav_my_account, R.id.nav_cart, R.id.nav_orders, R.id.nav_my_cart, R.id.nav_my_orders,
                R.id.nav_my_wishlist, R.id.wallet, R.id.nav_custom_order}) {
            tapDrawerItem(item);
            assertTrue(main.signInDialog.isShowing());
            main.signInDialog.dismiss();
        }
        // None of the guarded taps started an activity. The queue has to be empty here so the next
        // nextStarted call returns the chooser.
        assertNull(nextStarted());
        for (int item : new int[]{R.id.share, R.id.nav_invite}) {
            tapDrawerItem(item);
            // The chooser carries the real share intent in EXTRA_INTENT. Its subject is exactly
            // the phrase, with no number in front, because nobody is signed in.
            Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("invites you to shop with us", share.getStringExtra(Intent.EXTRA_SUBJECT));
        }
        main.toolbar.getMenu().findItem(R.id.main2_cart_icon).getActionView().performClick();
        assertTrue(main.signInDialog.isShowing());

        // Signing in from the dialog closes it, opens phone login and sets the static
        // referralFlag.
        main.signInDialog.findViewById(R.id.sign_in_btn).performClick();
        assertFalse(main.signInDialog.isShowing());
        assertEquals(PhoneLoginActivity.class.getName(), nextStartedClass());
        assertTrue(PhoneLoginActivity.referralFlag);
    }

    @Test
    public void theBadgesCountTheCartAndTheUnreadNotifications() {
        FirebaseAuth.getInstance().signInWithCustomToken(KNOWN_USER);
        Main2Activity main = openMainScreen();
        // Both badges use the same badge_count id inside different action views, so each is looked
        // up through its own menu item.
        TextView cart = main.toolbar.getMenu().findItem(R.id.main2_cart_icon).getActionView().findViewById(R.id.badge_count);
        TextView notifications = main.toolbar.getMenu().findItem(R.id.main2_notification_icon).getActionView().findViewById(R.id.badge_count);
        assertEquals(View.VISIBLE, cart.getVisibility());
        // The value 2 matches the two cart product ids the known user is seeded with, as the
        // sign-out test also asserts.
        assertEquals("2", cart.getText().toString());
        assertEquals("1", notifications.getText().toString());
    }

    @Test
    public void anotherVersionInRemoteConfigShowsTheUpdateDialog() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken(KNOWN_USER);
        openMainScreen();
        // With no remote config file, no update dialog appears.
        assertNull(updateDialog());

        useRemoteConfig("{\"current_app_version\": \"2.0\", \"app_url\": \"https://shop.example/app\"}");
        openMainScreen();
        AlertDialog optional = updateDialog();
        // The positive button opens app_url as the data of the started intent.
        optional.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("https://shop.example/app", nextStarted().getDataString());

        useRemoteConfig("{\"current_app_version\": \"2.0\", \"force_update_required\": true}");
        openMainScreen();
        AlertDialog forced = updateDialog();
        // A forced update hides the negative button and cannot be cancelled, so the user cannot
        // dismiss it.
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    /**
     * The remote config JSON is read from the file named in the remoteconfig.data property.
     * ShadowDialog.reset forgets dialogs from earlier opens, so updateDialog sees only those of
     * the next screen.
     */
    private static void useRemoteConfig(String json) throws Exception {
        File file = File.createTempFile("remoteconfig", ".json");
        Files.write(file.toPath(), json.getBytes());
        System.setProperty("remoteconfig.data", file.getPath());
        ShadowDialog.reset();
    }

    /**
     * Returns the first still-showing AlertDialog shown since the last reset, or null when there
     * is none.
     */
    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) return (AlertDialog) dialog;
        }
        return null;
    }

    @Test
    public void signOutClearsTheUserAndGoesToTheLogin() {
        FirebaseAuth.getInstance().signInWithCustomToken(KNOWN_USER);
        Main2Activity main = openMainScreen();
        assertEquals("Asha Verma", main.fullNameText.getText().toString());
        assertEquals(2, AppData.cartProductIds.size());
        android.content.SharedPreferences wallet = main.getSharedPreferences("referral", 0);
        // The referral prefs hold this month's wallet amount (40) and this week's (10). The test
        // only asserts that they are present before sign-out.
        assertEquals("40", wallet.getString("this_month_money", null));
        assertEquals("10", wallet.getString("this_week_money", null));

        // Sign-out must clear the Firebase user, the AppData email and the cart, start phone
        // login, and finish this screen.
        tapDrawerItem(R.id.nav_sign_out);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(AppData.email);
        assertTrue(AppData.cartProductIds.isEmpty());
        assertEquals(PhoneLoginActivity.class.getName(), nextStartedClass());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFromHomeAsksASecondPressAndFromAnotherPageGoesHome() {
        FirebaseAuth.getInstance().signInWithCustomToken(KNOWN_USER);
        Main2Activity main = openMainScreen();
        tapDrawerItem(R.id.nav_categories);
        main.onBackPressed();
        // settle lets the fragment transaction run before the shown page is read.
        settle();
        assertEquals(HomeFragment.class, shownPage(main));

        // On home, the first back press only shows the toast. The second one finishes the
        // activity.
        main.onBackPressed();
        assertEquals("Press Again To exit App", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLanguageSwitchRestartsTheMainScreenInTheOtherLanguage() throws Exception {
        Main2Activity main = openMainScreen();
        // Position 1 is the language selected at start. Tapping position 0 switches it to "hi".
        assertEquals(1, main.languageSwitch.getCheckedTogglePosition());
        // The switch restarts the process (System.exit) 500 ms after the tap: catch that exit.
        CountDownLatch exit = new CountDownLatch(1);
        // checkPermission allows everything, so installing this manager blocks nothing except
        // exit. checkExit counts down and then throws, so the JVM keeps running the test instead
        // of exiting.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit.countDown();
                throw new SecurityException("exit");
            }
        });
        try {
            main.languageSwitch.getChildAt(0).performClick();
            // Waits up to 5 s, which covers the 500 ms delay before the exit.
            assertTrue(exit.await(5, TimeUnit.SECONDS));
        } finally {
            // The manager is removed in finally, so later tests run without it even if the wait
            // fails.
            System.setSecurityManager(null);
        }
        assertEquals("hi", App.localeHelper.preferences.getString("language_key", null));
        Intent restart = nextStarted();
        assertEquals(Main2Activity.class.getName(), restart.getComponent().getClassName());
        // The restart intent clears the task. It is started here by hand to check the drawer
        // titles in the new language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Main2Activity hindi = HomeTestData.start(Main2Activity.class, restart);
        assertEquals("मेरा कार्ट", Main2Activity.navigationView.getMenu().findItem(R.id.nav_cart).getTitle().toString());
        assertEquals("होम", Main2Activity.navigationView.getMenu().findItem(R.id.nav_home).getTitle().toString());
        // The drawer is opened so the screenshot shows the translated menu.
        Main2Activity.drawerLayout.openDrawer(GravityCompat.START, false);
        HomeTestData.shot(hindi, "main-hindi");
    }
}
