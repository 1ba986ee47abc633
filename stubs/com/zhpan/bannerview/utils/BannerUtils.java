// Stand-in for zhpan's BannerViewPager 3.1 (com.github.zhpanvip:BannerViewPager, not served on Maven
// Central here): its size helper.
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

public class BannerUtils {
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
