// Stand-in for zhpan's viewpagerindicator 1.0 (not served on Maven Central here): a page indicator
// follows the pager's page changes and redraws from its options.
package com.zhpan.indicator.base;

import androidx.viewpager.widget.ViewPager;

import com.zhpan.indicator.option.IndicatorOptions;

public interface IIndicator extends ViewPager.OnPageChangeListener {
    void notifyDataChanged();

    void setIndicatorOptions(IndicatorOptions options);
}
