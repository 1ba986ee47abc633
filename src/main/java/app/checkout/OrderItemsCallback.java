/*
 * Runs when an earlier write for the order completes. It then reads the OrderItems subcollection
 * under ORDERS/orderId and starts one update per item document. The activity's progressDialog is
 * closed on either failure path, or once the loop reaches the last document, which also hides the
 * pay, status and cancel controls.
 */
package app.checkout;

import android.view.View;
import android.widget.Toast;

import com.mobile.solution.OrderDetailsActivity;
import com.mobile.solution.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * After the first task succeeds, every item of the order is set to "Ordered" and the payment
 * controls are hidden; a failed task closes the progress dialog and shows its error.
 */
public class OrderItemsCallback implements OnCompleteListener<Void> {
    public final OrderDetailsActivity activity;

    public OrderItemsCallback(OrderDetailsActivity activity) {this.activity = activity;}

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful())
        {
            Task<QuerySnapshot> collection = FirebaseFirestore.getInstance()
                    .collection("ORDERS")
                    .document(activity.orderId)
                    .collection("OrderItems")
                    .get();
            // MAIN_THREAD delivers the result on the UI thread, which the dialog and view calls
            // below need.
            collection.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    if (!task.isSuccessful()) {
                        activity.progressDialog.dismiss();
                        Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ArrayList<DocumentSnapshot> docList = (ArrayList<DocumentSnapshot>) task.getResult().getDocuments();
                    int i = 0;
                    for (DocumentSnapshot targetDoc : docList)
                    {
                        i++;

                        final Map<String,Object> data = new HashMap<>();
                        // Firestore update changes only this field and leaves the item's other
                        // fields as they are.
                        data.put("Order Status","Ordered");
                        // Each update is started but not awaited, so the screen is finished once
                        // the last update is issued, possibly before any write completes.
                        FirebaseFirestore.getInstance().collection("ORDERS").document(activity.orderId).collection("OrderItems").document(targetDoc.getId())
                                .update(data);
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
        else {
            // The first task failed, so no order items are read or changed.
            activity.progressDialog.dismiss();
            Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
