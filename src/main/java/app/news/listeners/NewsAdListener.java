package app.news.listeners;

import com.mobile.solution.news.ActivityNewsDetail;

import d.i.b.c.a.b;
import d.i.b.c.a.d_2;

/**
 * When the interstitial closes, a new ad is requested so one is ready next time.
 */
public class NewsAdListener extends b {
    public final ActivityNewsDetail activity;

    public NewsAdListener(ActivityNewsDetail activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        activity.interstitialAd.c(new d_2.a().b());
    }
}
