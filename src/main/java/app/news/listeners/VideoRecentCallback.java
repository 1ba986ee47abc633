/*
 * Handles a reply of video posts for the video fragment. A good reply stores the total count,
 * passes the posts to the adapter and stops the refresh indicator; a bad reply or a failure goes
 * to handleLoadError with the position.
 */
package app.news.listeners;

import com.mobile.solution.news.FragmentVideo;
import com.mobile.solution.news.callbacks.CallbackRecent;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class VideoRecentCallback implements Callback<CallbackRecent> {
    /**
     * Not read here except to pass back, unchanged, to handleLoadError.
     */
    public final int position;
    public final FragmentVideo fragment;

    public VideoRecentCallback(FragmentVideo fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(Call<CallbackRecent> call, Response<CallbackRecent> response) {
        CallbackRecent resp = response.body();
        if (resp != null && resp.status.equals("ok")) {
            // The total count is stored before the posts are passed to the adapter.
            fragment.totalCount = resp.count_total;
            fragment.adapter.insertData(resp.posts);
            fragment.setRefreshLoading(false);
            // Zero posts still counts as success, and the empty state shows after refreshing has
            // stopped.
            if (resp.posts.size() == 0) {
                fragment.showEmptyState(true);
            }
        } else {
            FragmentVideo.handleLoadError(fragment, position);
        }
    }

    @Override
    public void onFailure(Call<CallbackRecent> call, Throwable t) {
        // A cancelled call skips the error path.
        if (!call.isCanceled()) {
            FragmentVideo.handleLoadError(fragment, position);
        }
    }
}
