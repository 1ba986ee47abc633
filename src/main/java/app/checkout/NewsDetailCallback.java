/*
 * Handles the Retrofit reply for a single news item. Every outcome first dismisses the progress
 * dialog, then either opens ActivityNewsDetail with the returned post or shows the same "something
 * went wrong" toast.
 */
package app.checkout;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.mobile.solution.Main2Activity;
import com.mobile.solution.news.ActivityNewsDetail;
import com.mobile.solution.news.callbacks.CallbackNewsDetail;

import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Opens the news detail only when the response status is "ok"; otherwise the user is told.
 */
public class NewsDetailCallback  implements Callback<CallbackNewsDetail> {
    public final Main2Activity activity;
    public final ProgressDialog progressDialog;

    public NewsDetailCallback(Main2Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<CallbackNewsDetail> call, Throwable t) {
        // Retrofit calls this for network errors or exceptions while building the request or
        // reading the reply; the Throwable itself is not shown.
        progressDialog.dismiss();
        DynamicToast.makeError(activity, "something went wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<CallbackNewsDetail> call, Response<CallbackNewsDetail> response) {
        // Retrofit gives a null body for non-2xx replies, so those reach the error toast through
        // the null check below.
        CallbackNewsDetail resp = response.body();

        progressDialog.dismiss();
        // When resp is non-null, status must also be non-null, because equals is called on it.
        if (resp != null && resp.status.equals("ok")) {
            ActivityNewsDetail.navigate(activity, null, resp.post);
        } else {
            DynamicToast.makeError(activity, "something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
