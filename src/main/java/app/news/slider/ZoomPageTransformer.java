package app.news.slider;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ZoomPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {

        float pageWidth = page.getWidth();

        // Off-screen pages only get alpha 0; their other properties keep earlier values.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            // Pages are reused while scrolling, so the left and centre page get every property
            // reset.
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setTranslationZ(0);
            page.setScaleX(1);
            page.setScaleY(1);

        } else if (position <= 1) { // (0,1]
            // The entering page stays in place, fades and shrinks: at 0.5, alpha is 0.5 and scale
            // 0.875.
            page.setAlpha(1 - position);

            // Counteract the default slide transition
            page.setTranslationX(pageWidth * -position);

            // Move it behind the left page
            page.setTranslationZ(-1);

            // Scale the page down (between mMinScale and 1)
            float mMinScale = 0.75f;
            float scaleFactor = mMinScale
                    + (1 - mMinScale) * (1 - Math.abs(position));

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
