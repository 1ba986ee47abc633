/*
 * Runs a first-launch intro in which a ViewPager shows four slide layouts and a row of dot
 * indicators tracks the current page. onCreate asks AppPreferences first and forwards straight to
 * Main2Activity when the intro is not needed. Otherwise it builds the dots for page 0 and attaches
 * SlidesAdapter and the page listener. Each page change rebuilds the dots. Reaching the last page,
 * pressing skip or pressing login each write IsFirstTimeLaunch as false and finish this screen.
 */
package com.mobile.solution;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mobile.solution.Helper.BaseActivity;

import com.mobile.solution.preferences.AppPreferences;

public class StartActivity extends BaseActivity {

    public ViewPager viewPager;
    public TextView skipButton;
    public Button loginButton;
    public SlidesAdapter slidesAdapter;
    public LinearLayout dotsLayout;
    /**
     * Rebuilt by addDots on every call, with index i matching page i.
     */
    public TextView[] dots;
    /**
     * Slide layout ids in page order; its length drives the page count, the number of dots and the
     * last-page check.
     */
    public int[] layouts;
    public AppPreferences prefs;

    /**
     * Selecting a page redraws the dots, and selecting the last page (index 3 of the four slides)
     * leaves the intro at once through openMainScreen rather than waiting for a button.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            addDots(position);

            if (position == layouts.length - 1) {
                skipButton.setText("SKIP INTRO");
                openMainScreen();
            }
            else
            {
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Rebuilds every dot from scratch, so each call leaves exactly one highlighted. With four
     * layouts and currPos 2, dots 0 and 1 are 30 px wide and unselected, dot 2 is widened to 70
     * with the selected drawable, and dot 3 is hidden.
     */
    public final void addDots(int currPos) {
        dots = new TextView[layouts.length];

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 0, 0, 0);

        // Old dots are removed first, or each page change would append another full row.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setWidth(30);
            dots[i].setHeight(5);
            dots[i].setLayoutParams(lp);
            dots[i].setBackground(getResources().getDrawable(R.drawable.onboarding_dotunselected));
            dots[i].setTextSize(35);
            dotsLayout.addView(dots[i]);
        }

        // The last dot is always hidden, so four slides show three indicators; reaching the last
        // slide leaves the screen anyway.
        dots[layouts.length - 1].setVisibility(View.GONE);

        if (dots.length > 0) {
            dots[currPos].setWidth(70);
            dots[currPos].setBackground(getResources().getDrawable(R.drawable.onboarding_dot_selected));
        }
    }

    /**
     * Clears the first-launch flag with a synchronous commit before starting Main2Activity, so the
     * value is stored by the time this screen finishes.
     */
    public final void openMainScreen() {
        prefs.editor.putBoolean("IsFirstTimeLaunch", false);
        prefs.editor.commit();
        startActivity(new Intent(StartActivity.this, Main2Activity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = new AppPreferences(this);

        // When AppPreferences reports this is not the first launch, the user is forwarded without
        // seeing the slides.
        if (!prefs.isFirstTimeLaunch()) {
            openMainScreen();
            finish();
        }

        // Lets the layout draw behind the status bar; together with the transparent status bar
        // colour set below, the slides reach the top edge.
        this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_start);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        loginButton = findViewById(R.id.loginBtn);

        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4};

        // adding bottom dots
        addDots(0);

        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.TRANSPARENT);

        slidesAdapter = new SlidesAdapter();
        viewPager.setAdapter(slidesAdapter);
        viewPager.addOnPageChangeListener(pageListener);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainScreen();
            }
        });

        // Login takes the same flag-clearing step as openMainScreen but opens PhoneLoginActivity
        // instead of Main2Activity.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.editor.putBoolean("IsFirstTimeLaunch", false);
                prefs.editor.commit();
                startActivity(new Intent(StartActivity.this, PhoneLoginActivity.class));
                finish();
            }
        });
    }

    /**
     * The pages are the inflated slide views themselves. instantiateItem adds the view to the
     * container and returns it as the page key, isViewFromObject matches by identity, and
     * destroyItem removes that same view.
     */
    public class SlidesAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        public SlidesAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // attachToRoot is false because the view is added explicitly on the next line.
            View view = inflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

}
