package app.checkout;

import com.mobile.solution.Main2Activity;
import com.mobile.solution.news.Tools;

import com.google.android.gms.ads.AdListener;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Each onAdClosed() asks the interstitial in the activity for another ad.
 */
public class AdRequestListener extends AdListener {
    // Cleared on sign out.
    public static boolean signedInAdShown;
    public final Main2Activity activity;
    public final AppCompatActivity context;

    public AdRequestListener(Main2Activity activity, AppCompatActivity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(Tools.getAdRequest(context));
    }
}
