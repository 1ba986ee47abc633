package app.statuses;

import androidx.viewpager.widget.ViewPager;

public class EmptyPageChangeListener implements ViewPager.j_2 {

}
