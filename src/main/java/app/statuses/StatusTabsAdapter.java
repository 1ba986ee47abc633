/*
 * Builds the fragment for each status tab. Position 0 gives images, 1 videos and 2 all media; any
 * other position gives null. The caller's tabCount sets how many positions the pager asks for, and
 * FragmentPagerAdapter calls getItem only when no fragment for that position is already held by
 * the FragmentManager.
 */
package app.statuses;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class StatusTabsAdapter extends FragmentPagerAdapter {

    public int tabCount;
    public Activity activity;

    public StatusTabsAdapter(FragmentManager fm, int tabCount, Activity activity) {
        super(fm);
        this.tabCount = tabCount;
        this.activity = activity;
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {
        switch (position)
        {
            case 0:
                return new ImageStatusFragment();
            case 1:
                return new VideoStatusFragment();
            case 2:
                return new AllStatusFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
