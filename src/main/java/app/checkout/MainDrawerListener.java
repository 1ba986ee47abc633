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

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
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

import d.i.b.e.a.e.b;
import d.i.b.e.a.e.c;
import d.i.b.e.a.e.e_2;
import d.i.b.e.a.e.g_2;
import d.i.b.e.a.g.a;
import d.i.b.e.a.g.n_2;
import d.i.b.e.a.g.r;

import java.util.concurrent.Executor;

/**
 * Runs the navigation for the tapped menu item once the drawer has fully closed, so the transition
 * does not stutter.
 */
public class MainDrawerListener extends DrawerLayout.f_2 {
    public final Main2Activity activity;
    public final DrawerLayout drawer;

    public MainDrawerListener(Main2Activity activity, DrawerLayout drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }

    @Override
    public void b(View drawerView) {
        int id = this.activity.pendingMenuItem.getItemId();

        // The integers passed to showFragment identify each screen to Main2Activity and must stay
        // unique per screen.
        if (id == R.id.nav_boomshopy) {
            this.activity.actionbarLogo.setVisibility(View.VISIBLE);
            this.activity.invalidateOptionsMenu();
            this.activity.replaceFragment(new HomeFragment(), 0);

        } else if (id == R.id.wp_saver) {
            this.activity.showFragment(this.activity.getString(R.string.wp_status_saver), new WallpaperFragment(), 40);

        } else if (id == R.id.news) {
            this.activity.showFragment(this.activity.getString(R.string.news), new NewsFragment(), 53);

        } else if (id == R.id.nav_dead_mob) {
            Intent intent = new Intent(this.activity, SaleOldMobileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(intent);

        } else if (id == R.id.scannerbarcode) {
            // Shows a loaded interstitial before the scanner opens.
            if (this.activity.interstitial != null) {
                if (this.activity.interstitial.a()) {
                    this.activity.interstitial.g();
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (this.activity.checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 must match the permission result handler in Main2Activity;
                    // the scanner does not open until permission is granted.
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

        } else if (id == R.id.nav_custom_order) {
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
            // A WebView is created and destroyed at once, then the locale is re-applied, because
            // creating a WebView can reset the app locale.
            WebView webView = new WebView(this.activity);
            webView.destroy();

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

        // A separate if-chain; these ids never match the ones above, so at most one branch of both
        // chains runs.
        if (id == R.id.wallet) {
            Intent intent = new Intent(this.activity, WalletActivity.class);
            this.activity.startActivity(intent);

        } else if (id == R.id.contecus) {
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

        } else if (id == R.id.nav_my_account) {
            this.activity.showFragment(this.activity.getString(R.string.my_account), new AccountFragment(), 5);

        } else if (id == R.id.nav_sign_out) {
            SharedPreferences preferences = this.activity.getSharedPreferences("referral", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The referral link is cleared before sign out, so it is not reused for the next
            // account.
            editor.putString("referal_url", "");
            editor.commit();

            FirebaseAuth.getInstance().f();

            AppData.currentUser = null;
            AppData.clearSession();

            HomeFragment.fabHidden = false;
            HomeFragment.adManager = null;

            Intent intent = new Intent(this.activity, PhoneLoginActivity.class);
            this.activity.startActivity(intent);
            // Finishing stops the user returning to the signed-in screen with Back.
            this.activity.finish();

        } else if (id == R.id.nav_google_play_review) {
            // Request the in-app review info; the flow is launched once it arrives
            Context context = this.activity;
            // Request the review info off the main thread; showReviewDialog runs when it arrives.
            PlayCoreDialogWrapperActivity.a(context);
            Context applicationContext = context.getApplicationContext();
            Context managerContext = applicationContext != null ? applicationContext : context;
            c reviewManager = new c(new g_2(managerContext));
            g_2 reviewService = reviewManager.a;
            g_2.c.b(4, "requestInAppReview (%s)", new Object[]{reviewService.b});
            n_2 requestSource = new n_2<>();
            reviewService.a.a(new e_2(reviewService, requestSource, requestSource));
            r request = requestSource.a;
            a requestListener = requestTask -> showReviewDialog(reviewManager, requestTask);
            Executor executor = d.i.b.e.a.g.e_2.a;
            request.b.a(new d.i.b.e.a.g.g_2<>(executor, requestListener));
            request.c();
        }

        // The listener removes itself, so each drawer close handles only one pending item.
        drawer.u(this);
    }

    /**
     * Launches the review flow only when the info request succeeded; a failure is ignored
     * silently.
     */
    public void showReviewDialog(c reviewManager, r task) {
        if (task.e()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.d();

            Intent intent = new Intent(this.activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", ((d.i.b.e.a.e.a) reviewInfo).b);
            // Passes the current system UI flags so the review dialog keeps the same fullscreen
            // state.
            intent.putExtra("window_flags", this.activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            n_2 flowSource = new n_2<>();
            intent.putExtra("result_receiver", new b(reviewManager.b, flowSource));
            this.activity.startActivity(intent);
            r flow = flowSource.a;
            ReviewFlowListener flowListener = new ReviewFlowListener(this);
            Executor executor = d.i.b.e.a.g.e_2.a;
            flow.b.a(new d.i.b.e.a.g.g_2<>(executor, flowListener));
            flow.c();
        }
    }
}
