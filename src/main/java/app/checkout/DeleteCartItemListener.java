package app.checkout;

import com.mobile.solution.DeliveryActivity;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success callback for one cart item removal, built once per item by the enclosing remover so each
 * listener carries its own item and counters.
 */
public class DeleteCartItemListener implements OnSuccessListener {
    public final DeliveryOrderHelper.PlaceOrderTask.CartItemRemover parent;

    public DeleteCartItemListener(DeliveryOrderHelper.PlaceOrderTask.CartItemRemover remover) {
        parent = remover;
    }

    @Override
    public void onSuccess(Object o) {
        Void v = (Void) o;
        DeliveryOrderHelper.PlaceOrderTask.CartItemRemover remover = this.parent;
        // Drop the item from the pending list before refreshing the shared cart adapter, so the
        // list shows the removal.
        remover.this$1.this$0.pendingItems.remove(remover.val$b);
        DeliveryActivity.cartAdapter.notifyDataSetChanged();
        DeliveryOrderHelper.PlaceOrderTask.CartItemRemover current = this.parent;
        // Dismiss the loading dialog after the final removal
        if (current.val$c + 1 == current.val$d - current.val$e) {
            DeliveryActivity.loadingDialog.dismiss();
        }
    }
}
