package app.checkout;

import android.widget.Toast;

import com.mobile.solution.DeliveryActivity;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;

/**
 * Completion listener for the write to the user's order list.
 */
public class OrderListUpdateCallback implements d_2<Void> {
    public final DeliveryActivity activity;

    public OrderListUpdateCallback(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2<Void> task) {
        if (task.t()) {
            DeliveryActivity.loadingDialog.dismiss();
            // The flag is set before finishOrderPlacement so that method sees the pending state.
            DeliveryActivity.placeOrderPending = true;
            activity.finishOrderPlacement();
        } else {
            Toast.makeText(activity, "Failed to update user's orderList", Toast.LENGTH_SHORT).show();
        }
    }
}
