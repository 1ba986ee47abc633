/*
 * Stores the typed proof when the confirmation's yes button is tapped: a pickanddrop item's UPID
 * goes to PICKUP_PAYMENTS_ID and a courier item's waybill number to COURIER_WAYBILL_ID, each
 * marked unverified. The write starts the ProofRequestCallback chain.
 */
package com.mobile.solution;

import android.view.View;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

public class ProofYesClickListener implements View.OnClickListener {
    final ProofSubmitClickListener proofSubmit;

    public ProofYesClickListener(ProofSubmitClickListener proofSubmit) {
        this.proofSubmit = proofSubmit;
    }

    @Override
    public void onClick(View v) {
        // Closes the question and shows the wait dialog that ProofSuccessCallback or the error
        // branch of ProofRequestCallback dismisses.
        proofSubmit.details.activity.cancelDialog.dismiss();
        proofSubmit.details.activity.progressDialog.show();

        String COLLECTION = "";
        HashMap<String, Object> data = new HashMap<>();

        if (proofSubmit.item.status.equals("pickanddrop")) {
            //Inserting Data

            data.put("Order Id", proofSubmit.item.model);
            data.put("Product Id", proofSubmit.item.id);
            // The text is read now, at confirmation, from the same field the dialog displayed.
            data.put("Payment_proof_UPID", proofSubmit.details.activity.upidOrWaybillInput.getEditText().getText().toString());
            data.put("UPID_Verified", false);
            COLLECTION = "PICKUP_PAYMENTS_ID";
        } else if (proofSubmit.item.status.equals("courier")) {
            //Inserting Data

            data.put("Order Id", proofSubmit.item.model);
            data.put("Product Id", proofSubmit.item.id);
            data.put("Courier_service_WayBill_NO", proofSubmit.details.activity.upidOrWaybillInput.getEditText().getText().toString());
            data.put("WayBill_Verified", false);
            COLLECTION = "COURIER_WAYBILL_ID";
        }

        FirebaseFirestore.getInstance().collection(COLLECTION).document().set(data).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ProofRequestCallback(ProofYesClickListener.this));
    }
}
