package app.news.listeners;

import androidx.viewpager.widget.ViewPager;

import com.mobile.solution.news.ActivityNewsDetail;

import java.util.List;

/**
 * Page changes have no visible effect; the body only reads the list size.
 */
public class NewsPageChangeListener extends ViewPager.m_2 {
    public final ActivityNewsDetail activity;
    public final List items;

    public NewsPageChangeListener(ActivityNewsDetail activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void d(int position) {
        items.size();
    }
}
