package app.news.listeners;

import com.mobile.solution.news.ActivityCategoryDetails;
import com.mobile.solution.news.callbacks.CallbackCategoryDetails;

import q.c0;
import q.d_2;
import q.f_2;

/**
 * Keeps the category id so that a failed load can be retried for the same category.
 */
public class CategoryDetailsCallback implements f_2<CallbackCategoryDetails> {
    public final long categoryId;
    public final ActivityCategoryDetails activity;

    public CategoryDetailsCallback(ActivityCategoryDetails activity, long categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public void b(d_2<CallbackCategoryDetails> call, c0<CallbackCategoryDetails> response) {
        CallbackCategoryDetails resp = response.b;
        if (resp != null && resp.status.equals("ok")) {
            activity.adapter.insertData(resp.posts);
            activity.setLoadingState(false);
            // An empty result shows the empty state after loading is switched off.
            if (resp.posts.size() == 0) {
                activity.showEmptyState(true);
            }
        } else {
            ActivityCategoryDetails.handleLoadError(activity, categoryId);
        }
    }

    @Override
    public void a(d_2<CallbackCategoryDetails> call, Throwable t) {
        // Cancelled calls are ignored so a deliberate cancel does not show an error.
        if (!call.k()) {
            ActivityCategoryDetails.handleLoadError(activity, categoryId);
        }
    }
}
