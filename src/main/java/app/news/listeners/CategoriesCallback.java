/*
 * Handles the reply to a category list request for a category fragment. A good reply fills the
 * fragment's adapter and ends loading, and anything else asks the fragment to retry.
 */
package app.news.listeners;

import com.mobile.solution.news.FragmentCategory;
import com.mobile.solution.news.callbacks.CallbackCategories;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class CategoriesCallback implements Callback<CallbackCategories> {
    public final FragmentCategory fragment;

    public CategoriesCallback(FragmentCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CallbackCategories> call, Response<CallbackCategories> response) {
        CallbackCategories resp = response.body();
        // A missing body, or any status other than "ok", counts as a failed reply.
        if (resp != null && resp.status.equals("ok")) {
            fragment.adapter.setListData(resp.categories);
            fragment.setLoadingState(false);
            // An empty list still counts as success: the list is set and loading ends before the
            // empty state shows.
            if (resp.categories.size() == 0) {
                fragment.showEmptyState(true);
            }
        } else {
            FragmentCategory.retryFetch(fragment);
        }
    }

    @Override
    public void onFailure(Call<CallbackCategories> call, Throwable t) {
        // A call that was cancelled does not start a retry.
        if (!call.isCanceled()) {
            FragmentCategory.retryFetch(fragment);
        }
    }
}
