/*
 * Ad listener for WalletActivity's adView: the view is shown once an ad loads and hidden when
 * loading fails. The close, leave-application and open callbacks do nothing.
 */
package app.checkout;

import android.view.View;

import com.mobile.solution.WalletActivity;

import com.google.android.gms.ads.AdListener;

public class WalletAdListener extends AdListener {

    public final WalletActivity activity;

    public WalletAdListener(WalletActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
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
