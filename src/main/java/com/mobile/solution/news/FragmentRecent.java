/*
 * Shows a paged list of recent news posts fetched with Retrofit, with swipe-to-refresh, a shimmer
 * placeholder while the first page loads, and separate failed and empty panels. loadPage resets
 * both panels, shows the right loading indicator and, after a delay, calls fetchRecentPosts, whose
 * callback either passes posts to the adapter or routes to handleLoadError. The adapter's
 * load-more callback, the swipe refresh and the retry button all reenter through loadPage.
 * postCall holds the newest request so that refresh and onDestroy can cancel it. When remote
 * config enables ads, an interstitial is loaded once per view and shown on every third item click
 * that finds it loaded.
 */
package com.mobile.solution.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mobile.solution.R;
import com.mobile.solution.news.callbacks.CallbackRecent;
import com.mobile.solution.news.rests.RestAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.news.listeners.FragmentRecentAdListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentRecent extends Fragment {

    public View rootView;
    public FirebaseRemoteConfig remoteConfig;
    public AdapterRecent adapter;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerContainer;
    public InterstitialAd interstitialAd;
    /**
     * Counts item clicks made while an interstitial is loaded; it starts at 1, so the ad shows on
     * the third such click and the count returns to 1.
     */
    public int adCounter = 1;
    /**
     * Bound to the looper of the thread that constructs the fragment; loadPage posts its delayed
     * fetches here and onDestroy clears them all.
     */
    public Handler handler = new Handler();

    public FragmentRecent() {
        new ArrayList<>();
    }

    /**
     * Holds only the latest request, because each fetch overwrites it; swipe refresh and onDestroy
     * cancel through it.
     */
    public Call<CallbackRecent> postCall = null;
    /**
     * Holds count_total from the last successful response; load-more continues only while this
     * exceeds the adapter's item count.
     */
    public int totalCount = 0;
    /**
     * Holds the page to retry: handleLoadError sets it to the page that failed, and the retry
     * button reads it.
     */
    public int page = 0;

    /**
     * Page 1 takes the full-screen path (spinner plus shimmer); any other page asks the adapter
     * for its own loading state instead.
     */
    public final void loadPage(final int page_no) {
        showFailedState(false, "");
        showEmptyState(false);
        if (page_no == 1) {
            setRefreshLoading(true);
        } else {
            adapter.setLoading();
        }
        // The fetch runs after Constant.DELAY_TIME on the main thread, so the loading state is on
        // screen before any response can clear it; onDestroy drops a fetch still waiting.
        handler.postDelayed(() -> fetchRecentPosts(page_no), Constant.DELAY_TIME);
    }

    /**
     * Requests 15 posts for page_no and stores the call in postCall before enqueueing it, so a
     * refresh can cancel it; on Android, Retrofit delivers the callback on the main thread.
     */
    public final void fetchRecentPosts(final int page_no) {
        postCall = RestAdapter.createAPI().getRecentPost("YOUR_API_KEY", page_no, 15);

        postCall.enqueue(new Callback<CallbackRecent>() {

            @Override
            public void onResponse(Call<CallbackRecent> call, Response<CallbackRecent> response) {
                CallbackRecent resp = response.body();
                // A null body, which Retrofit gives for a non-success HTTP code, or any status
                // other than "ok", counts as a failed load of this page.
                if (resp != null && resp.status.equals("ok")) {
                    totalCount = resp.count_total;
                    List<News> posts = resp.posts;
                    adapter.insertData(posts);
                    setRefreshLoading(false);
                    // Runs for any page; a response with zero posts swaps the list for the no-news
                    // panel.
                    if(posts.size() == 0) {
                        showEmptyState(true);
                    }
                } else {
                    handleLoadError(FragmentRecent.this, page_no);
                }
            }

            @Override
            public void onFailure(Call<CallbackRecent> call, Throwable t) {
                // A call cancelled by swipe refresh or onDestroy also lands in onFailure; skipping
                // it stops a deliberate cancel from showing the failed panel.
                if (!call.isCanceled()) {
                    handleLoadError(FragmentRecent.this, page_no);
                }
            }

        });
    }

    /**
     * Stores page_no so the retry button reloads the failed page, clears both loading indicators,
     * then picks the message by asking NetworkCheck.isConnect.
     */
    public static void handleLoadError(FragmentRecent fragmentRecent, int page_no) {
        fragmentRecent.page = page_no;
        fragmentRecent.adapter.setLoaded();
        fragmentRecent.setRefreshLoading(false);
        if (NetworkCheck.isConnect(fragmentRecent.getActivity())) {
            fragmentRecent.showFailedState(true, fragmentRecent.getString(R.string.msg_offline));
        } else {
            fragmentRecent.showFailedState(true, fragmentRecent.getString(R.string.msg_no_network));
        }
    }

    /**
     * Each call also rewrites the message text and reinstalls the retry listener, so loadPage's
     * call with (false, "") blanks the message while it hides the panel.
     */
    public final void showFailedState(boolean status, String message) {
        View lyt_failed = rootView.findViewById(R.id.lyt_failed_home);
        ((TextView) rootView.findViewById(R.id.failed_message)).setText(message);
        if (status) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        // page is read at click time, so the retry loads whatever handleLoadError last stored;
        // before any failure it is 0.
        rootView.findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPage(page);
            }
        });

    }

    /**
     * Toggles the no-news panel against the recycler; the message is always msg_no_news.
     */
    public final void showEmptyState(boolean status) {
        View lyt_no_item = rootView.findViewById(R.id.lyt_no_item_home);
        ((TextView) rootView.findViewById(R.id.no_item_message)).setText(R.string.msg_no_news);
        if (status) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Showing is posted to swipeRefresh's message queue and so runs after the current work, while
     * hiding is applied immediately; the shimmer follows the spinner in both cases.
     */
    public final void setRefreshLoading(final boolean loading) {
        if (loading) {
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(loading);
                    shimmerContainer.setVisibility(View.VISIBLE);
                    shimmerContainer.startShimmer();
                }
            });
        } else {
            swipeRefresh.setRefreshing(loading);
            shimmerContainer.setVisibility(View.GONE);
            shimmerContainer.stopShimmer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the fragment returns this view, and every lookup in
        // the state methods searches inside it.
        rootView = inflater.inflate(R.layout.fragment_recent, container, false);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // The interstitial exists only if the flag is true here; each item click reads the flag
        // again before it shows anything.
        if (remoteConfig.getBoolean("is_ads_enabled")) {
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(remoteConfig.getString("intericial_ads_key"));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new FragmentRecentAdListener(this));
        }

        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout_home);
        swipeRefresh.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        //set data and list adapter
        adapter = new AdapterRecent(getActivity(), recyclerView, new ArrayList<>(), remoteConfig.getBoolean("is_ads_enabled"));
        // The adapter starts with an empty list and is told whether ads are on; pages reach it
        // later through insertData.
        recyclerView.setAdapter(adapter);

        // on item list clicked
        adapter.setOnItemClickListener(new AdapterRecent.OnItemClickListener() {
            @Override
            public void onItemClick(View view, News news, int pos) {
                final Intent intent = new Intent(getActivity(), ActivityNewsDetail.class);
                // The clicked News goes to ActivityNewsDetail under the extra "key.EXTRA_OBJC",
                // which needs News to be Serializable or Parcelable.
                intent.putExtra("key.EXTRA_OBJC", news);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slideout_from_left);
                if (remoteConfig.getBoolean("is_ads_enabled")) {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        // Trace: the counter goes from 1 to 2 on one click and from 2 to 3 on the
                        // next, and the click after that shows the ad and resets it to 1; clicks
                        // made while no ad is loaded leave it unchanged.
                        if(adCounter == 3) {
                            interstitialAd.show();
                            adCounter = 1;
                        } else {
                            adCounter++;
                        }
                    }
                }
            }
        });

        // detect when scroll reach bottom
        adapter.setOnLoadMoreListener(new AdapterRecent.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                // Example: with totalCount 40, 30 items and current_page 2, page 3 is requested;
                // at 40 items, or when current_page is 0, the adapter is told loading is done.
                if (totalCount > adapter.getItemCount() && current_page != 0) {
                    loadPage(current_page + 1);
                } else {
                    adapter.setLoaded();
                }
            }
        });

        // on swipe list
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels the pending request so its response cannot reach the adapter after
                // resetListData clears the list; onFailure ignores the cancelled call.
                if (postCall != null && postCall.isExecuted()) {
                    postCall.cancel();
                }
                adapter.resetListData();
                loadPage(1);
            }
        });

        // The first page loads as soon as the view exists, so every view and the adapter used by
        // loadPage must already be assigned above.
        loadPage(1);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, so no delayed
        // fetch starts after destruction.
        handler.removeCallbacksAndMessages(null);
        setRefreshLoading(false);
        if (postCall != null && postCall.isExecuted()) {
            postCall.cancel();
        }
        shimmerContainer.stopShimmer();
    }

}
