/*
 * Page change listener for the news detail pager that keeps the activity and the item list it was
 * built with.
 */
package app.news.listeners;

import androidx.viewpager.widget.ViewPager;

import com.mobile.solution.news.ActivityNewsDetail;

import java.util.List;

public class NewsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ActivityNewsDetail activity;
    /**
     * A raw List, so its elements come back as Object.
     */
    public final List items;

    public NewsPageChangeListener(ActivityNewsDetail activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onPageSelected(int position) {
        items.size();
    }
}
