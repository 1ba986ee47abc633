package app.ui.slider;

import android.util.Log;

import com.mobile.solution.activities.ActivityImageSlider;
import com.mobile.solution.news.rests.CallbackPostDetail;

import q.d_2;
import q.f_2;

/**
 * Handles the post-detail response for the image slider.
 */
public class ImageSliderCallback implements f_2<CallbackPostDetail> {
    public final ActivityImageSlider slider;

    public ImageSliderCallback(ActivityImageSlider activityImageSlider) {
        slider = activityImageSlider;
    }

    @Override
    public void a(d_2<CallbackPostDetail> call, Throwable t) {
        Log.e("onFailure", t.getMessage());
        // A cancelled call shows no error, because the screen is usually gone by then.
        if (!call.k()) {
            ActivityImageSlider.showLoadError(slider);
        }
    }

    @Override
    public void b(d_2<CallbackPostDetail> call, q.c0<CallbackPostDetail> response) {
        CallbackPostDetail resp = response.b;
        // Images are bound only when the body is present and its status is "ok"; everything else
        // shows the error view.
        if (resp != null && resp.status.equals("ok")) {
            ActivityImageSlider.bindImages(slider,resp);
        } else {
            ActivityImageSlider.showLoadError(slider);
        }
    }
}
