/*
 * Handles one reply of posts for a category. A good reply passes the posts to the activity's
 * adapter and ends loading. A bad or failed reply goes to the activity's error handler along with
 * the category id.
 */
package app.news.listeners;

import com.mobile.solution.news.ActivityCategoryDetails;
import com.mobile.solution.news.callbacks.CallbackCategoryDetails;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class CategoryDetailsCallback implements Callback<CallbackCategoryDetails> {
    /**
     * Not used in this class except to pass back, unchanged, to handleLoadError.
     */
    public final long categoryId;
    public final ActivityCategoryDetails activity;

    public CategoryDetailsCallback(ActivityCategoryDetails activity, long categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public void onResponse(Call<CallbackCategoryDetails> call, Response<CallbackCategoryDetails> response) {
        CallbackCategoryDetails resp = response.body();
        if (resp != null && resp.status.equals("ok")) {
            activity.adapter.insertData(resp.posts);
            activity.setLoadingState(false);
            // Zero posts still counts as success, and the empty state shows after loading has
            // ended.
            if (resp.posts.size() == 0) {
                activity.showEmptyState(true);
            }
        } else {
            ActivityCategoryDetails.handleLoadError(activity, categoryId);
        }
    }

    @Override
    public void onFailure(Call<CallbackCategoryDetails> call, Throwable t) {
        // A cancelled call skips the error handler entirely.
        if (!call.isCanceled()) {
            ActivityCategoryDetails.handleLoadError(activity, categoryId);
        }
    }
}
