/*
 * Handles a drawer choice of Main2Activity after the drawer has closed, like MainDrawerListener
 * but with a shorter set of items and no sign-in check. It reads the id of pendingMenuItem and
 * runs the one matching branch to show a fragment, start an activity or share the app. It then
 * removes itself from the drawer, so it acts on a single close.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mobile.solution.App;
import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;
import com.mobile.solution.activities.CustomOrderActivity;
import com.mobile.solution.activities.SaleOldMobileActivity;
import com.mobile.solution.fbdld.Fbdown;

import app.home.HomeFragment;
import app.statuses.WallpaperFragment;

public class SimpleMainDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final Main2Activity activity;
    public final DrawerLayout drawer;

    public SimpleMainDrawerListener(Main2Activity activity, DrawerLayout drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Ids not handled here, such as the cart, wallet or sign-out items, only unregister the
        // listener.
        int id = this.activity.pendingMenuItem.getItemId();

        if (id == R.id.nav_boomshopy) {
            this.activity.actionbarLogo.setVisibility(View.VISIBLE);
            this.activity.invalidateOptionsMenu();
            this.activity.replaceFragment(new HomeFragment(), 0);

        } else if (id == R.id.wp_saver) {
            this.activity.showFragment(this.activity.getString(R.string.wp_status_saver), new WallpaperFragment(), 40);

        } else if (id == R.id.fb_saver) {
            Intent intent = new Intent(this.activity, Fbdown.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(intent);

        } else if (id == R.id.nav_dead_mob) {
            Intent intent = new Intent(this.activity, SaleOldMobileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(intent);

        } else if (id == R.id.nav_custom_order) {
            // Unlike MainDrawerListener, custom order opens here without checking currentUser.
            Intent intent = new Intent(this.activity, CustomOrderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(intent);

        } else if (id == R.id.privacy) {
            WebView webView = new WebView(this.activity);
            webView.destroy();

            // The locale is reapplied before getString reads the privacy title.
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

        // Without this removal, the listener would run again on every later drawer close.
        this.drawer.removeDrawerListener(this);
    }
}
