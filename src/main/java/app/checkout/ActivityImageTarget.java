package app.checkout;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mobile.solution.Main2Activity;

import d.o.b.c0;
import d.o.b.t;

/**
 * Every callback has an empty body, so loading into this target has no visible effect.
 */
public class ActivityImageTarget implements c0{

    public final Main2Activity activity;
    public ActivityImageTarget(Main2Activity activity) {
        this.activity = activity;
    }
    @Override
    public void c(Bitmap bitmap, t.d_2 from) {
    }

    @Override
    public void b(Drawable drawable) {
    }

    @Override
    public void a(Drawable drawable) {

    }
}
