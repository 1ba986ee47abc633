package app.checkout;

import com.mobile.solution.DeliveryActivity;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success callback for one cart item removal, built once per item by the enclosing remover so each
 * listener carries its own item and counters.
 */
public class DeleteCartItemListener implements OnSuccessListener {
    public final DeliveryActivity.CartItemRemover parent;

    public DeleteCartItemListener(DeliveryActivity.CartItemRemover remover) {
        parent = remover;
    }

    @Override
    public void onSuccess(Object o) {
        Void v = (Void) o;
        DeliveryActivity.CartItemRemover remover = this.parent;
        // Drop the item from the pending list before refreshing the shared cart adapter, so the
        // list shows the removal.
        DeliveryActivity.cartItems.remove(remover.item);
        DeliveryActivity.cartAdapter.notifyDataSetChanged();
        DeliveryActivity.CartItemRemover current = this.parent;
        // Dismiss the loading dialog after the final removal
        if (current.index + 1 == current.total - current.skipped) {
            DeliveryActivity.loadingDialog.dismiss();
        }
    }
}
