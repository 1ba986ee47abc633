/*
 * Opens a yes/no confirmation for cancelling one scheduled order item, using dialog views held by
 * the order-details activity; the yes path continues in CancelYesClickListener.
 */
package com.mobile.solution;

import android.view.View;

import app.checkout.ScheduledItem;

public class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailsActivity.OrderItemHandler details;
    final ScheduledItem item;

    public CancelOrderClickListener(OrderDetailsActivity.OrderItemHandler details, ScheduledItem item) {
        this.details = details;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Both buttons are rebound on every tap because the same dialog is also used for proof
        // submission, whose listeners would otherwise remain attached.
        details.activity.cancelDialog.findViewById(R.id.no_btn).setOnClickListener(new CancelNoClickListener(CancelOrderClickListener.this));
        details.activity.cancelDialog.findViewById(R.id.yes_btn).setOnClickListener(new CancelYesClickListener(CancelOrderClickListener.this));
        details.activity.cancelDialogText.setText(details.activity.getResources().getString(R.string.wannacanccelorder));
        details.activity.yesButton.setText(details.activity.getResources().getString(R.string.yes));
        details.activity.noButton.setText(details.activity.getResources().getString(R.string.no));
        details.activity.cancelDialog.show();
    }
}
