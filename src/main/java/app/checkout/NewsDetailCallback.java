package app.checkout;

import android.app.ProgressDialog;

import com.mobile.solution.Main2Activity;
import com.mobile.solution.news.ActivityNewsDetail;
import com.mobile.solution.news.callbacks.CallbackNewsDetail;

import d.n.a.a.a.e.a;

import q.c0;
import q.d_2;
import q.f_2;

/**
 * Opens the news detail only when the response status is "ok".
 */
public class NewsDetailCallback  implements f_2<CallbackNewsDetail> {
    public final Main2Activity activity;
    public final ProgressDialog progressDialog;

    public NewsDetailCallback(Main2Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d_2<CallbackNewsDetail> call, Throwable t) {
        progressDialog.dismiss();
        ((a) d.n.a.a.a.a.b(activity, "something went wrong", 0)).a.show();
    }

    @Override
    public void b(d_2<CallbackNewsDetail> call, c0<CallbackNewsDetail> response) {
        CallbackNewsDetail resp = response.b;

        // Any other status, or a missing body, leaves the progress dialog open.
        if (resp != null && resp.status.equals("ok")) {
            progressDialog.dismiss();
            ActivityNewsDetail.navigate(activity, null, resp.post);
        }
    }
}
