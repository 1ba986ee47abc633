package app.checkout;

import com.mobile.solution.ViewAllActivity;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.d.t.a0;
import d.i.d.t.g_2;

import app.adapters.ReviewAdapter;
import app.reviews.PlaceReview;

import java.util.List;

/**
 * Rebuilds the review carousel from a finished query. A failed task leaves the old list and
 * adapter unchanged.
 */
public class ReviewLoadCallback implements d_2<a0> {
    public final HomeAdapter.UserStoriesHolder holder;
    public final List reviews;

    public ReviewLoadCallback(HomeAdapter.UserStoriesHolder homeAdapter, List placeReviews) {
        holder = homeAdapter;
        reviews = placeReviews;
    }

    @Override
    public void a(i_2<a0> reviewTask) {
        if (reviewTask.t()) { // If the query succeeded
            List<g_2> reviewList = reviewTask.p().c(); // Complete Review List
            // The shared list is emptied first so repeated loads do not add duplicate reviews.
            reviews.clear(); // Clear old value
            if (reviewTask.p().c().size() > 0) {
                // The last snapshot is kept as the cursor for the next page. The size check skips
                // this when there are no results.
                ViewAllActivity.A = reviewTask.p().c().get(reviewTask.p().size() - 1);
            }
            for (g_2 snapshot : reviewList) {// Foreach snapshot
                PlaceReview review = new PlaceReview(
                        snapshot.l("user_name", String.class),
                        snapshot.l("user_review", String.class),
                        snapshot.l("profile", String.class),
                        snapshot.l("user_id", String.class),
                        snapshot.l("is_active", Boolean.class), // Get active state
                        snapshot.i("rating"), // Rating
                        snapshot.f("date"), // Date
                        snapshot.l("user_city", String.class)// User City
                );
                reviews.add(review); // Add to list
            }
            // A new adapter is made on each load, with the two flags set to false.
            ReviewAdapter reviewAdapter = new ReviewAdapter(holder.homeAdapter.fragment.getContext(), reviews, false, false); // Set Adapter
            holder.coverFlow.setFlatFlow(true);
            holder.coverFlow.setAdapter(reviewAdapter);
            reviewAdapter.notifyDataSetChanged();
        }
    }
}
