package app.checkout;

import android.app.Dialog;
import android.view.View;

/**
 * Releases the reward applied to this cart row, then shows the given dialog.
 */
public class ClearSelectionClickListener implements View.OnClickListener {
    public final CartAdapter.ItemViewHolder parent;
    public final int position;
    public final Dialog dialog;

    public ClearSelectionClickListener(CartAdapter.ItemViewHolder holder, int position, Dialog dialog) {
        parent = holder;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Matches by equals on the reward id, so a null id in any reward throws here.
        for (Reward item : AppData.rewardList) {
            if (item.id.equals(parent.adapter.cartItemList.get(position).appliedCoupenId)) {
                item.alreadyUsed = Boolean.FALSE;
            }
        }
        dialog.show();
    }
}
