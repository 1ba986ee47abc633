/*
 * Completion callback for one order document within a page of orders. Each fetched order becomes a
 * DatedEntry in the shared AppData.orderList, and a missing order has the user's USER_ORDERS
 * reference deleted. AppData.completedCount counts finished fetches across all listeners of the
 * page. The listener that brings it to orderCount sorts and reverses the collected list, appends
 * it to AppData.loadedItems, hides the progress UI, resets the counter and the loading flag, and
 * refreshes the controller.
 */
package app.checkout;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.mobile.solution.activities.MyorderssActivity;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.Collections;

public class OrderDetailsListener implements OnCompleteListener<DocumentSnapshot> {
    public final OrderPageQueryListener loader;
    public final String orderId;
    /**
     * The number of orders in the page, which is the same for every listener created for that
     * page.
     */
    public final int orderCount;

    public OrderDetailsListener(OrderPageQueryListener loader, String orderId, int orderCount) {
        this.loader = loader;
        this.orderId = orderId;
        this.orderCount = orderCount;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // Counted before the success and existence checks, so failed fetches and deleted orders
        // still count toward orderCount and the batch can finish.
        AppData.completedCount += 1;
        if (task.isSuccessful()) {
            if (task.getResult().exists()) {
                DocumentSnapshot documentSnapshot = task.getResult();
                boolean isReviewed = false;
                // Read twice so that an absent is_reviewed stays false instead of unboxing null.
                if(documentSnapshot.get("is_reviewed",Boolean.class)!=null) {
                    isReviewed = documentSnapshot.get("is_reviewed", Boolean.class);
                }
                // Total Amount, Saved Amount, Total Items and Total Items Price must be present
                // integer fields, since the (long) casts unbox them.
                AppData.orderList.add(new DatedEntry(
                                (String) documentSnapshot.get("Delivery Price"),
                                (String) documentSnapshot.get("Order Status"),
                                (String) documentSnapshot.get("Payment Status"),
                                (long) documentSnapshot.get("Total Amount"),
                                (long) documentSnapshot.get("Saved Amount"),
                                (long) documentSnapshot.get("Total Items"),
                                (long) documentSnapshot.get("Total Items Price"),
                                documentSnapshot.getDate("orderdate"),
                                orderId,
                                (String) documentSnapshot.get("PaymentMethod"),
                                isReviewed
                        )
                );
            } else {
                    // The order no longer exists, so drop the user's reference to it
                    AppData.firestore.collection("USERS").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("USER_ORDERS").document(orderId).delete();
                    // The warning names the removed order id.
                    DynamicToast.makeWarning(loader.context, orderId + " Order Deleted By Admin", Toast.LENGTH_SHORT).show();
                }
        } else{
            // A failed fetch shows its error; the batch still finishes with the orders that came.
            loader.progressBar.setVisibility(View.GONE);
            loader.dialog.dismiss();
            String errorMessage = task.getException().getMessage();
            DynamicToast.makeError(loader.context, errorMessage, Toast.LENGTH_SHORT).show();
        }
        // Only the completion that brings the counter to orderCount runs this block. All
        // completions run on the main thread, so the increments happen one at a time.
        if (AppData.completedCount == orderCount) {
            // Sorting by DatedEntry's natural order and then reversing leaves the list in
            // descending order.
            Collections.sort(AppData.orderList);
            Collections.reverse(AppData.orderList);
            // Every collected entry is appended to loadedItems, and the notify inside the loop
            // fires only once, on the last element.
            for ( int x = 0; x<AppData.orderList.size(); ++x){
                AppData.loadedItems.add(AppData.orderList.get(x));
                if(x==AppData.orderList.size()-1){
                    if(loader.controller!=null) {
                        loader.controller.notifyDataSetChanged();
                    }
                }
            }
            loader.progressBar.setVisibility(View.GONE);
            loader.dialog.dismiss();
            // Resetting lets the next page count from zero, and clearing isLoading lets another
            // page load start.
            AppData.completedCount = 0;
            MyorderssActivity.isLoading = false;
            if (loader.controller != null) {
                loader.controller.notifyDataSetChanged();
            }
        }
    }
}
