/*
 * Receives the payment token reply for an order. Both outcomes hide the progress dialog. A
 * successful reply with a body has its checksum passed to the activity's launchPaytmTransaction;
 * any other reply ends with no message.
 */
package app.checkout;

import android.widget.Toast;

import com.mobile.solution.OrderDetailsActivity;
import com.mobile.solution.news.models.Token_Res;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class OrderPaymentTokenCallback implements Callback<com.mobile.solution.news.models.Token_Res> {
    public final OrderDetailsActivity activity;

    public OrderPaymentTokenCallback(OrderDetailsActivity activity) {this.activity = activity;}

    @Override
    public void onFailure(Call<Token_Res> call, Throwable t) {
        // A failed call only hides the dialog; the user is shown nothing.
        activity.progressDialog.hide();
    }

    @Override
    public void onResponse(Call<Token_Res> call, Response<Token_Res> response) {

        activity.progressDialog.hide();
        // Exceptions from getChecksum or launchPaytmTransaction are caught and shown in a toast
        // with their message.
        try {
            if (response.isSuccessful() && response.body()!=null){
                if (response.body()!=null){
                    activity.launchPaytmTransaction(response.body().getChecksum());
                }else {
                    Toast.makeText(activity, "transaction empty", Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            Toast.makeText(activity, "transaction empty"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
