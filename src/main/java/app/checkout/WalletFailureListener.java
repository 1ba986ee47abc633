package app.checkout;

import com.mobile.solution.WalletActivity;

import d.i.b.c.q.e_2;
import d.n.a.a.a.e.a;

/**
 * Shows the failure message from the wallet link request. An exception with no message makes
 * getMessage() return null and throws here.
 */
public class WalletFailureListener implements e_2 {
    public final WalletActivity activity;

    public WalletFailureListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Exception e) {
        ((a) d.n.a.a.a.a.b(activity,""+e.getMessage().toString(),0)).a.show();
    }
}
