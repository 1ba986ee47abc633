package app.news.listeners;

import android.view.View;

import com.mobile.solution.news.ActivitySearch;
import com.mobile.solution.news.callbacks.CallbackRecent;

import q.c0;
import q.d_2;
import q.f_2;

/**
 * Success requires both a body and status "ok"; anything else counts as a failure.
 */
public class RecentCallback implements f_2<CallbackRecent> {
    public final ActivitySearch activity;

    public RecentCallback(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void b(d_2<CallbackRecent> call, c0<CallbackRecent> response) {
        CallbackRecent resp = response.b;
        if (resp != null && resp.status.equals("ok")) {
            activity.newsAdapter.insertData(resp.posts);
            // An empty page still goes through the insert before the no-result view is shown.
            if (resp.posts.size() == 0) {
                activity.showNoResult(true);
            }
        } else {
            ActivitySearch.onRequestFailed(activity);
        }
        // The loading view is hidden on every outcome.
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void a(d_2<CallbackRecent> call, Throwable t) {
        ActivitySearch.onRequestFailed(activity);
        activity.loadingView.setVisibility(View.GONE);
    }
}
