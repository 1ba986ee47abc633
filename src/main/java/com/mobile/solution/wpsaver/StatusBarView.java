/*
 * Reserves exactly the status bar's height: the view asks to lay out under the system bars, keeps
 * the top inset the system reports, and measures itself to that height at full width.
 */
package com.mobile.solution.wpsaver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

public class StatusBarView extends View {

    public int topInset;

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        topInset = insets.getSystemWindowInsetTop();
        // Consuming the insets stops them from being dispatched to the views after this one.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // topInset stays 0 until insets arrive, so the view measures zero height until then.
        setMeasuredDimension(widthSize, topInset);
    }
}
