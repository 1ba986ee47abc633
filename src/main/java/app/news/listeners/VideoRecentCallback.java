package app.news.listeners;

import com.mobile.solution.news.FragmentVideo;
import com.mobile.solution.news.callbacks.CallbackRecent;

import q.c0;
import q.d_2;
import q.f_2;

/**
 * Keeps the page position so the error handler can retry that same page.
 */
public class VideoRecentCallback implements f_2<CallbackRecent> {
    public final int position;
    public final FragmentVideo fragment;

    public VideoRecentCallback(FragmentVideo fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void b(d_2<CallbackRecent> call, c0<CallbackRecent> response) {
        CallbackRecent resp = response.b;
        if (resp != null && resp.status.equals("ok")) {
            // The total count is stored before the items so the fragment knows the full size.
            fragment.totalCount = resp.count_total;
            fragment.adapter.insertData(resp.posts);
            fragment.setRefreshLoading(false);
            if (resp.posts.size() == 0) {
                fragment.showEmptyState(true);
            }
        } else {
            FragmentVideo.handleLoadError(fragment, position);
        }
    }

    @Override
    public void a(d_2<CallbackRecent> call, Throwable t) {
        // Cancelled calls do not go to the error handler.
        if (!call.k()) {
            FragmentVideo.handleLoadError(fragment, position);
        }
    }
}
