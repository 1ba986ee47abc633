/*
 * Click listener bound to one list item. When the adapter has a listener set, it refreshes the
 * whole list and then reports the item; with no listener, the click is ignored.
 */
package app.adapters;

import android.view.View;

import app.reviews.PlaceReview;

public class PackageClickHandler implements View.OnClickListener {
    public final PackagesAdapter adapter;
    public final PlaceReview item;

    public PackageClickHandler(PackagesAdapter adapter, PlaceReview item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.notifyDataSetChanged();
            this.adapter.listener.onItemClick(item);
        }
    }

}
