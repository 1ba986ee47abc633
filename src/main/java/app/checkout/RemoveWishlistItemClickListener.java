/*
 * Removes a product from the wishlist in two places: remotely through the adapter's
 * WishlistViewModel, and locally from AppData.wishlist, followed by a list refresh. Clicks are
 * ignored while ProductDetailsActivity.wishlistBusy is set, a flag this listener reads but does
 * not change.
 */
package app.checkout;

import android.view.View;
import android.widget.Toast;

import com.mobile.solution.ProductDetailsActivity;

import com.mobile.solution.data.WishlistViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public class RemoveWishlistItemClickListener implements View.OnClickListener {
    public final ProductListAdapter.ViewHolder parent;
    public final int position;

    public RemoveWishlistItemClickListener(ProductListAdapter.ViewHolder holder, int i) {
        parent = holder;
        position = i;
    }

    @Override
    public void onClick(View view) {
        if (!ProductDetailsActivity.wishlistBusy) {
            ProductListAdapter.ViewHolder holder = this.parent;
            ProductListAdapter adapter = holder.adapter;
            WishlistViewModel repository = adapter.repository;
            if (repository != null) {
                // The id comes from adapter.items, while the local removal below uses
                // AppData.wishlist at the same position, so both lists must share one order.
                repository.deleteFromWishlist(adapter.items.get(position).id);
                // The size check only guards against an empty list; position is still assumed to
                // be valid in AppData.wishlist.
                if (AppData.wishlist.size() != 0) {
                    AppData.wishlist.remove(position);
                    this.parent.adapter.notifyDataSetChanged();
                }
            } else {
                // With no repository, nothing is deleted and the user only sees an error toast.
                DynamicToast.makeError(holder.itemView.getContext(), "Something Went Wrong! Try Later.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
