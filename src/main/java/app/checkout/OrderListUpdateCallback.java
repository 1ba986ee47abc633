/*
 * Finishes checkout after the user's order list has been updated: on success it dismisses the
 * loading dialog and hands over to finishOrderPlacement, and on failure it dismisses the dialog
 * and shows a toast.
 */
package app.checkout;

import android.widget.Toast;

import com.mobile.solution.DeliveryActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class OrderListUpdateCallback implements OnCompleteListener<Void> {
    public final DeliveryActivity activity;

    public OrderListUpdateCallback(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            DeliveryActivity.loadingDialog.dismiss();
            // The flag is set before finishOrderPlacement runs, so that method already sees it
            // true.
            DeliveryActivity.placeOrderPending = true;
            activity.finishOrderPlacement();
        } else {
            DeliveryActivity.loadingDialog.dismiss();
            Toast.makeText(activity, "Failed to update user's orderList", Toast.LENGTH_SHORT).show();
        }
    }
}
