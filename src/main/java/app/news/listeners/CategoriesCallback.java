package app.news.listeners;

import com.mobile.solution.news.FragmentCategory;
import com.mobile.solution.news.callbacks.CallbackCategories;

import q.c0;
import q.d_2;
import q.f_2;

/**
 * Categories load: a missing body or a status other than "ok" leads to a retry.
 */
public class CategoriesCallback implements f_2<CallbackCategories> {
    public final FragmentCategory fragment;

    public CategoriesCallback(FragmentCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(d_2<CallbackCategories> call, c0<CallbackCategories> response) {
        CallbackCategories resp = response.b;
        if (resp != null && resp.status.equals("ok")) {
            fragment.adapter.setListData(resp.categories);
            fragment.setLoadingState(false);
            // The list is set even when empty; the empty state is then shown as well.
            if (resp.categories.size() == 0) {
                fragment.showEmptyState(true);
            }
        } else {
            FragmentCategory.retryFetch(fragment);
        }
    }

    @Override
    public void a(d_2<CallbackCategories> call, Throwable t) {
        // A call that was cancelled is not retried.
        if (!call.k()) {
            FragmentCategory.retryFetch(fragment);
        }
    }
}
