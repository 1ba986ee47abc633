/*
 * Shows the wishlist in a vertical list backed by the shared AppData.wishlist, which is refilled
 * from the view model's wishlist data each time it changes. A non-cancelable loading dialog is
 * also built with a wrap-content window. Detaching the fragment clears the shared wishlist and its
 * id set.
 */
package app.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.data.WishlistItem;
import com.mobile.solution.data.WishlistViewModel;

import com.mobile.solution.R;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

public class WishlistFragment extends Fragment {

    /**
     * Static, so the adapter is reachable from outside this instance; each new view replaces it.
     */
    public static ProductListAdapter wishlistAdapter;
    public RecyclerView wishlistView;
    public Dialog loadingDialog;

    public WishlistViewModel wishlistViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_wishlist, container, false);

        // Scoped to this fragment, so the view model lives only as long as this fragment.
        wishlistViewModel = new ViewModelProvider(this).get(WishlistViewModel.class);

        loadingDialog = new Dialog(getContext());
        loadingDialog.setContentView(R.layout.loading_progress_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(getContext().getDrawable(R.drawable.slider_background));
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        wishlistView = view.findViewById(R.id.my_wishlist_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        wishlistView.setLayoutManager(linearLayoutManager);

        // The adapter is given AppData.wishlist itself, which the observer below clears and
        // refills before notifying it.
        wishlistAdapter = new ProductListAdapter(AppData.wishlist, true, this);
        wishlistView.setAdapter(wishlistAdapter);
        wishlistAdapter.notifyDataSetChanged();

        // Observing with the view's lifecycle as owner removes this observer when the fragment
        // view is destroyed, so each onCreateView has only its own.
        wishlistViewModel.getWishlist().observe(getViewLifecycleOwner(), new Observer<List<WishlistItem>>() {
            @Override
            public void onChanged(List<WishlistItem> wishlistItems) {

                // wishlist update.

                AppData.wishlist.clear();

                // Each stored item is mapped field by field into a ProductSummary, fully replacing
                // the previous contents in the order received.
                for (WishlistItem wishlistItem : wishlistItems) {
                    AppData.wishlist.add(new ProductSummary(wishlistItem.productId, wishlistItem.productImage, wishlistItem.productTitle,wishlistItem.freecoupens, wishlistItem.rating, wishlistItem.totalRatings, wishlistItem.productPrice, wishlistItem.cuttedPrice, wishlistItem.cod, wishlistItem.inStock, wishlistItem.isItRepairProduct));
                }
                wishlistAdapter.notifyDataSetChanged();

            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing on detach leaves the shared wishlist and ids empty for any later screen until
        // data is loaded again.
        AppData.wishlist.clear();
        AppData.wishlistIds.clear();
    }
}
