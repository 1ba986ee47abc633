package app.checkout;

import com.mobile.solution.Main2Activity;
import com.mobile.solution.news.Tools;

import d.i.b.c.a.b;

import f.b.k.j_2;

/**
 * Each callback on b() asks the loader in the activity for another ad.
 */
public class AdRequestListener extends b {
    public final Main2Activity activity;
    public final j_2 context;

    public AdRequestListener(Main2Activity activity, j_2 context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void b() {
        activity.adLoader.c(Tools.getAdRequest(context));
    }
}
