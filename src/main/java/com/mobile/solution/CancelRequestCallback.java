/*
 * Second step of a cancellation: once the cancellation record is written, it flags the order item
 * itself and hands the result to CancelSuccessCallback, or on failure closes the wait dialog and
 * shows the error.
 */
package com.mobile.solution;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;

public class CancelRequestCallback implements OnCompleteListener<Void> {
    final CancelYesClickListener cancelYes;

    public CancelRequestCallback(CancelYesClickListener cancelYes) {
        this.cancelYes = cancelYes;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if(task.isSuccessful()) {
            // The item lives at ORDERS/{item.model}/OrderItems/{item.id}; update changes only this
            // field and keeps the others, and the outcome runs on the main thread so the next step
            // can touch views.
            FirebaseFirestore.getInstance().collection("ORDERS")
                    .document(cancelYes.cancelOrder.item.model)
                    .collection("OrderItems")
                    .document(cancelYes.cancelOrder.item.id)
                    .update("Cancellation requested",true)
                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new CancelSuccessCallback(CancelRequestCallback.this));
        } else {
            cancelYes.cancelOrder.details.activity.progressDialog.dismiss();
            String error = task.getException().getMessage();
            Toast.makeText(cancelYes.cancelOrder.details.activity, error, Toast.LENGTH_SHORT).show();
        }

    }
}
