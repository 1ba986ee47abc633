/*
 * Runs when a remote cart-item delete succeeds. It drops the item held by the
 * DeliveryActivity.CartItemRemover from the static cart list, refreshes the static adapter, and
 * closes the static loading dialog once the last expected removal arrives.
 */
package app.checkout;

import com.mobile.solution.DeliveryActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public class DeleteCartItemListener implements OnSuccessListener<Void> {
    public final DeliveryActivity.CartItemRemover parent;

    public DeleteCartItemListener(DeliveryActivity.CartItemRemover remover) {
        parent = remover;
    }

    @Override
    public void onSuccess(Void unused) {
        DeliveryActivity.cartItems.remove(this.parent.item);
        DeliveryActivity.cartAdapter.notifyDataSetChanged();
        // Dismiss the loading dialog after the final removal
        if (this.parent.index + 1 == this.parent.total - this.parent.skipped) {
            DeliveryActivity.loadingDialog.dismiss();
        }
    }
}
