/*
 * Toggles a cart item between its coupon list and its selected coupon, so after each tap one of
 * the two is shown and the other is GONE.
 */
package app.checkout;

import android.view.View;

public class ExpandToggleListener implements View.OnClickListener {
    public final CartAdapter.ItemViewHolder holder;

    public ExpandToggleListener(CartAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden here; a list in any other state is hidden by the else branch.
        if (holder.couponsReycler.getVisibility() == View.GONE) {
            holder.couponsReycler.setVisibility(View.VISIBLE);
            holder.selectedCoupen.setVisibility(View.GONE);
        } else {
            holder.couponsReycler.setVisibility(View.GONE);
            holder.selectedCoupen.setVisibility(View.VISIBLE);
        }
    }
}
