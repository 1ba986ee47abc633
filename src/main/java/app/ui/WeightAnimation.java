/*
 * Animates a RelativeLayout's LinearLayout weight linearly from start to end. For example, start 1
 * and end 3 at interpolatedTime 0.5 give a weight of 2. The layout must sit in a LinearLayout, or
 * the params cast throws. Bounds change because weight resizes the view.
 */
package app.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class WeightAnimation extends Animation {
    private final float startWeight, weightDelta;
    private RelativeLayout layout;

    public WeightAnimation(float start, float end, RelativeLayout layout) {
        this.startWeight = start;
        this.weightDelta = end - start;
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.weight = startWeight + (weightDelta * interpolatedTime);
        layout.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
