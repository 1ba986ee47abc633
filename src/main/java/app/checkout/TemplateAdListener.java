/*
 * Shows a TemplateView only after its ad loads and hides it when loading fails; the HomeAdapter
 * passed in is not stored.
 */
package app.checkout;

import android.view.View;

import com.mobile.solution.utils.TemplateView;

import com.google.android.gms.ads.AdListener;

public class TemplateAdListener extends AdListener {
    public final TemplateView templateView;

    public TemplateAdListener(HomeAdapter homeAdapter, TemplateView templateView) {
        this.templateView = templateView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        templateView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        templateView.setVisibility(View.VISIBLE);
    }

}
