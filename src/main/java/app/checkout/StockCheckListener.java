/*
 * Completion callback for the stock query of one cart row, reached through
 * productQuery.parent.owner. The returned document ids are compared in order with the row's
 * reservedUnitIds. Each missing id flags the DeliveryActivity cart item and records how many ids
 * were found so far, and the cart adapter is then refreshed. The shared loading dialog is
 * dismissed after both success and failure.
 */
package app.checkout;

import android.util.Log;
import android.widget.Toast;

import com.mobile.solution.DeliveryActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares the stock query result with the row's reserved unit ids and marks the cart item out of
 * stock when any are missing.
 */
public class StockCheckListener implements OnCompleteListener<QuerySnapshot> {

    public final ProductQueryListener productQuery;

    public StockCheckListener(ProductQueryListener productQuery) {
        this.productQuery = productQuery;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            List<String> documentIds = new ArrayList<>();

            for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                documentIds.add(documentSnapshot.getId());
            }

            Log.d("mytag", "onComplete: " + documentIds.size());
            Log.d("mytag", "onComplete: " + productQuery.parent.owner.reservedUnitIds.size());

            // index counts reserved ids found so far, and each missing id overwrites maxQuantity
            // with it. For example, with reserved [a, b, c] and a and c missing, a sets 0, b
            // raises index to 1, and c sets 1, so the last missing id wins.
            long index = 0;

            // Products missing from the result cannot be supplied in the requested quantity
            for (String docId : productQuery.parent.owner.reservedUnitIds) {
                if (!documentIds.contains(docId)) {
                    DeliveryActivity.cartItems.get(productQuery.parent.owner.position).qtyError = true;
                    DeliveryActivity.cartItems.get(productQuery.parent.owner.position).maxQuantity = index;
                    // The toast is shown once for each missing id.
                    Toast.makeText(productQuery.parent.owner.holder.itemView.getContext(),"Sorry ! All products may not be available in required quantity..",Toast.LENGTH_LONG).show();
                } else {
                    index++;
                }
            }
            // Refreshed after the loop so every flag set above shows at once.
            DeliveryActivity.cartAdapter.notifyDataSetChanged();
        } else {
            String error = task.getException().getMessage();
            Toast.makeText(productQuery.parent.owner.holder.itemView.getContext(), error, Toast.LENGTH_SHORT).show();
        }
        DeliveryActivity.loadingDialog.dismiss();
    }
}
