/*
 * Confirms the place-order dialog: the delivery location is refreshed through
 * DeliveryActivity.refreshLocation, and the dialog is then dismissed.
 */
package app.checkout;

import android.app.Dialog;
import android.view.View;

import com.mobile.solution.DeliveryActivity;

public class PlaceOrderConfirmListener implements View.OnClickListener {
    public final DeliveryActivity activity;
    public final Dialog dialog;

    public PlaceOrderConfirmListener(DeliveryActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DeliveryActivity.refreshLocation(activity);
        dialog.dismiss();
    }
}
