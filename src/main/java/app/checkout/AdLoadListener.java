/*
 * Listener for one list row's native ad: the template view is shown only when the ad loads and the
 * row position leaves remainder 4 when divided by 10, and is hidden otherwise or when loading
 * fails.
 */
package app.checkout;

import android.view.View;

import com.mobile.solution.utils.TemplateView;

import com.google.android.gms.ads.AdListener;

public class AdLoadListener extends AdListener {
    public final int position;
    public final TemplateView adView;

    public AdLoadListener(ProductListAdapter adapter, int position, TemplateView templateView) {
        this.position = position;
        adView = templateView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        // Example: positions 4, 14 and 24 show the ad; position 15 gives 15 % 10 == 5, so the view
        // is hidden.
        if (position % 10 == 4)
            adView.setVisibility(View.VISIBLE);
        else adView.setVisibility(View.GONE);
    }
}
