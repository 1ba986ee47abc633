/*
 * An image view that can clip what it draws to a rounded outline with a chosen corner radius.
 */
package com.mobile.solution.newslider;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zhpan.bannerview.provider.RoundViewOutlineProvider;

public final class CornerImageView extends AppCompatImageView {
    public CornerImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public final void setRoundCorner(int radius) {
        // Clipping must be switched on, or the rounded outline would only shape the shadow and not
        // the drawn image.
        setClipToOutline(true);
        setOutlineProvider(new RoundViewOutlineProvider(radius));
    }
}
