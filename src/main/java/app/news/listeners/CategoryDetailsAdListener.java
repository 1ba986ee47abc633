package app.news.listeners;

import com.mobile.solution.news.ActivityCategoryDetails;

import d.i.b.c.a.b;
import d.i.b.c.a.d_2;

/**
 * Reloads the interstitial after it is closed, so one is ready next time.
 */
public class CategoryDetailsAdListener extends b {
    public final ActivityCategoryDetails activity;

    public CategoryDetailsAdListener(ActivityCategoryDetails activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        activity.interstitialAd.c(new d_2.a().b());
    }
}
