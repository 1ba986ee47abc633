package com.mobile.solution;

import android.view.View;

import d.i.b.c.q.k_2;
import d.i.d.t.n_2;

import java.util.HashMap;

/**
 * On "yes", records a cancellation request as a new document, then flags the order item in a
 * second write.
 */
public class CancelYesClickListener implements View.OnClickListener {
    final CancelOrderClickListener cancelOrder;

    public CancelYesClickListener(CancelOrderClickListener cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    @Override
    public void onClick(View v) {
        cancelOrder.details.activity.cancelDialog.dismiss();
        // The progress dialog stays up until one of the two callbacks dismisses it.
        cancelOrder.details.activity.progressDialog.show();

        HashMap<String, Object> data = new HashMap<>();

        //Inserting Data

        data.put("Order Id", cancelOrder.item.model);
        data.put("Product Id", cancelOrder.item.id);
        // The request is stored as not yet cancelled; this flag marks it pending.
        data.put("Order Cancelled", false);

        n_2.c().a("CANCELLED ORDERS").m().e(data).d(k_2.a, new CancelRequestCallback(CancelYesClickListener.this));
    }
}
