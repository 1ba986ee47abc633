// Stand-in for zhpan's BannerViewPager 3.1 (com.github.zhpanvip:BannerViewPager, not served on Maven
// Central here): a ViewPager2 showing the adapter's pages, with an indicator at the bottom, page
// margins and revealed neighbours, rounded corners, taps reported to an OnPageClickListener and an
// automatic move to the next page every interval while the banner is shown and its lifecycle
// resumed.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.provider.RoundViewOutlineProvider;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.base.IIndicator;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends RelativeLayout implements LifecycleObserver {
    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IndicatorOptions indicatorOptions = new IndicatorOptions();
    private BaseBannerAdapter<T, VH> adapter;
    private OnPageClickListener onPageClickListener;
    private IIndicator indicatorView;
    private ViewPager2.PageTransformer customTransformer;
    private int interval = 3000;
    private int pageMargin;
    private int leftRevealWidth;
    private int rightRevealWidth;
    private int roundCorner;
    private int pageStyle;
    private float pageScale = 0.85f;
    private int indicatorGravity;
    private int[] indicatorMargin;
    private boolean looping;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getItemCount();
            if (count > 1) {
                // From the last page this stub jumps back to page 0 without animation; the library
                // loops over a far larger virtual page count and scrolls on smoothly.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, viewPager.getCurrentItem() + 1 < count);
                handler.postDelayed(this, interval);
            }
        }
    };

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) {
                    indicatorView.onPageSelected(position);
                }
            }
        });
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T, VH> getAdapter() {
        return adapter;
    }

    public BannerViewPager<T, VH> setRoundCorner(int radius) {
        roundCorner = radius;
        return this;
    }

    // ViewPager2 has no scroll duration of its own; pages move at its standard smooth-scroll speed.
    public BannerViewPager<T, VH> setScrollDuration(int scrollDuration) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        indicatorMargin = new int[]{left, top, right, bottom};
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorView(IIndicator customIndicator) {
        if (customIndicator instanceof View) {
            indicatorView = customIndicator;
        }
        return this;
    }

    // 0 centre, 2 start, 4 end, as in the library's IndicatorGravity.
    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicatorOptions.setSliderColor(normalColor, checkedColor);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        indicatorOptions.setIndicatorStyle(indicatorStyle);
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int leftRevealWidth, int rightRevealWidth) {
        this.leftRevealWidth = leftRevealWidth;
        this.rightRevealWidth = rightRevealWidth;
        return this;
    }

    // 2, 4 and 8 are the library's multi-page styles: the side pages are shrunk to pageScale.
    public BannerViewPager<T, VH> setPageStyle(int pageStyle, float pageScale) {
        this.pageStyle = pageStyle;
        this.pageScale = pageScale;
        return this;
    }

    public BannerViewPager<T, VH> setPageTransformer(ViewPager2.PageTransformer transformer) {
        customTransformer = transformer;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public List<T> getData() {
        return adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void create(List<T> data) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        stopLoop();
        adapter.setData(data);
        adapter.setPageClickListener(onPageClickListener);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        pages.setPadding(pageMargin + leftRevealWidth, 0, pageMargin + rightRevealWidth, 0);
        pages.setClipToPadding(false);
        if (customTransformer != null) {
            viewPager.setPageTransformer(customTransformer);
        } else {
            CompositePageTransformer transformer = new CompositePageTransformer();
            transformer.addTransformer(new MarginPageTransformer(pageMargin));
            if (pageStyle != 0) {
                transformer.addTransformer((page, position) ->
                        page.setScaleY(1 - (1 - pageScale) * Math.min(1f, Math.abs(position))));
            }
            viewPager.setPageTransformer(transformer);
        }
        if (roundCorner > 0) {
            setOutlineProvider(new RoundViewOutlineProvider(roundCorner));
            setClipToOutline(true);
        }
        setupIndicator(adapter.getListSize());
        startLoop();
    }

    private void setupIndicator(int pageSize) {
        if (indicatorView == null) {
            indicatorView = new IndicatorView(getContext());
        }
        View view = (View) indicatorView;
        if (view.getParent() == null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(indicatorGravity == 2 ? ALIGN_PARENT_START
                    : indicatorGravity == 4 ? ALIGN_PARENT_END : CENTER_HORIZONTAL);
            int defaultMargin = Math.round(10 * getResources().getDisplayMetrics().density);
            if (indicatorMargin != null) {
                params.setMargins(indicatorMargin[0], indicatorMargin[1], indicatorMargin[2], indicatorMargin[3]);
            } else {
                params.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
            }
            addView(view, params);
        }
        indicatorOptions.setPageSize(pageSize);
        indicatorOptions.setCurrentPosition(viewPager.getCurrentItem());
        indicatorView.setIndicatorOptions(indicatorOptions);
        indicatorView.notifyDataChanged();
    }

    public void startLoop() {
        if (!looping && adapter != null && adapter.getItemCount() > 1) {
            handler.postDelayed(nextPage, interval);
            looping = true;
        }
    }

    public void stopLoop() {
        handler.removeCallbacks(nextPage);
        looping = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        startLoop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        stopLoop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        stopLoop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
