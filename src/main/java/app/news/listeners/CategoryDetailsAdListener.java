/*
 * When the interstitial ad on the category details screen closes, loads a fresh ad into the same
 * interstitial so one is ready for the next showing.
 */
package app.news.listeners;

import com.mobile.solution.news.ActivityCategoryDetails;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class CategoryDetailsAdListener extends AdListener {
    public final ActivityCategoryDetails activity;

    public CategoryDetailsAdListener(ActivityCategoryDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
