/*
 * Reloads the fragment's interstitial ad with a fresh request whenever the shown ad is closed, so
 * another one is ready next time.
 */
package app.news.listeners;

import com.mobile.solution.news.FragmentVideo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class VideoAdListener extends AdListener {

    public final FragmentVideo fragment;

    public VideoAdListener(FragmentVideo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        fragment.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
