/*
 * Receives the user's order references and starts one fetch per order from the ORDERS collection,
 * each handled by an OrderFetchListener on the main thread. An empty result with a layout present
 * shows that layout, dismisses the dialog and stops. Otherwise the layout is hidden and the last
 * document is stored in OrderHistoryFragment.lastDocument before the fetches begin.
 */
package app.checkout;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

public final class OrderHistoryQueryListener implements OnSuccessListener<QuerySnapshot> {

    public final LinearLayout layout;
    public final Dialog dialog;
    public final Context context;
    public final OrderListController holder;

    public OrderHistoryQueryListener(LinearLayout layout, Dialog dialog, Context context, OrderListController holder) {
        this.layout = layout;
        this.dialog = dialog;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onSuccess(QuerySnapshot value) {
        if (value.size() == 0) {
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
                dialog.dismiss();
                return;
            }
        }
        List<DocumentSnapshot> l = value.getDocuments();
        int index = value.size()-1;
        OrderHistoryFragment.lastDocument = l.get(index);
        layout.setVisibility(View.GONE);
        // One counter array and one total are shared by all the listeners, so they can tell when
        // the last fetch has finished.
        int counters[] = new int[1];
        int total = value.getDocuments().size();
        for (DocumentSnapshot document : value.getDocuments()) {

            String id = document.get("order_id",String.class);

            Task<DocumentSnapshot> task;
            task = AppData.firestore.collection("ORDERS").document(id).get();

            OrderFetchListener listener = new OrderFetchListener(this,id,counters,total);
            // Running every callback on the main thread keeps their updates to the shared AppData
            // counts and lists in sequence.
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
        }
    }
}
