package app.checkout;

import android.view.View;

import com.mobile.solution.WalletActivity;

import d.i.b.c.a.b;

/**
 * Hides the wallet ad on load failure and shows it once loaded; other ad events are ignored.
 */
public class WalletAdListener extends b {

    public final WalletActivity activity;

    public WalletAdListener(WalletActivity activity) {
        this.activity = activity;
    }


    @Override
    public void c(int errorCode) {
        activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void f() {
        activity.adView.setVisibility(View.VISIBLE);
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
