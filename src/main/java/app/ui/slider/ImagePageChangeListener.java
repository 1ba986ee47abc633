/*
 * Page listener for the image slider that updates the counter text and rebinds the save button to
 * the page now shown.
 */
package app.ui.slider;

import androidx.viewpager.widget.ViewPager;

import com.mobile.solution.activities.ActivityImageSlider;

import java.util.List;

public class ImagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ActivityImageSlider slider;
    public final List images;

    public ImagePageChangeListener(ActivityImageSlider activityImageSlider, List imageList) {
        slider = activityImageSlider;
        images = imageList;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so the first of 3 images reads "1 of 3".
        slider.numberView.setText((position + 1) + " of " + images.size());
        // The lambda captures this position, so save downloads the image on the selected page.
        slider.saveButton.setOnClickListener(v -> ActivityImageSlider.startDownload(slider,images, position));
    }
}
