/*
 * Opens a product's details page from a list row, after setting static flags on
 * ProductDetailsActivity.
 */
package app.checkout;

import android.view.View;

import com.mobile.solution.ProductDetailsActivity;


public class OpenLinkClickListener implements View.OnClickListener {
    public final ProductListAdapter.ViewHolder parent;
    public final String url;
    public final String title;

    public OpenLinkClickListener(ProductListAdapter.ViewHolder holder, String url, String title) {
        parent = holder;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // isSearchActive is only raised here, never cleared, so a click from a non-search adapter
        // leaves any earlier value in place.
        if (parent.adapter.fromSearch) {
            ProductDetailsActivity.isSearchActive = true;
        }
        ProductDetailsActivity.isRefreshing = true;
        ProductDetailsActivity.open(parent.itemView.getContext(), url, title);
    }
}
