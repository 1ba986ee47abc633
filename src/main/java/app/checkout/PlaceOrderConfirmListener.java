package app.checkout;

import android.app.Dialog;
import android.view.View;

import com.mobile.solution.PlaceOrderActivity;

/**
 * The confirm button refreshes the location through the activity's static helper, then closes the
 * dialog.
 */
public class PlaceOrderConfirmListener implements View.OnClickListener {
    public final PlaceOrderActivity activity;
    public final Dialog dialog;

    public PlaceOrderConfirmListener(PlaceOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PlaceOrderActivity.refreshLocation(activity);
        dialog.dismiss();
    }
}
