// Stand-in for zhpan's BannerViewPager 3.1 (not served on Maven Central here): an outline with
// rounded corners of the given radius, for views that clip to their outline.
package com.zhpan.bannerview.provider;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundViewOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
