package app.checkout;

import com.mobile.solution.Main2Activity;
import com.mobile.solution.news.Tools;

import com.google.android.gms.ads.AdListener;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Each callback on b() asks the loader in the activity for another ad.
 */
public class AdRequestListener extends AdListener {
    public final Main2Activity activity;
    public final AppCompatActivity context;

    public AdRequestListener(Main2Activity activity, AppCompatActivity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onAdClosed() {
        activity.adLoader.loadAd(Tools.getAdRequest(context));
    }
}
