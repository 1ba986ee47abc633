/*
 * Handles the reply to a token request made from DeliveryActivity. When the reply succeeds with a
 * body, it hands the checksum to the activity's startPaytmTransaction. Any other outcome only
 * hides the shared loading dialog, logs and shows a toast.
 */
package app.checkout;

import android.util.Log;
import android.widget.Toast;

import com.mobile.solution.DeliveryActivity;
import com.mobile.solution.news.models.Token_Res;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class CheckoutTokenCallback implements Callback<Token_Res> {

    public final DeliveryActivity activity;

    public CheckoutTokenCallback(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Token_Res> call, Throwable t) {
        // The static loading dialog is hidden whether the call fails or returns, before anything
        // else happens.
        DeliveryActivity.loadingDialog.hide();
        Log.e("mytag", " response error " + t.toString());
    }

    @Override
    public void onResponse(Call<Token_Res> call, Response<Token_Res> response) {
        DeliveryActivity.loadingDialog.hide();
        // Exceptions thrown while reading the checksum or starting the transaction are caught here
        // and shown as a toast instead of escaping the callback.
        try {
            if (response.isSuccessful() && response.body() != null) {
                activity.startPaytmTransaction(response.body().getChecksum());
            } else {
                Toast.makeText(activity, "transaction empty", Toast.LENGTH_SHORT).show();
                Log.e("mytag", " Token status false");
            }
        } catch (Exception e) {
            Log.e("mytag", " error in Token Res " + e.toString());
            Toast.makeText(activity, "transaction empty" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
