/*
 * When the recent fragment's interstitial ad closes, requests a new ad into the same interstitial
 * so one is ready next time.
 */
package app.news.listeners;

import com.mobile.solution.news.FragmentRecent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class FragmentRecentAdListener extends AdListener {
    public final FragmentRecent fragment;

    public FragmentRecentAdListener(FragmentRecent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        // A new request is built each time the ad closes.
        fragment.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
