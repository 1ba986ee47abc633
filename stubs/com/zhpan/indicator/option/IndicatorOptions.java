// Stand-in for zhpan's viewpagerindicator 1.0 (com.github.zhpanvip:viewpagerindicator, not served on
// Maven Central here): what an indicator draws: page count, current page, colors and style.
package com.zhpan.indicator.option;

import android.graphics.Color;

public class IndicatorOptions {
    private int pageSize;
    private int currentPosition;
    private int normalSliderColor = Color.parseColor("#8C18171C");
    private int checkedSliderColor = Color.parseColor("#8C6C6D72");
    private int indicatorStyle;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getNormalSliderColor() {
        return normalSliderColor;
    }

    public int getCheckedSliderColor() {
        return checkedSliderColor;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        normalSliderColor = normalColor;
        checkedSliderColor = checkedColor;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }
}
