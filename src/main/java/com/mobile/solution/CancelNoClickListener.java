/*
 * Dismisses the shared cancel dialog when its no button is tapped, so the order item is left as it
 * was.
 */
package com.mobile.solution;

import android.view.View;

public class CancelNoClickListener implements View.OnClickListener {
    final CancelOrderClickListener cancelOrder;

    public CancelNoClickListener(CancelOrderClickListener cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    @Override
    public void onClick(View v) {
        cancelOrder.details.activity.cancelDialog.dismiss();
    }
}
