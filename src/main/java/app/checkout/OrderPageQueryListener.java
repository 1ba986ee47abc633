/*
 * Success callback for one page query over the user's order references. An empty page sets
 * hasMorePages to false and hides the progress UI. Otherwise it stores the page's last document in
 * MyorderssActivity.lastDocument, hides the layout, and starts one ORDERS fetch per order_id. Each
 * fetch is handled by an OrderDetailsListener that is given the page size, so the last one to
 * finish can publish the batch.
 */
package app.checkout;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.mobile.solution.activities.MyorderssActivity;

public final class OrderPageQueryListener implements OnSuccessListener<QuerySnapshot> {

    public final ProgressBar progressBar;
    public final Context context;
    public final OrderListController controller;
    public final LinearLayout layout;
    public final Dialog dialog;

    public OrderPageQueryListener(LinearLayout layout, ProgressBar progressBar, Context context, OrderListController controller,Dialog dialog) {
        this.layout = layout;
        this.progressBar = progressBar;
        this.context = context;
        this.controller = controller;
        this.dialog = dialog;
    }


    @Override
    public void onSuccess(QuerySnapshot documentSnapshots) {
        if (documentSnapshots.getDocuments().size() == 0 && layout != null) {
            MyorderssActivity.hasMorePages = false;
            progressBar.setVisibility(View.GONE);
            dialog.dismiss();
            return;
        }
        MyorderssActivity.lastDocument = documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);
        layout.setVisibility(View.GONE);
        // Passed to every detail listener as the completion count at which the whole page is done.
        int orderCount = documentSnapshots.getDocuments().size();
        // Load every order document; the listener finishes once all of them have arrived
        for ( DocumentSnapshot order: documentSnapshots.getDocuments()) {
            String orderId = order.get("order_id", String.class);
            Task<DocumentSnapshot> orderDetails = AppData.firestore.collection("ORDERS").document(orderId).get();
            // MAIN_THREAD keeps every completion on one thread, so the shared counter and lists in
            // AppData are updated one at a time.
            orderDetails.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OrderDetailsListener(this, orderId, orderCount));
        }
    }
}
