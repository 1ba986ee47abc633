/*
 * Handles search results for the search screen. A good reply adds posts to the news adapter and
 * shows the no-result view if there are none; a bad reply or a failure calls onRequestFailed. The
 * loading view is hidden in every case.
 */
package app.news.listeners;

import android.view.View;

import com.mobile.solution.news.ActivitySearch;
import com.mobile.solution.news.callbacks.CallbackRecent;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class RecentCallback implements Callback<CallbackRecent> {
    public final ActivitySearch activity;

    public RecentCallback(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CallbackRecent> call, Response<CallbackRecent> response) {
        CallbackRecent resp = response.body();
        if (resp != null && resp.status.equals("ok")) {
            activity.newsAdapter.insertData(resp.posts);
            if (resp.posts.size() == 0) {
                activity.showNoResult(true);
            }
        } else {
            ActivitySearch.onRequestFailed(activity);
        }
        // Runs after both branches, so the loading view is hidden whether or not the search
        // succeeded.
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<CallbackRecent> call, Throwable t) {
        // Cancelled calls are not told apart here; they report failure like any other error.
        ActivitySearch.onRequestFailed(activity);
        activity.loadingView.setVisibility(View.GONE);
    }
}
