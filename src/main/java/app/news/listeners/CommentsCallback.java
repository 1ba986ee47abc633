package app.news.listeners;

import com.mobile.solution.news.ActivityComments;
import com.mobile.solution.news.callbacks.CallbackComments;

import q.c0;
import q.d_2;
import q.f_2;

/**
 * Shows comments only when the status is "ok"; otherwise it reports a load error.
 */
public class CommentsCallback implements f_2<CallbackComments> {
    public final ActivityComments activity;

    public CommentsCallback(ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void b(d_2<CallbackComments> call, c0<CallbackComments> response) {
        CallbackComments resp = response.b;
        if (resp != null && resp.status.equals("ok")) {
            ActivityComments.displayComments(activity, resp.comments);
        } else {
            ActivityComments.handleLoadError(activity);
        }
    }

    @Override
    public void a(d_2<CallbackComments> call, Throwable t) {
        // A cancelled request does not report an error.
        if (!call.k()) {
            ActivityComments.handleLoadError(activity);
        }
    }
}
