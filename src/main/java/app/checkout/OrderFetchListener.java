/*
 * Completes one order fetch among many started together for a user's order history. Each found
 * order becomes a DatedEntry in AppData.entries. An order missing from ORDERS has its reference
 * removed from the user's USER_ORDERS, and a warning is shown. The static AppData.completedCount
 * is shared by all these listeners; the one that brings it to total sorts the entries, copies them
 * to AppData.displayedEntries, dismisses the dialog and resets the count.
 */
package app.checkout;

import android.widget.Toast;
import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.Collections;

public class OrderFetchListener implements OnCompleteListener<DocumentSnapshot> {
    public final OrderHistoryQueryListener parent;
    public final String orderId;
    /**
     * Array shared by every listener started from one query; its single slot counts the orders
     * found deleted.
     */
    public final int[] counters;
    public final int total;

    public OrderFetchListener(OrderHistoryQueryListener parent, String orderId, int[] counters, int total) {
        this.parent = parent;
        this.orderId = orderId;
        this.counters = counters;
        this.total = total;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // The count goes up for every fetch, failed, found or not, so that it can reach total.
        AppData.completedCount++;
        if (task.isSuccessful()) {
            if (task.getResult().exists())
            {
                DocumentSnapshot document = task.getResult();
                boolean is_reviewed;
                // An order without is_reviewed is treated as not reviewed.
                if (document.get("is_reviewed", Boolean.class)!=null)
                    is_reviewed = document.get("is_reviewed",Boolean.class);
                else
                    is_reviewed = false;
                // Numeric fields are cast to long because Firestore returns whole numbers as Long.
                DatedEntry entry = new DatedEntry((String)document.get("Delivery Price"),(String) document.get("Order Status"),
                        (String)document.get("Payment Status"),(long)document.get("Total Amount"),(long)document.get("Saved Amount"),
                        (long)document.get("Total Items"),(long)document.get("Total Items Price"), document.getDate("orderdate"),
                        orderId,(String) document.get("PaymentMethod"),is_reviewed);

                AppData.entries.add(entry);

            }
            else{
                // the order no longer exists: drop the user's reference to it
                AppData.firestore.collection("USERS")
                        .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                        .collection("USER_ORDERS")
                        .document(orderId).delete();
                DynamicToast.makeWarning(parent.context,orderId+" Order Deleted By Admin",Toast.LENGTH_SHORT).show();
                counters[0]++;

            }
        }
        else{ parent.dialog.dismiss();
            String message = task.getException().getMessage();
            DynamicToast.makeError(parent.context,message,Toast.LENGTH_SHORT).show();}
        // The list is published once every fetch has finished; a failed one is left out of it.
        if (AppData.completedCount == total)  {
            // descending order
            Collections.sort(AppData.entries);
            Collections.reverse(AppData.entries);
            // Entries are appended to displayedEntries, after anything it already holds.
            AppData.displayedEntries.addAll(AppData.entries);
            parent.dialog.dismiss();
            // Reset so the next batch of fetches counts again from zero.
            AppData.completedCount = 0;
            if (parent.holder != null)
                parent.holder.notifyDataSetChanged();
        }
    }
}
