package app.checkout;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import d.i.b.c.q.f_2;
import d.i.b.c.q.i_2;
import d.i.b.c.q.k_2;
import d.i.d.t.a0;
import d.i.d.t.g_2;

import java.util.List;

/**
 * Handles one page of the user's order ids and starts a separate fetch for each order.
 */
public final class OrderQueryListener implements f_2 {

    public final LinearLayout layout;
    public final Dialog dialog;
    public final Context context;
    public final OrderListController holder;

    public OrderQueryListener(LinearLayout layout, Dialog dialog, Context context, OrderListController holder) {
        this.layout = layout;
        this.dialog = dialog;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void a(Object result) {
        a0 value = (a0) result;
        // An empty page returns early only when a layout is given. With a null layout, l.get(-1)
        // below throws.
        if (value.size() == 0) {
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
                dialog.dismiss();
                return;
            }
        }
        List<g_2> l = value.c();
        int index = value.size()-1;
        // The last document is saved as the cursor for fetching the next page.
        OrderHistoryFragment.lastDocument = l.get(index);
        layout.setVisibility(View.GONE);
        // A single-element array lets every listener share and change the same counter.
        int counters[] = new int[1];
        int total = value.c().size();
        for (g_2 document : value.c()) {

            String id = document.l("order_id",String.class);

            i_2<g_2> task;
            task = AppData.firestore.a("ORDERS").n(id).d();

            OrderFetchListener listener = new OrderFetchListener(this,id,counters,total);
            task.d(k_2.a, listener);
        }
    }
}
