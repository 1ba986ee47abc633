/*
 * When the category fragment's interstitial ad closes, requests a new ad into the same
 * interstitial so one is ready next time.
 */
package app.news.listeners;

import com.mobile.solution.news.FragmentCategory;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class FragmentCategoryAdListener extends AdListener {
    public final FragmentCategory fragment;

    public FragmentCategoryAdListener(FragmentCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        // A new request is built each time the ad closes.
        fragment.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
