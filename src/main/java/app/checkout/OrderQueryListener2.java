package app.checkout;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import d.i.b.c.q.f_2;
import d.i.b.c.q.i_2;
import d.i.b.c.q.j0;
import d.i.b.c.q.k_2;
import d.i.d.t.a0;
import d.i.d.t.g_2;

/**
 * Receives one page of the user's order references and fetches each full order document.
 */
public final class OrderQueryListener2 implements f_2 {

    public final ProgressBar progressBar;
    public final Context context;
    public final OrderListController controller;
    public final LinearLayout layout;
    public final Dialog dialog;

    public OrderQueryListener2(LinearLayout l, ProgressBar progressBar, Context context, OrderListController controller,Dialog dialog) {
        this.layout = l;
        this.progressBar = progressBar;
        this.context = context;
        this.controller = controller;
        this.dialog = dialog;
    }


    @Override
    public void a(Object p) {
        a0 documentSnapshots = (a0) p;
        // An empty page stops pagination; if layout is null the code falls through and get(-1)
        // throws.
        if (documentSnapshots.c().size() == 0 && layout != null) {
            MyOrdersFragment.hasMoreOrders = false;
            progressBar.setVisibility(View.GONE);
            return;
        }
        // Saved as the cursor for loading the next page.
        MyOrdersFragment.lastDocument = documentSnapshots.c().get(documentSnapshots.size() - 1);
        layout.setVisibility(View.GONE);
        // Every listener in this page is given the page size as the completion target.
        int orderCount = documentSnapshots.c().size();
        // Load every order document; the listener finishes once all of them have arrived
        for ( g_2 order: documentSnapshots.c()) {
            String orderId = order.l("order_id", String.class);
            i_2<g_2> orderDetails = AppData.firestore.a("ORDERS").n(orderId).d();
            j0<g_2> archl = (j0) orderDetails;
            OrderDetailsListener orl = new OrderDetailsListener(this, orderId, orderCount);
            archl.d(k_2.a, orl );
        }
    }
}
