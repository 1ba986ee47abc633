/*
 * Shows the banner ad view once an ad has loaded and hides it when loading fails; the close,
 * leave-application and open events change nothing.
 */
package app.checkout;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.mobile.solution.ActivateMobileActivity;

import com.google.android.gms.ads.AdListener;

public class BannerAdListener extends AdListener {
    public final AdView adView;
    public final ActivateMobileActivity activity;

    public BannerAdListener(ActivateMobileActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE rather than INVISIBLE, so a failed banner takes no layout space.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }
}
