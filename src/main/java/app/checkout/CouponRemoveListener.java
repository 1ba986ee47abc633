/*
 * Handles the tap that removes a coupon from a cart item. Matching rewards in AppData.rewardList
 * are freed, and the holder's coupon views are reset to their unapplied text and colour. The
 * item's appliedCoupenId is then cleared, its shown price restored and the dialog closed.
 */
package app.checkout;

import android.app.Dialog;
import android.view.View;

import com.mobile.solution.R;

public class CouponRemoveListener implements View.OnClickListener {
    public final CartAdapter.ItemViewHolder holder;
    public final int position;
    public final CartAdapter.ItemViewHolder itemViewHolder;
    public final String amount;
    public final Dialog dialog;

    public CouponRemoveListener(CartAdapter.ItemViewHolder holder, int position, CartAdapter.ItemViewHolder itemViewHolder, String amount, Dialog dialog) {
        this.holder = holder;
        this.position = position;
        this.itemViewHolder = itemViewHolder;
        this.amount = amount;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // release the coupon that was applied to this item
        for (int i=0;i < AppData.rewardList.size(); i++){
            Reward reward = AppData.rewardList.get(i);
            // Any reward whose id matches the item's coupon id is marked unused, which makes the
            // coupon available again.
            if (reward.id.equals(holder.adapter.cartItemList.get(position).appliedCoupenId)){
                reward.alreadyUsed = Boolean.FALSE;
            }

        }
        // The coupon area goes back to its placeholder strings and red redeem background, as for
        // an item with no coupon.
        holder.coupenTitle.setText("Coupen");
        holder.coupenValidity.setText("validity");
        holder.coupenBody.setText(holder.itemView.getContext().getResources().getString(R.string.tapto));
        holder.couponsApplied.setVisibility(View.INVISIBLE);
        holder.couponRedemptionLayout.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.copenRed));
        holder.couponRedemptionText.setText(holder.itemView.getContext().getResources().getString(R.string.applyhere));
        holder.couponRedemptionBtn.setText("Redeem");
        // Cleared only after the reward loop, since that loop compares rewards against this id.
        holder.adapter.cartItemList.get(position).appliedCoupenId = null;

        // The price is rebuilt without the discount. An item with issues shows the sum of their
        // prices, or "On call" when that sum is 0. Otherwise the amount passed in is shown, so
        // "499" gives "₹499/-".
        if (holder.adapter.cartItemList.get(itemViewHolder.getAdapterPosition()).issue.size()>0){

            if(holder.adapter.sumIssuePrice(holder.adapter.cartItemList.get(itemViewHolder.getAdapterPosition()).issue) == 0)
                holder.productPrice.setText("On call");
            else
                holder.productPrice.setText("₹" + holder.adapter.sumIssuePrice(holder.adapter.cartItemList.get(itemViewHolder.getAdapterPosition()).issue) + "/-");

        }else
            holder.productPrice.setText("₹"+amount+"/-");
        // Refreshes the row at the last position of the cart list.
        holder.adapter.notifyItemChanged(holder.adapter.cartItemList.size()-1);
        dialog.dismiss();

    }
}
