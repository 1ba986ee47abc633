/*
 * Handles the reply to a token request made from DeliveryActivity. The loading dialog is hidden
 * whatever the outcome, and a successful reply with a body passes its checksum to
 * startPaytmTransaction. An exception thrown on that path is shown as a toast.
 */
package app.checkout;

import android.widget.Toast;

import com.mobile.solution.DeliveryActivity;
import com.mobile.solution.news.models.Token_Res;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class CheckoutTestTokenCallback implements Callback<Token_Res> {
    public final DeliveryActivity activity;

    public CheckoutTestTokenCallback(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Token_Res> call, Response<Token_Res> response) {
        activity.loadingDialog.hide();
        try {
            if (response.isSuccessful() && response.body() != null){

                if (response.body() != null){
                    activity.startPaytmTransaction(response.body().getChecksum());

                }else {
                    Toast.makeText(activity, "transaction empty", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {

            Toast.makeText(activity, "transaction empty"+e.getMessage(), Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onFailure(Call<Token_Res> call, Throwable t) {
        // A failed call only hides the dialog; no message is shown.
        activity.loadingDialog.hide();

    }
}
