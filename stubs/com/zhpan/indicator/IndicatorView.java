// Stand-in for zhpan's viewpagerindicator 1.0 (not served on Maven Central here): the default
// indicator, a row of dots (style 0) or of short bars (any other style), the current one in the
// checked color.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zhpan.bannerview.utils.BannerUtils;
import com.zhpan.indicator.base.BaseIndicatorView;

public class IndicatorView extends BaseIndicatorView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size = BannerUtils.dp2px(8);
    private final int gap = BannerUtils.dp2px(8);

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private int sliderWidth() {
        return mIndicatorOptions.getIndicatorStyle() == 0 ? size : size * 2;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pages = getPageSize();
        setMeasuredDimension(pages == 0 ? 0 : pages * sliderWidth() + (pages - 1) * gap, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getPageSize() <= 1) {
            return;
        }
        for (int i = 0; i < getPageSize(); i++) {
            paint.setColor(i == getCurrentPosition() ? mIndicatorOptions.getCheckedSliderColor()
                    : mIndicatorOptions.getNormalSliderColor());
            float left = i * (sliderWidth() + gap);
            canvas.drawRoundRect(left, 0, left + sliderWidth(), size, size / 2f, size / 2f, paint);
        }
    }
}
