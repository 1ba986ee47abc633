package com.mobile.solution.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mobile.solution.R;
import com.mobile.solution.news.models.Category;
import com.mobile.solution.news.rests.RestAdapter;

import app.news.listeners.CategoryDetailsAdListener;
import app.news.listeners.CategoryDetailsCallback;

import java.util.ArrayList;

/**
 * The posts of one category (extra "key.EXTRA_OBJC"), 15 a page.
 */
public class ActivityCategoryDetails extends AppCompatActivity {
    public Category category;
    public AdapterNews adapter;
    public InterstitialAd interstitialAd;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * The last requested page, which the retry button repeats.
     */
    public int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        // The extra must hold a Category; without one, the next line fails.
        category = (Category) getIntent().getSerializableExtra("key.EXTRA_OBJC");
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(category.category_name);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Ads load only when remote config enables them; otherwise interstitialAd stays null,
        // which is checked before use.
        if (remoteConfig.getBoolean("is_ads_enabled")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(remoteConfig.getString("intericial_ads_key"));
            interstitialAd.loadAd(Tools.getAdRequest(this));
            interstitialAd.setAdListener(new CategoryDetailsAdListener(this));
        }

        swipeRefresh = findViewById(R.id.swipe_refresh_layout_home);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterNews(this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, news, pos) -> {
            ActivityNewsDetail.navigate(this, view.findViewById(R.id.image), news);
            // Shown only if already loaded; opening the post does not wait for the ad.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        });
        adapter.setOnLoadMoreListener(current_page -> {
            // Loading stops once the adapter holds post_count items or current_page is 0. For
            // example, post_count 40 with 30 items loaded and current_page 2 requests page 3.
            if (category.post_count > adapter.getItemCount() && current_page != 0) {
                requestPage(category.cid, current_page + 1);
            } else {
                adapter.setLoaded();
            }
        });
        swipeRefresh.setOnRefreshListener(() -> {
            // Cleared first so page 1 replaces the list instead of appending to it.
            adapter.resetListData();
            requestPage(category.cid, 1);
        });
        requestPage(category.cid, 1);
    }

    public void requestPage(long categoryId, int page_no) {
        // Stored before the request so a retry repeats this page.
        page = page_no;
        findViewById(R.id.lyt_failed_home).setVisibility(View.GONE);
        showEmptyState(false);
        // Page 1 uses the swipe spinner; later pages call adapter.setLoading instead.
        if (page_no == 1) {
            setLoadingState(true);
        } else {
            adapter.setLoading();
        }
        // 15 posts a page; the callback gets the category id so an error can set up a retry.
        RestAdapter.createAPI().getCategoryDetailsByPage(categoryId, page_no, 15).enqueue(new CategoryDetailsCallback(this, categoryId));
    }

    public static void handleLoadError(ActivityCategoryDetails activity, long categoryId) {
        activity.adapter.setLoaded();
        activity.setLoadingState(false);
        ((TextView) activity.findViewById(R.id.failed_message)).setText(NetworkCheck.isConnect(activity) ? R.string.msg_offline : R.string.msg_no_network);
        activity.findViewById(R.id.lyt_failed_home).setVisibility(View.VISIBLE);
        // Retry repeats the page held in page at the time of the tap.
        activity.findViewById(R.id.failed_retry).setOnClickListener(v -> activity.requestPage(categoryId, activity.page));
    }

    public void setLoadingState(boolean loading) {
        swipeRefresh.setRefreshing(loading);
    }

    public void showEmptyState(boolean show) {
        ((TextView) findViewById(R.id.no_item_message)).setText(R.string.msg_no_news);
        findViewById(R.id.lyt_no_item_home).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
