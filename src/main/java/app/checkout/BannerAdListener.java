package app.checkout;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.mobile.solution.ActivateMobileActivity;

import d.i.b.c.a.b;

/**
 * Shows the banner only after an ad loads and hides it when loading fails.
 */
public class BannerAdListener extends b {
    public final AdView adView;
    public final ActivateMobileActivity activity;

    public BannerAdListener(ActivateMobileActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void f() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void c(int errorCode) {
        // Hidden on any error code so an empty banner takes no space.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void b() {
    }

    @Override
    public void e() {
    }

    @Override
    public void g() {
    }
}
