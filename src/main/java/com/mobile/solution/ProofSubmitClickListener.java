/*
 * Asks the user to confirm the UPID or courier waybill number typed into the order-details screen
 * before it is sent, reusing the cancel dialog; confirmation continues in ProofYesClickListener.
 */
package com.mobile.solution;

import android.text.Html;
import android.view.View;

import app.checkout.ScheduledItem;

public class ProofSubmitClickListener implements View.OnClickListener {
    final OrderDetailsActivity.OrderItemHandler details;
    final ScheduledItem item;

    public ProofSubmitClickListener(OrderDetailsActivity.OrderItemHandler details, ScheduledItem item) {
        this.details = details;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Rebinding both buttons replaces the cancellation listeners the same dialog may still
        // carry.
        details.activity.cancelDialog.findViewById(R.id.no_btn).setOnClickListener(new ProofNoClickListener(ProofSubmitClickListener.this));
        details.activity.cancelDialog.findViewById(R.id.yes_btn).setOnClickListener(new ProofYesClickListener(ProofSubmitClickListener.this));
        details.activity.yesButton.setText("Its Ok");
        details.activity.noButton.setText("cancel");
        // The item's status picks the wording; for any other status the dialog keeps whatever text
        // it last showed.
        if (item.status.equals("pickanddrop")) {
            String upidConfirmationText = "Please Double Check your UPID Before Submiting." +
                    "<font color=\"#45bc62\"><b>" +
                    "\n" +
                    "ID:" + details.activity.upidOrWaybillInput.getEditText().getText().toString() +
                    "</b></font>";
            // Html.fromHtml turns the newline into plain whitespace, so the text reads like
            // "Please Double Check your UPID Before Submiting. ID:ABC123" with the ID part bold
            // and green.
            details.activity.cancelDialogText.setText(Html.fromHtml(upidConfirmationText));
        } else if (item.status.equals("courier")) {
            String couriereConfirmationText = "Please Double Check your Courier Service WayBill No Before Submiting." +
                    "<font color=\"#45bc62\"><b>" +
                    "\n" +
                    "ID:" + details.activity.upidOrWaybillInput.getEditText().getText().toString() +
                    "</b></font>";
            details.activity.cancelDialogText.setText(Html.fromHtml(couriereConfirmationText));
        }
        details.activity.cancelDialog.show();
    }
}
