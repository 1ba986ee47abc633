package app.checkout;

import android.util.Log;
import android.widget.Toast;

import com.mobile.solution.DeliveryActivity;
import com.mobile.solution.news.models.Token_Res;

import q.c0;
import q.d_2;
import q.f_2;

/**
 * Handles the payment token response and starts the Paytm transaction with its checksum.
 */
public class TokenCallback implements f_2<Token_Res> {

    public final DeliveryActivity activity;

    public TokenCallback(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2<Token_Res> call, Throwable t) {
        // The loading dialog is hidden on both paths so it never stays up.
        DeliveryActivity.loadingDialog.hide();
        Log.e("mytag", " response error " + t.toString());
    }

    @Override
    public void b(d_2<Token_Res> call, c0<Token_Res> response) {
        DeliveryActivity.loadingDialog.hide();
        // Any exception while starting the transaction is shown to the user instead of crashing.
        try {
            if (response.a() && response.b != null) {
                if (response.b != null) {
                    activity.startPaytmTransaction(response.b.getChecksum());
                } else {
                    Toast.makeText(activity, "transaction empty", Toast.LENGTH_SHORT).show();
                    Log.e("mytag", " Token status false");
                }
            }
        } catch (Exception e) {
            Log.e("mytag", " error in Token Res " + e.toString());
            Toast.makeText(activity, "transaction empty" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
