/*
 * Handles a row click. When the adapter has a listener, it first asks the adapter to rebind all
 * rows and then passes the clicked review to the listener.
 */
package app.reviews;

import android.view.View;

public class ReviewClickListener implements View.OnClickListener {
    private final ReviewAdapter adapter;
    private final PlaceReview item;

    public ReviewClickListener(ReviewAdapter adapter, PlaceReview item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.notifyDataSetChanged();
            adapter.listener.onItemClick(item);
        }
    }
}
