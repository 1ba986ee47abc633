package app.checkout;

import android.net.Uri;

import com.mobile.solution.WalletActivity;

import d.i.b.c.q.f_2;
import d.i.d.q.c;

/**
 * Receives the generated dynamic link, keeps it on the activity, displays it and saves its string
 * through prefs.
 */
public class WalletSuccessListener implements f_2 {
    public final WalletActivity activity;

    public WalletSuccessListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        c currentDynamicLink = (c)o;
        // A result with no deep link makes toString() below throw.
        Uri deepLink = currentDynamicLink.s0();

        activity.couponUri= deepLink;
        activity.sendLinkView.setText(deepLink.toString());
        activity.prefs.g(deepLink.toString());
    }
}
