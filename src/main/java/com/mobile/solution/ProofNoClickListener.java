/*
 * Dismisses the shared dialog when its cancel button is tapped during proof submission, so nothing
 * is sent.
 */
package com.mobile.solution;

import android.view.View;

public class ProofNoClickListener implements View.OnClickListener {
    final ProofSubmitClickListener proofSubmit;

    public ProofNoClickListener(ProofSubmitClickListener proofSubmit) {
        this.proofSubmit = proofSubmit;
    }

    @Override
    public void onClick(View v) {
        proofSubmit.details.activity.cancelDialog.dismiss();
    }
}
