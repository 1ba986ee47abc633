/*
 * When the news detail screen's interstitial ad closes, loads a new ad into the same interstitial
 * so one is ready next time.
 */
package app.news.listeners;

import com.mobile.solution.news.ActivityNewsDetail;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class NewsAdListener extends AdListener {
    public final ActivityNewsDetail activity;

    public NewsAdListener(ActivityNewsDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // A new request is built on each close.
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
