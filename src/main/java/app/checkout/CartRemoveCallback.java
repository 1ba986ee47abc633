/*
 * Handles the result of a Task that removes one cart entry. On success it drops the item at
 * cartIndex from AppData.cartItems, refreshes CartFragment's static adapter and, judging by
 * AppData.cartProductIds, shows either the price block or the empty-cart layout. On failure it
 * shows the task's exception message. Either way it clears ProductDetailsActivity.isBuyPending.
 */
package app.checkout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.solution.ProductDetailsActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public final class CartRemoveCallback implements OnCompleteListener<Void> {
    public final int cartIndex;
    public final TextView priceView;
    public final LinearLayout emptyLayout;
    public final Context context;

    public CartRemoveCallback(int cartIndex, TextView priceView, LinearLayout emptyLayout, Context context) {
        this.cartIndex = cartIndex;
        this.priceView = priceView;
        this.emptyLayout = emptyLayout;
        this.context = context;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // The removal by index is skipped when the list is already empty, so no refresh
            // happens then.
            if (AppData.cartItems.size() != 0) {
                AppData.cartItems.remove(cartIndex);
                CartFragment.cartAdapter.notifyDataSetChanged();
            }
            // Emptiness is judged from cartProductIds, not cartItems; when it is empty, the whole
            // item list is cleared, including any total row, and the block two levels above
            // priceView is hidden.
            if (AppData.cartProductIds.size() == 0) {
                LinearLayout parent = ((LinearLayout)priceView.getParent().getParent());
                parent.setVisibility(View.GONE);
                AppData.cartItems.clear();
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            DynamicToast.makeSuccess(context, "Product removed from Cart.", Toast.LENGTH_SHORT).show();
        } else {
            String error = task.getException().getMessage();
            DynamicToast.makeError(context, error, Toast.LENGTH_SHORT).show();
        }
        // Reset on success and on failure alike.
        ProductDetailsActivity.isBuyPending = false;
    }
}
