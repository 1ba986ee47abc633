/*
 * Routes the comments reply for the comments screen. A body with status "ok" goes to
 * displayComments, and a missing body or any other status goes to handleLoadError.
 */
package app.news.listeners;

import com.mobile.solution.news.ActivityComments;
import com.mobile.solution.news.callbacks.CallbackComments;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class CommentsCallback implements Callback<CallbackComments> {
    public final ActivityComments activity;

    public CommentsCallback(ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CallbackComments> call, Response<CallbackComments> response) {
        CallbackComments resp = response.body();
        // This class does no size check, so an empty comment list is passed on just like a full
        // one.
        if (resp != null && resp.status.equals("ok")) {
            ActivityComments.displayComments(activity, resp.comments);
        } else {
            ActivityComments.handleLoadError(activity);
        }
    }

    @Override
    public void onFailure(Call<CallbackComments> call, Throwable t) {
        // A cancelled call is ignored; any other failure takes the same error path as a bad reply.
        if (!call.isCanceled()) {
            ActivityComments.handleLoadError(activity);
        }
    }
}
