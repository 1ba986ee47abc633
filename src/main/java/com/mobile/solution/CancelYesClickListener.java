/*
 * Stores a cancellation request record when the cancel dialog's yes button is tapped, then starts
 * the callback chain that flags the item and updates the screen.
 */
package com.mobile.solution;

import android.view.View;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

public class CancelYesClickListener implements View.OnClickListener {
    final CancelOrderClickListener cancelOrder;

    public CancelYesClickListener(CancelOrderClickListener cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    @Override
    public void onClick(View v) {
        // Swaps the question for the wait dialog, which a later callback dismisses.
        cancelOrder.details.activity.cancelDialog.dismiss();
        cancelOrder.details.activity.progressDialog.show();

        HashMap<String, Object> data = new HashMap<>();

        //Inserting Data

        data.put("Order Id", cancelOrder.item.model);
        data.put("Product Id", cancelOrder.item.id);
        data.put("Order Cancelled", false);

        FirebaseFirestore.getInstance().collection("CANCELLED ORDERS").document().set(data).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new CancelRequestCallback(CancelYesClickListener.this));
    }
}
