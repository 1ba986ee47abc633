package com.mobile.solution.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ui.NativeAdStyle;

/**
 * Frame of a native ad in a list row: takes the row's style and the loaded ad.
 */
public class TemplateView extends FrameLayout {
    public UnifiedNativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the style's background is applied here.
     */
    public void setStyles(NativeAdStyle style) {
        setBackground(style.background);
    }

    /**
     * Keeps the reference only; no view changes when the ad is set.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
