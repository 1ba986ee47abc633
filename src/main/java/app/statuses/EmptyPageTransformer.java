/*
 * A ViewPager page transformer that leaves every page unchanged while scrolling.
 */
package app.statuses;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class EmptyPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
    }
}
