/*
 * Carries out a navigation drawer choice of Main2Activity after the drawer has finished closing,
 * using the id of the activity's pendingMenuItem. Two if-chains run one after the other. The first
 * opens pages, screens and sharing without a sign-in check. The second shows the sign-in dialog
 * for the user's own pages when currentUser is null, and otherwise opens them, signs out or asks
 * for a Play in-app review. That review request finishes asynchronously and continues in
 * showReviewDialog, and the listener unregisters itself at the end.
 */
package app.checkout;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.App;
import com.mobile.solution.MailChipSubscribeActivity;
import com.mobile.solution.Main2Activity;
import com.mobile.solution.PhoneLoginActivity;
import com.mobile.solution.R;
import com.mobile.solution.WalletActivity;
import com.mobile.solution.activities.CustomOrderActivity;
import com.mobile.solution.activities.LiveBarcodeScanningActivity;
import com.mobile.solution.activities.SaleOldMobileActivity;
import com.mobile.solution.fbdld.Fbdown;

import app.home.HomeFragment;
import app.statuses.WallpaperFragment;


public class MainDrawerListener extends DrawerLayout.SimpleDrawerListener {
    /**
     * Activity whose menu item, user, dialogs, ad and fragment methods the branches read or
     * change.
     */
    public final Main2Activity activity;
    /**
     * Drawer this listener is registered on, and removes itself from after handling one close.
     */
    public final DrawerLayout drawer;

    public MainDrawerListener(Main2Activity activity, DrawerLayout drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // pendingMenuItem must be non-null when the drawer closes; an id that matches neither
        // chain only unregisters the listener.
        int id = this.activity.pendingMenuItem.getItemId();

        if (id == R.id.nav_boomshopy) {
            this.activity.actionbarLogo.setVisibility(View.VISIBLE);
            this.activity.invalidateOptionsMenu();
            // Only the home item uses replaceFragment, after showing the logo and rebuilding the
            // options menu.
            this.activity.replaceFragment(new HomeFragment(), 0);

        } else if (id == R.id.wp_saver) {
            // showFragment gets a title from string resources, a newly built fragment and a fixed
            // int for each item, so every selection creates a fresh fragment.
            this.activity.showFragment(this.activity.getString(R.string.wp_status_saver), new WallpaperFragment(), 40);

        } else if (id == R.id.news) {
            this.activity.showFragment(this.activity.getString(R.string.news), new NewsFragment(), 53);

        } else if (id == R.id.nav_dead_mob) {
            Intent intent = new Intent(this.activity, SaleOldMobileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(intent);

        } else if (id == R.id.scannerbarcode) {
            // The interstitial is shown only if it exists and has loaded; the scanner launch below
            // goes ahead in either case.
            if (this.activity.interstitialAd != null) {
                if (this.activity.interstitialAd.isLoaded()) {
                    this.activity.interstitialAd.show();
                }
            }

            // Runtime camera permission applies only from Android M on, so older versions open the
            // scanner directly. When permission is missing, only the request with code 100 is made
            // and the scanner is not opened here; the answer is delivered to the activity's
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (this.activity.checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    this.activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);

                } else {
                    Intent intent = new Intent(this.activity, LiveBarcodeScanningActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    this.activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this.activity, LiveBarcodeScanningActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.activity.startActivity(intent);
            }

        } else if (id == R.id.nav_custom_order && this.activity.currentUser != null) {
            Intent intent = new Intent(this.activity, CustomOrderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(intent);

        } else if (id == R.id.fb_saver) {
            Intent intent = new Intent(this.activity, Fbdown.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(intent);

        } else if (id == R.id.subscribemc) {
            Intent intent = new Intent(this.activity, MailChipSubscribeActivity.class);
            this.activity.startActivity(intent);

        } else if (id == R.id.privacy) {
            WebView webView = new WebView(this.activity);
            webView.destroy();

            // The locale is reapplied before getString reads the privacy title, so the title uses
            // that locale.
            App.localeHelper.applyLocale(this.activity);

            this.activity.showFragment(this.activity.getString(R.string.privacy_policy), new PrivacyFragment(), 18);

        } else if (id == R.id.terms) {
            this.activity.showFragment(this.activity.getString(R.string.terms_and_condition), new TermsFragment(), 20);

        } else if (id == R.id.warranty) {
            this.activity.showFragment(this.activity.getString(R.string.warranty_policy), new WarrantyFragment(), 25);

        } else if (id == R.id.about) {
            this.activity.showFragment(this.activity.getString(R.string.about), new AboutFragment(), 155);

        } else if (id == R.id.share) {
            Main2Activity.shareApp(this.activity);
        }

        // A separate if-chain; only nav_custom_order is in both (signed in above, signed out here), so
        // at most one branch of both chains runs. Signed out, the user's own pages show
        // Main2Activity's sign-in dialog instead, as its own items do.
        if (this.activity.currentUser == null && (id == R.id.nav_my_cart || id == R.id.nav_my_orders || id == R.id.nav_my_wishlist
                || id == R.id.wallet || id == R.id.nav_custom_order)) {
            this.activity.membershipAnimation.setRepeatCount(4);
            this.activity.signInDialog.show();

        } else if (id == R.id.wallet) {
            // Reached only when signed in, because the signed-out wallet case is caught by the
            // first condition of this chain.
            Intent intent = new Intent(this.activity, WalletActivity.class);
            this.activity.startActivity(intent);

        } else if (id == R.id.contecus) {
            // contecus, nav_my_rewards and nav_my_cust_unlocking_req are not in the sign-in check,
            // so they open whether or not a user is signed in.
            this.activity.showFragment(this.activity.getString(R.string.contact_us), new ContactUsFragment(), 6);

        } else if (id == R.id.nav_my_orders) {
            this.activity.showFragment(this.activity.getString(R.string.my_orders), new OrderHistoryFragment(), 2);

        } else if (id == R.id.nav_my_rewards) {
            this.activity.showFragment(this.activity.getString(R.string.my_rewards), new RewardsFragment(), 4);

        } else if (id == R.id.nav_my_cart) {
            this.activity.showFragment(this.activity.getString(R.string.my_cart), new CartFragment(), 1);

        } else if (id == R.id.nav_my_cust_unlocking_req) {
            this.activity.showFragment(this.activity.getString(R.string.mycustom_order_and_unlocking_request), new CustomOrderRequestsFragment(), 55);

        } else if (id == R.id.nav_my_wishlist) {
            this.activity.showFragment(this.activity.getString(R.string.my_wishlist), new WishlistFragment(), 3);

        } else if (id == R.id.nav_my_account && this.activity.currentUser != null) {
            // (signed out, Main2Activity has shown the sign-in dialog for this item instead)
            this.activity.showFragment(this.activity.getString(R.string.my_account), new MyAccountFragment(), 5);

        } else if (id == R.id.nav_sign_out) {
            // Sign-out first blanks the stored referral link; commit writes it synchronously,
            // before the activity finishes.
            SharedPreferences preferences = this.activity.getSharedPreferences("referral", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("referal_url", "");
            editor.commit();

            // After Firebase sign-out, the cached user, AppData, the HomeFragment fab flag and the
            // interstitial are reset, so these old-session values are not reused once
            // PhoneLoginActivity starts.
            FirebaseAuth.getInstance().signOut();

            this.activity.currentUser = null;
            AppData.clearAppDatas();

            HomeFragment.fabHidden = false;
            this.activity.interstitialAd = null;

            Intent intent = new Intent(this.activity, PhoneLoginActivity.class);
            this.activity.startActivity(intent);
            // Finishing closes Main2Activity after the login screen is started, so it does not
            // stay in the back stack under it.
            this.activity.finish();

        } else if (id == R.id.nav_google_play_review) {
            // Request the in-app review info; the flow is launched once it arrives
            Context context = this.activity;
            ReviewManager reviewManager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            // The lambda keeps reviewManager, so showReviewDialog launches the flow from the same
            // manager that made the request.
            OnCompleteListener<ReviewInfo> requestListener = requestTask -> showReviewDialog(reviewManager, requestTask);
            request.addOnCompleteListener(requestListener);
        }

        // Unregistering after one close means a later close acts only if the activity adds a
        // listener again.
        drawer.removeDrawerListener(this);
    }

    /**
     * Launches the review flow with the ReviewInfo of a finished request and shows nothing if the
     * request failed. When the flow completes, a TaskCompletionListener bound to this listener is
     * notified.
     */
    public void showReviewDialog(ReviewManager reviewManager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();

            Task<Void> flow = reviewManager.launchReviewFlow(this.activity, reviewInfo);
            TaskCompletionListener flowListener = new TaskCompletionListener(this);
            flow.addOnCompleteListener(flowListener);
        }
    }
}
