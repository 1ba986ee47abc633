/*
 * Final step of proof submission: on success it marks the item ready and swaps the input area for
 * a received message matching the item's status; on failure it shows the error. The wait dialog is
 * closed on both paths.
 */
package com.mobile.solution;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ProofSuccessCallback implements OnCompleteListener<Void> {
    final ProofRequestCallback proofRequest;

    public ProofSuccessCallback(ProofRequestCallback proofRequest) {
        this.proofRequest = proofRequest;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Updates the in-memory item as well, since the screen is not reloaded here.
            proofRequest.proofYes.proofSubmit.item.ready = true;
            if (proofRequest.proofYes.proofSubmit.item.status.equals("pickanddrop")) {
                proofRequest.proofYes.proofSubmit.details.activity.idReceivedText.setVisibility(View.VISIBLE);
                proofRequest.proofYes.proofSubmit.details.activity.idReceivedText.setText(proofRequest.proofYes.proofSubmit.details.activity.getResources().getString(R.string.upidreciveddd));
                // Hiding the input area stops the same proof from being entered again.
                proofRequest.proofYes.proofSubmit.details.activity.waybillAllContent.setVisibility(View.GONE);
            } else if (proofRequest.proofYes.proofSubmit.item.status.equals("courier")) {
                proofRequest.proofYes.proofSubmit.details.activity.idReceivedText.setText(proofRequest.proofYes.proofSubmit.details.activity.getResources().getString(R.string.waybillrecivedsucc));
                proofRequest.proofYes.proofSubmit.details.activity.idReceivedText.setVisibility(View.VISIBLE);
                proofRequest.proofYes.proofSubmit.details.activity.waybillAllContent.setVisibility(View.GONE);
            }
            // The cancel button is hidden for every status once a proof has been recorded.
            proofRequest.proofYes.proofSubmit.details.activity.cancelButton.setVisibility(View.GONE);
        } else {
            String error = task.getException().getMessage();
            Toast.makeText(proofRequest.proofYes.proofSubmit.details.activity, error, Toast.LENGTH_SHORT).show();
        }
        // Also runs after a failure, so the dialog opened by ProofYesClickListener is closed
        // either way.
        proofRequest.proofYes.proofSubmit.details.activity.progressDialog.dismiss();
    }
}
