package app.checkout;

import com.google.firebase.auth.FirebaseAuth;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.d.t.g_2;
import d.n.a.a.a.e.a;

import java.util.Collections;

/**
 * Handles the result of fetching one order. The calls share a counter, and the last one to finish
 * sorts and publishes the whole list.
 */
public class OrderFetchListener implements d_2<g_2> {
    public final OrderQueryListener parent;
    public final String orderId;
    public final int[] counters;
    public final int total;

    public OrderFetchListener(OrderQueryListener parent, String orderId, int[] counters, int total) {
        this.parent = parent;
        this.orderId = orderId;
        this.counters = counters;
        this.total = total;
    }

    @Override
    public void a(i_2<g_2> task) {
        if (task.t()) {
            // The count goes up for every successful fetch, found or not, so that it can reach
            // total.
            AppData.completedCount++;
            if (task.p().b())
            {
                g_2 document = task.p();
                boolean is_reviewed;
                if (document.l("is_reviewed", Boolean.class)!=null)
                    is_reviewed = document.l("is_reviewed",Boolean.class);
                else
                    is_reviewed = false;
                // The casts require "Total Amount", "Saved Amount", "Total Items" and "Total Items
                // Price" to be stored as integers. A missing field or a double makes the unboxing
                // throw.
                DatedEntry entry = new DatedEntry((String)document.d("Delivery Price"),(String) document.d("Order Status"),
                        (String)document.d("Payment Status"),(long)document.d("Total Amount"),(long)document.d("Saved Amount"),
                        (long)document.d("Total Items"),(long)document.d("Total Items Price"), document.f("orderdate"),
                        orderId,(String) document.d("PaymentMethod"),is_reviewed);

                AppData.entries.add(entry);

            }
            else{
                // the order no longer exists: drop the user's reference to it
                AppData.firestore.a("USERS")
                        .n(((d.i.d.m.e0.i0) FirebaseAuth.getInstance().f_4).c.b)
                        .b("USER_ORDERS")
                        .n(orderId).c();
                ((a) d.n.a.a.a.a.e(parent.context,orderId+" Order Deleted By Admin",0)).a.show();
                counters[0]++;

            }
            // The list is published only once all fetches have succeeded. If any fetch fails, the
            // count never reaches total and the list is never shown.
            if (AppData.completedCount == total)  {
                // descending order
                Collections.sort(AppData.entries);
                Collections.reverse(AppData.entries);
                AppData.displayedEntries.addAll(AppData.entries);
                parent.dialog.dismiss();
                // The count is reset so the next page of orders starts again from zero.
                AppData.completedCount = 0;
                if (parent.holder != null)
                    parent.holder.notifyDataSetChanged();
            }

        }
        else{ parent.dialog.dismiss();
            String message = task.o().getMessage();
            ((a) d.n.a.a.a.a.b(parent.context,message,0)).a.show();}
    }
}
