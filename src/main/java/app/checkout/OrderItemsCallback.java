package app.checkout;

import android.view.View;

import com.mobile.solution.OrderDetailsActivity;
import com.mobile.solution.R;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.b.c.q.j0;
import d.i.b.c.q.k_2;
import d.i.d.t.a0;
import d.i.d.t.g_2;
import d.i.d.t.n_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * After the first task succeeds, every item of the order is set to "Ordered" and the payment
 * controls are hidden.
 */
public class OrderItemsCallback implements d_2<Void> {
    public final OrderDetailsActivity activity;

    public OrderItemsCallback(OrderDetailsActivity activity) {this.activity = activity;}

    @Override
    public void a(i_2<Void> task) {
        if (task.t())
        {
            i_2<a0> collection = n_2.c()
                    .a("ORDERS")
                    .n(activity.orderId)
                    .b("OrderItems")
                    .a();
            ((j0<a0>) collection).d(k_2.a, new d_2<a0>() {
                @Override
                public void a(i_2<a0> task) {
                    // Nothing is done when the collection is empty, so the progress dialog stays
                    // open.
                    ArrayList<g_2> docList = (ArrayList<g_2>) task.p().c();
                    int i = 0;
                    for (g_2 targetDoc : docList)
                    {
                        i++;

                        final Map<String,Object> data = new HashMap<>();
                        data.put("Order Status","Ordered");
                        n_2.c().a("ORDERS").n(activity.orderId).b("OrderItems").n(targetDoc.g())
                                .h(data);
                        // The UI is cleared after the last write is started, not after the writes
                        // have finished.
                        if (i == docList.size())
                        {
                            activity.progressDialog.dismiss();
                            activity.findViewById(R.id.payNowBtn).setVisibility(View.GONE);
                            activity.findViewById(R.id.status).setVisibility(View.GONE);
                            activity.cancelButton.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }
}
