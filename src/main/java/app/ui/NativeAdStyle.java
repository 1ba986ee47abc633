/*
 * Holds the background drawable that styleNativeAd applies to a TemplateView.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;

public class NativeAdStyle {

    public ColorDrawable background;

}
