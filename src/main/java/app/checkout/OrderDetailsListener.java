package app.checkout;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.d.t.g_2;
import d.n.a.a.a.e.a;

import java.util.Collections;

/**
 * Handles one order document fetch; several instances share AppData counters, so the last
 * completion across all of them triggers sorting and UI teardown.
 */
public class OrderDetailsListener implements d_2<g_2> {
    public final OrderQueryListener2 loader;
    public final String orderId;
    public final int orderCount;

    public OrderDetailsListener(OrderQueryListener2 loader, String orderId, int orderCount) {
        this.loader = loader;
        this.orderId = orderId;
        this.orderCount = orderCount;
    }

    @Override
    public void a(i_2<g_2> task) {
        if (task.t()) {
            // Counted before the existence check, so deleted orders still count toward orderCount
            // and the batch can finish.
            AppData.completedCount += 1;
            if (task.p().b()) {
                g_2 documentSnapshot = task.p();
                boolean isReviewed = false;
                // A missing is_reviewed field reads as null; unboxing it directly would throw, so
                // it defaults to false.
                if(documentSnapshot.l("is_reviewed",Boolean.class)!=null) {
                    isReviewed = documentSnapshot.l("is_reviewed", Boolean.class);
                }
                AppData.orderList.add(new DatedEntry(
                                (String) documentSnapshot.d("Delivery Price"),
                                (String) documentSnapshot.d("Order Status"),
                                (String) documentSnapshot.d("Payment Status"),
                                (long) documentSnapshot.d("Total Amount"),
                                (long) documentSnapshot.d("Saved Amount"),
                                (long) documentSnapshot.d("Total Items"),
                                (long) documentSnapshot.d("Total Items Price"),
                                documentSnapshot.f("orderdate"),
                                orderId,
                                (String) documentSnapshot.d("PaymentMethod"),
                                isReviewed
                        )
                );
            } else {
                    // The order no longer exists, so drop the user's reference to it
                    AppData.firestore.a("USERS").n(((d.i.d.m.e0.i0) FirebaseAuth.getInstance().f_4).c.b).b("USER_ORDERS").n(orderId).c();
                    ((a) d.n.a.a.a.a.e(loader.context, orderId + " Order Deleted By Admin", 0)).a.show();
                }
            // Only the callback that brings the shared count to orderCount finalizes the list;
            // earlier ones just add entries.
            if (AppData.completedCount == orderCount) {
                Collections.sort(AppData.orderList);
                // Sorted by DatedEntry's natural order, then reversed, so the list ends in
                // descending order of that comparison.
                Collections.reverse(AppData.orderList);
                for ( int x = 0; x<AppData.orderList.size(); ++x){
                    AppData.sortedOrders.add(AppData.orderList.get(AppData.selectedIndex));
                    if(x==AppData.orderList.size()-1){
                        if(loader.controller!=null) {
                            loader.controller.notifyDataSetChanged();
                        }
                    }
                }
                loader.progressBar.setVisibility(View.GONE);
                loader.dialog.dismiss();
                // Reset so the next page of orders starts counting from zero.
                AppData.completedCount = 0;
                MyOrdersFragment.isLoading = false;
                if (loader.controller != null) {
                    loader.controller.notifyDataSetChanged();
                }
            }
        } else{
            // On a failed fetch the counter is not incremented, so the batch never reaches
            // orderCount from this listener.
            loader.progressBar.setVisibility(View.GONE);
            loader.dialog.dismiss();
            String errorMessage = task.o().getMessage();
            ((a) d.n.a.a.a.a.b(loader.context, errorMessage, 0)).a.show();
        }
    }
}
