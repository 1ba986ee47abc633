package app.checkout;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.mobile.solution.OrderDetailsActivity;
import com.mobile.solution.R;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;

/**
 * Once the task completes, the pay button is disabled with a "processing" label and the cancel
 * button is hidden, whether the task succeeded or not.
 */
public class PaymentProcessingCallback implements d_2<Void> {
    public final OrderDetailsActivity activity;

    public PaymentProcessingCallback(OrderDetailsActivity activity) {this.activity = activity;}

    @Override
    public void a(i_2<Void> task) {
        activity.progressDialog.dismiss();
        AppCompatButton payNow = activity.findViewById(R.id.payNowBtn);
        payNow.setEnabled(false);
        payNow.setText("Payment Processing");
        activity.cancelButton.setVisibility(View.GONE);
    }
}
