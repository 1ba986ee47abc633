/*
 * Receives a newly built short dynamic link for WalletActivity and stores it in three places: the
 * activity's couponUri field, the text of sendLinkView, and the referral URL saved through prefs.
 */
package app.checkout;

import android.net.Uri;

import com.mobile.solution.WalletActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class WalletSuccessListener implements OnSuccessListener<ShortDynamicLink> {
    public final WalletActivity activity;

    public WalletSuccessListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShortDynamicLink currentDynamicLink) {
        Uri deepLink = currentDynamicLink.getShortLink();

        activity.couponUri= deepLink;
        activity.sendLinkView.setText(deepLink.toString());
        activity.prefs.setReferralUrl(deepLink.toString());
    }
}
