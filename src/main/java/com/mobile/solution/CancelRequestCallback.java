package com.mobile.solution;

import android.widget.Toast;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.b.c.q.k_2;
import d.i.d.t.n_2;

/**
 * Runs after the cancellation request document is written. It chains the order item update only
 * when that write succeeded.
 */
public class CancelRequestCallback implements d_2<Void> {
    final CancelYesClickListener cancelYes;

    public CancelRequestCallback(CancelYesClickListener cancelYes) {
        this.cancelYes = cancelYes;
    }

    @Override
    public void a(i_2<Void> task) {
        if(task.t()) {
            // Marks the item under ORDERS/{model}/OrderItems/{id}. The success callback dismisses
            // the progress dialog on this path.
            n_2.c().a("ORDERS")
                    .n(cancelYes.cancelOrder.item.model)
                    .b("OrderItems")
                    .n(cancelYes.cancelOrder.item.id)
                    .g("Cancellation requested",true)
                    .d(k_2.a, new CancelSuccessCallback(CancelRequestCallback.this));
        } else {
            // On failure the chain stops here, so the progress dialog must be dismissed here.
            cancelYes.cancelOrder.details.activity.progressDialog.dismiss();
            String error = task.o().getMessage();
            Toast.makeText(cancelYes.cancelOrder.details.activity, error, Toast.LENGTH_SHORT).show();
        }

    }
}
