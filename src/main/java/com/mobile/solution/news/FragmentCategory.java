package com.mobile.solution.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mobile.solution.R;
import com.mobile.solution.news.callbacks.CallbackCategories;
import com.mobile.solution.news.rests.RestAdapter;

import app.news.listeners.CategoriesCallback;
import app.news.listeners.FragmentCategoryAdListener;

import retrofit2.Call;

/**
 * The news categories; a category opens its posts.
 */
public class FragmentCategory extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public AdapterCategory adapter;
    public InterstitialAd interstitialAd;
    public Call<CallbackCategories> callbackCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, container, false);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Ads load only when the remote flag is true. interstitialAd otherwise stays null, hence
        // the null check on click.
        if (remoteConfig.getBoolean("is_ads_enabled")) {
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(remoteConfig.getString("intericial_ads_key"));
            interstitialAd.loadAd(Tools.getAdRequest(getActivity()));
            interstitialAd.setAdListener(new FragmentCategoryAdListener(this));
        }
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout_home);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AdapterCategory();
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = (view, category, position) -> {
            Intent intent = new Intent(getActivity(), ActivityCategoryDetails.class);
            intent.putExtra("key.EXTRA_OBJC", category);
            startActivity(intent);
            // Shows the ad, if loaded, after starting the category screen.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        };
        // Pull-to-refresh reruns the same request.
        swipeRefresh.setOnRefreshListener(this::requestCategories);
        requestCategories();
        return rootView;
    }

    /**
     * Clears the failed and empty views and shows the spinner before asking. The call is kept so
     * onDestroy can cancel it.
     */
    public void requestCategories() {
        showFailedState(false, "");
        showEmptyState(false);
        setLoadingState(true);
        callbackCall = RestAdapter.createAPI().getAllCategories();
        callbackCall.enqueue(new CategoriesCallback(this));
    }

    /**
     * Stops the spinner and shows the failed view, with the message chosen by
     * NetworkCheck.isConnect.
     */
    public static void retryFetch(FragmentCategory fragment) {
        fragment.setLoadingState(false);
        fragment.showFailedState(true, fragment.getString(NetworkCheck.isConnect(fragment.getActivity()) ? R.string.msg_offline : R.string.msg_no_network));
    }

    public void showFailedState(boolean show, String message) {
        ((TextView) rootView.findViewById(R.id.failed_message)).setText(message);
        rootView.findViewById(R.id.lyt_failed_home).setVisibility(show ? View.VISIBLE : View.GONE);
        // Showing the failed view hides the list, and hiding it shows the list again.
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        // Retry runs the full request again. The listener is set again on each call.
        rootView.findViewById(R.id.failed_retry).setOnClickListener(view -> requestCategories());
    }

    public void showEmptyState(boolean show) {
        ((TextView) rootView.findViewById(R.id.no_item_message)).setText(R.string.msg_no_category);
        rootView.findViewById(R.id.lyt_no_item_home).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLoadingState(boolean loading) {
        swipeRefresh.setRefreshing(loading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // callbackCall is null if onCreateView never ran. Cancelling keeps a pending reply from
        // arriving after the fragment is destroyed.
        if (callbackCall != null) {
            callbackCall.cancel();
        }
    }
}
