/*
 * Handles the click that confirms a coupon for one cart row. It acts only when the item at
 * position already has an appliedCoupenId. In that case it marks the matching rewards used,
 * restyles the coupon row, and copies the discounted price into the item and its price view. It
 * then shows the amount saved, redraws the adapter's last row and closes the dialog. With no
 * coupon id set, the click does nothing and the dialog stays open.
 */
package app.checkout;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.mobile.solution.R;

public class CouponApplyListener implements View.OnClickListener {
    public final CartAdapter.ItemViewHolder holder;
    public final int position;
    public final CartAdapter.ItemViewHolder itemHolder;
    public final String totalAmount;
    public final Dialog dialog;

    public CouponApplyListener(CartAdapter.ItemViewHolder holder, int position, CartAdapter.ItemViewHolder itemHolder, String totalAmount, Dialog dialog) {
        this.holder = holder;
        this.position = position;
        this.itemHolder=itemHolder;
        this.totalAmount = totalAmount;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (!TextUtils.isEmpty(holder.adapter.cartItemList.get(position).appliedCoupenId)) {
            // Every reward whose id matches the applied code is marked used, and the coupon row
            // shows that reward's body.
            for (Reward reward : AppData.rewardList) {
                if (reward.id.equals(holder.adapter.cartItemList.get(position).appliedCoupenId)) {
                    reward.alreadyUsed = true;
                    holder.couponRedemptionLayout.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.reward_gradient_background));
                    holder.couponRedemptionText.setText(reward.body);
                    holder.couponRedemptionBtn.setText("Coupen");
                }
            }
            holder.couponsApplied.setVisibility(View.VISIBLE);
            // substring(1, length-2) drops the first character and the last two, so "₹450/-"
            // becomes "450", which is stored as the item's discountedPrice.
            holder.adapter.cartItemList.get(position).discountedPrice=holder.discountedPrice.getText().toString().substring(1,holder.discountedPrice.getText().length()-2);
            holder.productPrice.setText(holder.discountedPrice.getText());
            String saved;
            // When the item has issue entries, the saving is their summed price minus the
            // discounted price; otherwise it is totalAmount minus it, e.g. "600" and "₹450/-" give
            // 150. This lookup uses itemHolder's adapter position rather than position.
            if(holder.adapter.cartItemList.get(itemHolder.getAdapterPosition()).issue.size()>0) {
                saved = String.valueOf(holder.adapter.sumIssuePrice(holder.adapter.cartItemList.get(itemHolder.getAdapterPosition()).issue) - Long.valueOf(holder.discountedPrice.getText().toString().substring(1,holder.discountedPrice.getText().length()-2)));

            }
            else{
                saved=String.valueOf(Long.valueOf(totalAmount) - Long.valueOf(holder.discountedPrice.getText().toString().substring(1,holder.discountedPrice.getText().length()-2))) ;

            }

            holder.couponsApplied.setText("Coupen applied - ₹" + saved + "/-");
            // The last row is the total row that CartFragment appends, redrawn so it reflects the
            // new price.
            holder.adapter.notifyItemChanged(holder.adapter.cartItemList.size()-1);

            dialog.dismiss();
        }


    }
}
