/*
 * Last step of a cancellation: on success it shows on the order-details screen that the request is
 * pending, on failure it shows the error, and in both cases it closes the wait dialog opened by
 * the yes button.
 */
package com.mobile.solution;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class CancelSuccessCallback implements OnCompleteListener<Void> {
    final CancelRequestCallback cancelRequest;

    public CancelSuccessCallback(CancelRequestCallback cancelRequest) {
        this.cancelRequest = cancelRequest;
    }

    @Override
    public void onComplete(Task<Void> task) {
        CancelOrderClickListener cancelOrder = cancelRequest.cancelYes.cancelOrder;
        if (task.isSuccessful()) {
            // Records the change on the in-memory item as well, since the screen is not reloaded
            // here.
            cancelOrder.item.active = true;
            // Disabling the button stops a second cancellation request for the same item from this
            // screen.
            cancelOrder.details.activity.cancelButton.setEnabled(false);
            cancelOrder.details.activity.cancelButton.setText(cancelOrder.details.activity.getResources().getString(R.string.cancelationinprocesss));
            cancelOrder.details.activity.cancelButton.setTextColor(cancelOrder.details.activity.getResources().getColor(R.color.unsuccessred));
            cancelOrder.details.activity.cancelButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

        } else {
            String error =  task.getException().getMessage();
            Toast.makeText(cancelOrder.details.activity, error, Toast.LENGTH_SHORT).show();
        }
        // Runs on both outcomes so the wait dialog is closed either way.
        cancelOrder.details.activity.progressDialog.dismiss();
    }
}
