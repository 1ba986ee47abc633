package com.mobile.solution;

import android.widget.Toast;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.b.c.q.k_2;
import d.i.d.t.n_2;

/**
 * Runs after the proof document is written. On success it flags the order item; on failure it ends
 * the chain.
 */
public class ProofRequestCallback implements d_2<Void> {
    final ProofYesClickListener proofYes;

    public ProofRequestCallback(ProofYesClickListener proofYes) {
        this.proofYes = proofYes;
    }

    @Override
    public void a(i_2<Void> task) {
        if(task.t()) {
            // The field name is spelled exactly as the stored key and must match wherever the key
            // is read.
            n_2.c().a("ORDERS")
                    .n(proofYes.proofSubmit.item.model)
                    .b("OrderItems")
                    .n(proofYes.proofSubmit.item.id)
                    .g("PaymentOrUpidProdovided",true)
                    .d(k_2.a, new ProofSuccessCallback(ProofRequestCallback.this));
        } else {
            // The chain ends here on failure, so the progress dialog is closed here.
            proofYes.proofSubmit.details.activity.progressDialog.dismiss();
            String error = task.o().getMessage();
            Toast.makeText(proofYes.proofSubmit.details.activity, error, Toast.LENGTH_SHORT).show();
        }

    }
}
