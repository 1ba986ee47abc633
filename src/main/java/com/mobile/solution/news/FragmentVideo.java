/*
 * Shows a paged list of video posts with the same panels, fetch delay and cancellation flow as the
 * recent-news list, but hands response handling to VideoRecentCallback, which is given the
 * fragment and the page number. loadPage drives each fetch through the delayed handler, and
 * fetchVideoPosts stores the call in postCall. Load-more, swipe refresh and the retry button all
 * reenter through loadPage. handleLoadError and fetchVideoPosts are static and take the fragment,
 * and its fields are public, so code outside the class can drive its state. When remote config
 * enables ads, an interstitial is loaded once per view and shown on every third click that finds
 * it loaded.
 */
package com.mobile.solution.news;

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
import com.mobile.solution.activities.NewsActivity;
import com.mobile.solution.news.callbacks.CallbackRecent;
import com.mobile.solution.news.rests.RestAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.news.listeners.VideoRecentCallback;
import app.news.listeners.VideoAdListener;

import java.util.ArrayList;

import retrofit2.Call;

public class FragmentVideo extends Fragment {

    public View rootView;
    public FirebaseRemoteConfig remoteConfig;
    public AdapterVideo adapter;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerContainer;
    /**
     * Holds only the newest request, because each fetch overwrites it; refresh and onDestroy
     * cancel through it.
     */
    public Call<CallbackRecent> postCall = null;
    /**
     * Read by the load-more check; this class only initializes it, so its value comes from code
     * that holds the fragment.
     */
    public int totalCount = 0;
    public int page = 0;
    public InterstitialAd interstitialAd;
    /**
     * Counts clicks made while an interstitial is loaded; the ad shows when it reaches 3, then it
     * resets to 1.
     */
    public int adCounter = 1;
    /**
     * Bound to the looper of the constructing thread; it carries the delayed fetches that
     * onDestroy removes.
     */
    public Handler handler = new Handler();

    /**
     * Page 1 uses the full refresh spinner and shimmer, later pages the adapter footer; the fetch
     * is delayed by Constant.DELAY_TIME, and onDestroy drops a fetch still waiting.
     */
    public final void loadPage(int page_no) {
        showFailedState(false, "");
        showEmptyState(false);
        if (page_no == 1) {
            setRefreshLoading(true);
        } else {
            adapter.setLoading();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchVideoPosts(FragmentVideo.this, page_no);
            }
        }, Constant.DELAY_TIME);
    }

    /**
     * Requests 15 video posts, stores the call on the given fragment before enqueueing it, and
     * leaves the outcome to VideoRecentCallback, which is handed page_no.
     */
    public static void fetchVideoPosts(FragmentVideo fragmentVideo, final int page_no) {
        fragmentVideo.postCall = RestAdapter.createAPI().getVideoPost(page_no, 15);

        fragmentVideo.postCall.enqueue(new VideoRecentCallback(fragmentVideo, page_no));

    }

    /**
     * Stores the failed page for the retry button, clears both loading indicators, and picks the
     * message by asking NetworkCheck.isConnect.
     */
    public static void handleLoadError(FragmentVideo fragmentVideo, int page_no) {
        fragmentVideo.page = page_no;
        fragmentVideo.adapter.setLoaded();
        fragmentVideo.setRefreshLoading(false);
        if (NetworkCheck.isConnect(fragmentVideo.getActivity())) {
            fragmentVideo.showFailedState(true, fragmentVideo.getString(R.string.msg_offline));
        } else {
            fragmentVideo.showFailedState(true, fragmentVideo.getString(R.string.msg_no_network));
        }
    }

    /**
     * Each call rewrites the text and the retry listener; loadPage's (false, "") hides the panel
     * and empties the message.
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
        rootView.findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads page at click time: the value handleLoadError last stored, or 0 before any
                // failure.
                loadPage(page);
            }
        });

    }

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
     * Showing is queued on swipeRefresh and runs later, while hiding takes effect at once; the
     * shimmer follows the spinner.
     */
    public final void setRefreshLoading(boolean loading) {
        if (loading) {
            swipeRefresh.post(() -> {
                swipeRefresh.setRefreshing(loading);
                shimmerContainer.setVisibility(View.VISIBLE);
                shimmerContainer.startShimmer();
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

        rootView = inflater.inflate(R.layout.fragment_video, container, false);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // The interstitial is created only when the flag is true here; VideoAdListener receives
        // the fragment.
        if (remoteConfig.getBoolean("is_ads_enabled")) {
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(remoteConfig.getString("intericial_ads_key"));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new VideoAdListener(this));
        }

        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout_home);
        swipeRefresh.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        //set data and list adapter
        adapter = new AdapterVideo(getActivity(), recyclerView, new ArrayList<>());
        // The adapter starts with an empty list and is filled from outside this class as pages
        // arrive.
        recyclerView.setAdapter(adapter);

        // on item list clicked
        adapter.setOnItemClickListener((view, news, position) -> {
            // The image view from the clicked row is passed to navigate along with the news item;
            // the ad counting that follows matches the recent list.
            ActivityNewsDetail.navigate(getActivity(), view.findViewById(R.id.image), news);
            if (remoteConfig.getBoolean("is_ads_enabled")) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    if(adCounter == 3) {
                        interstitialAd.show();
                        adCounter = 1;
                    } else {
                        adCounter++;
                    }
                }
            }
        });

        // detect when scroll reach bottom
        adapter.setOnLoadMoreListener(current_page -> {
            // Example: with totalCount 40, 30 items and current_page 2, page 3 loads; otherwise
            // the adapter's loading state is cleared.
            if (totalCount > adapter.getItemCount() && current_page != 0) {
                loadPage(current_page + 1);
            } else {
                adapter.setLoaded();
            }
        });

        // on swipe list
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (postCall != null && postCall.isExecuted()) {
                    // Cancelled before resetListData so the old response cannot refill the cleared
                    // list.
                    postCall.cancel();
                }
                adapter.resetListData();
                loadPage(1);
            }
        });

        // The first page loads during view creation, so all views and the adapter must already be
        // set.
        loadPage(1);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token clears every pending delayed fetch on this handler.
        handler.removeCallbacksAndMessages(null);
        setRefreshLoading(false);
        if (postCall != null && postCall.isExecuted()) {
            postCall.cancel();
        }
        shimmerContainer.stopShimmer();
    }

}
