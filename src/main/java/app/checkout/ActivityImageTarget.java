/*
 * Picasso target tied to a Main2Activity: Picasso calls onPrepareLoad before a load, then
 * onBitmapLoaded or onBitmapFailed, and each of these callbacks here leaves the activity and the
 * image untouched.
 */
package app.checkout;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mobile.solution.Main2Activity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ActivityImageTarget implements Target {

    public final Main2Activity activity;
    public ActivityImageTarget(Main2Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }
}
