/*
 * Runs when a payment-related write completes, whatever its outcome. It closes the progress
 * dialog, disables the pay button with the label "Payment Processing", and hides the cancel
 * button.
 */
package app.checkout;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.mobile.solution.OrderDetailsActivity;
import com.mobile.solution.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class PaymentProcessingCallback implements OnCompleteListener<Void> {
    public final OrderDetailsActivity activity;

    public PaymentProcessingCallback(OrderDetailsActivity activity) {this.activity = activity;}

    @Override
    public void onComplete(Task<Void> task) {
        // task.isSuccessful is not checked, so a failed write changes the screen the same way.
        activity.progressDialog.dismiss();
        AppCompatButton payNow = activity.findViewById(R.id.payNowBtn);
        payNow.setEnabled(false);
        payNow.setText("Payment Processing");
        activity.cancelButton.setVisibility(View.GONE);
    }
}
