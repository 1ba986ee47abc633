/*
 * Second step of proof submission: once the proof record is stored, it flags the order item and
 * hands the result to ProofSuccessCallback, or on failure closes the wait dialog and shows the
 * error.
 */
package com.mobile.solution;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;

public class ProofRequestCallback implements OnCompleteListener<Void> {
    final ProofYesClickListener proofYes;

    public ProofRequestCallback(ProofYesClickListener proofYes) {
        this.proofYes = proofYes;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if(task.isSuccessful()) {
            // Only this flag field of ORDERS/{item.model}/OrderItems/{item.id} changes; the result
            // is delivered on the main thread because the next step edits views.
            FirebaseFirestore.getInstance().collection("ORDERS")
                    .document(proofYes.proofSubmit.item.model)
                    .collection("OrderItems")
                    .document(proofYes.proofSubmit.item.id)
                    .update("PaymentOrUpidProdovided",true)
                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ProofSuccessCallback(ProofRequestCallback.this));
        } else {
            proofYes.proofSubmit.details.activity.progressDialog.dismiss();
            String error = task.getException().getMessage();
            Toast.makeText(proofYes.proofSubmit.details.activity, error, Toast.LENGTH_SHORT).show();
        }

    }
}
