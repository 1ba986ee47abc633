package app.checkout;

import android.util.Log;
import android.widget.Toast;

import com.mobile.solution.DeliveryActivity;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.d.t.a0;
import d.i.d.t.z;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares the stock query result with the activity's productIds and marks the cart item out of
 * stock when any are missing.
 */
public class StockCheckListener implements d_2<a0> {

    public final ProductQueryListener productQuery;

    public StockCheckListener(ProductQueryListener productQuery) {
        this.productQuery = productQuery;
    }

    @Override
    public void a(i_2<a0> task) {
        if (task.t()) {
            List<String> documentIds = new ArrayList<>();

            // Collects the ids of returned documents, presumably those meeting the stock
            // condition.
            for (z documentSnapshot : (a0) task.p()) {
                documentIds.add(documentSnapshot.g());
            }

            Log.d("mytag", "onComplete: " + documentIds.size());
            Log.d("mytag", "onComplete: " + productQuery.parent.adapter.activity.productIds.size());

            long index = 0;

            // Products missing from the result cannot be supplied in the requested quantity
            for (String docId : productQuery.parent.adapter.activity.productIds) {
                if (!documentIds.contains(docId)) {
                    DeliveryActivity.cartItems.get(productQuery.parent.adapter.activity.cartPosition).outOfStock = true;
                    DeliveryActivity.cartItems.get(productQuery.parent.adapter.activity.cartPosition).availableQuantity = index;
                    Toast.makeText(productQuery.parent.adapter.activity.holder.itemView.getContext(),"Sorry ! All products may not be available in required quantity..",Toast.LENGTH_LONG).show();
                } else {
                    index++;
                }
            }
            DeliveryActivity.cartAdapter.notifyDataSetChanged();
        } else {
            String error = task.o().getMessage();
            Toast.makeText(productQuery.parent.adapter.activity.holder.itemView.getContext(), error, Toast.LENGTH_SHORT).show();
        }
        // Dismissed on success and failure alike so the loading dialog never stays up.
        DeliveryActivity.loadingDialog.dismiss();
    }
}
