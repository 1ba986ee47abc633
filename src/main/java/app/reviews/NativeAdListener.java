package app.reviews;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.mobile.solution.utils.TemplateView;

public class NativeAdListener extends AdListener {

    private final TemplateView templateView;
    private final int position;

    /**
     * The adapter argument is accepted but not kept.
     */
    public NativeAdListener(ReviewAdapter eventsAdapter, int position, TemplateView templateView) {
        this.position = position;
        this.templateView = templateView;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Any load failure hides the ad view so the row shows no empty space.
        templateView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        // Only positions where position % 10 == 4 show a loaded ad, matching the slots the adapter
        // requests ads for.
        if (position % 10 == 4) {
            templateView.setVisibility(View.VISIBLE);
        } else {
            templateView.setVisibility(View.GONE);
        }
    }
}
