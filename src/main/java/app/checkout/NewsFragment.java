/*
 * Hosts a four-page news pager driven by a bottom navigation bar and keeps the two in step both
 * ways: choosing a menu item moves the pager, and a page change checks the matching menu item and
 * sets the activity toolbar's title. A WishlistViewModel taken from the host activity supplies a
 * list observed in onResume, whose size drives a numeric badge on the favourite item.
 * onViewCreated sets up the pager and creates the view model, and onResume relies on that view
 * model already existing.
 */
package app.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mobile.solution.data.WishlistViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.solution.R;
import com.mobile.solution.news.FragmentCategory;
import com.mobile.solution.news.FragmentFavorite;
import com.mobile.solution.news.FragmentRecent;
import com.mobile.solution.news.FragmentVideo;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

public class NewsFragment extends Fragment {

    /**
     * Static, so the pager is reachable without a fragment instance, and each newly created view
     * replaces it.
     */
    public static ViewPager viewPager;
    public BottomNavigationView bottomNavigation;
    public MenuItem selectedMenuItem;
    /**
     * Holds whichever position the adapter last built, which need not be the page on screen.
     */
    public int currentPage;
    /**
     * Serves as both the page count and the offscreen limit, so all four pages stay alive once
     * created.
     */
    public int pageLimit = 4;
    public WishlistViewModel newsViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * An empty list hides the badge and clears its number; otherwise the badge is shown with the
     * list size, limited to three characters.
     */
    public void updateFavoriteBadge(List favorites) {

        if (favorites.size() == 0) {
            // onViewCreated creates this badge beforehand, so getBadge finds it here.
            bottomNavigation.getBadge(R.id.navigation_favorite).clearNumber();
            bottomNavigation.getOrCreateBadge(R.id.navigation_favorite).setVisible(false,false);
        } else {
            bottomNavigation.getOrCreateBadge(R.id.navigation_favorite).setVisible(true,false);
            bottomNavigation.getBadge(R.id.navigation_favorite).setNumber(favorites.size());
            bottomNavigation.getBadge(R.id.navigation_favorite).setMaxCharacterCount(3);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each list the view model emits updates the favourite badge while this fragment is
        // active.
        newsViewModel.getNews().observe(this,this::updateFavoriteBadge);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so this view model instance is shared with other users of that
        // activity's provider.
        newsViewModel = new ViewModelProvider(getActivity()).get(WishlistViewModel.class);

        viewPager = view.findViewById(R.id.viewpager);
        bottomNavigation = view.findViewById(R.id.navigation);
        bottomNavigation.getOrCreateBadge(R.id.navigation_favorite);

        // The child fragment manager ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new NewsPagerAdapter(getChildFragmentManager()));
        viewPager.setOffscreenPageLimit(pageLimit);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Menu items map to pages 0 to 3; any other id returns false, so that item is not
                // shown as selected.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        viewPager.setCurrentItem(0);
                        return true;
                    case R.id.navigation_category:
                        viewPager.setCurrentItem(1);
                        return true;
                    case R.id.navigation_video:
                        viewPager.setCurrentItem(2);
                        return true;
                    case R.id.navigation_favorite:
                        viewPager.setCurrentItem(3);
                        return true;
                }
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no body
            }

            @Override
            public void onPageSelected(int position) {
                // On the first page change no item has been remembered, so the first menu item is
                // unchecked instead.
                if (selectedMenuItem != null) {
                    selectedMenuItem.setChecked(false);
                } else {
                    bottomNavigation.getMenu().getItem(0).setChecked(false);
                }
                // Page positions follow the menu item order, so position 2 checks the third item.
                bottomNavigation.getMenu().getItem(position).setChecked(true);
                selectedMenuItem = bottomNavigation.getMenu().getItem(position);

                // The title is chosen from the pager's current item: 1, 2 and 3 get their own
                // titles and any other value gets the default news title.
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                if (viewPager.getCurrentItem() == 1) {
                    toolbar.setTitle(NewsFragment.this.getResources().getString(R.string.title_nav_category));
                } else if (viewPager.getCurrentItem() == 2) {
                    toolbar.setTitle(NewsFragment.this.getResources().getString(R.string.title_nav_video));
                } else if (viewPager.getCurrentItem() == 3) {
                    toolbar.setTitle(NewsFragment.this.getResources().getString(R.string.title_nav_favorite));
                }  else if (viewPager.getCurrentItem() == 4) {
                    toolbar.setTitle(NewsFragment.this.getResources().getString(R.string.title_nav_favorite));
                } else {
                    toolbar.setTitle(R.string.newss);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ideally state will go like:
                // 1 (view drag start) -> 2 (settling) -> 0 (idle)
            }
        });
    }

    public class NewsPagerAdapter extends FragmentPagerAdapter {
        public NewsPagerAdapter(@NonNull FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Nullable
        @Override
        public Fragment getItem(int position) {
            // Records the position being built; FragmentPagerAdapter calls getItem only when a
            // page is first created.
            currentPage = position;
            switch (position) {
                case 0:
                    return new FragmentRecent();
                case 1:
                    return new FragmentCategory();
                case 2:
                    return new FragmentVideo();
                case 3:
                    return new FragmentFavorite();
            }
            // Positions outside 0 to 3 return null; getCount keeps the pager within that range.
            return null;
        }

        @Override
        public int getCount() {
            return pageLimit;
        }
    }
}
