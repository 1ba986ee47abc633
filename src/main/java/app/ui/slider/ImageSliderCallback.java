/*
 * Retrofit callback for the image slider's post detail request. A body whose status is "ok" is
 * bound as the slider's images, and any other result reports failure to the slider.
 */
package app.ui.slider;

import android.util.Log;

import com.mobile.solution.activities.ActivityImageSlider;
import com.mobile.solution.news.rests.CallbackPostDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageSliderCallback implements Callback<CallbackPostDetail> {
    public final ActivityImageSlider slider;

    public ImageSliderCallback(ActivityImageSlider activityImageSlider) {
        slider = activityImageSlider;
    }

    @Override
    public void onFailure(Call<CallbackPostDetail> call, Throwable t) {
        Log.e("onFailure", "" + t.getMessage());
        // A cancelled call is only logged, so cancelling the request does not show a failure.
        if (!call.isCanceled()) {
            ActivityImageSlider.onRequestFailed(slider);
        }
    }

    @Override
    public void onResponse(Call<CallbackPostDetail> call, Response<CallbackPostDetail> response) {
        CallbackPostDetail resp = response.body();
        // Retrofit returns a null body for unsuccessful responses, so those and any status other
        // than "ok" take the failure path.
        if (resp != null && resp.status.equals("ok")) {
            ActivityImageSlider.bindImages(slider,resp);
        } else {
            ActivityImageSlider.onRequestFailed(slider);
        }
    }
}
