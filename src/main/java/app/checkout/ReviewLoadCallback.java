/*
 * Completion callback for a reviews query that rebuilds a shared review list and shows it in the
 * home screen's cover-flow view. On success, the list passed in is cleared and refilled from the
 * result documents. The last document is stored as the static page cursor of the view-all screen,
 * and a new adapter is built over the same list. A failed task changes nothing.
 */
package app.checkout;

import com.mobile.solution.ViewAllActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;

import app.reviews.ReviewAdapter;
import app.reviews.PlaceReview;

import java.util.List;

public class ReviewLoadCallback implements OnCompleteListener<QuerySnapshot> {
    public final HomeAdapter.UserStoriesHolder holder;
    /**
     * Raw list shared with the caller; it is cleared and refilled in place, so the caller's
     * reference sees the new reviews.
     */
    public final List reviews;

    public ReviewLoadCallback(HomeAdapter.UserStoriesHolder homeAdapter, List placeReviews) {
        holder = homeAdapter;
        reviews = placeReviews;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> reviewTask) {
        if (reviewTask.isSuccessful()) { // If the query succeeded
            List<DocumentSnapshot> reviewList = reviewTask.getResult().getDocuments(); // Complete Review List
            reviews.clear(); // Clear old value
            // An empty result leaves the previous cursor untouched; with 5 documents, for example,
            // the cursor becomes the document at index 4.
            if (reviewTask.getResult().getDocuments().size() > 0) {
                ViewAllActivity.pageCursor = reviewTask.getResult().getDocuments().get(reviewTask.getResult().size() - 1);
            }
            for (DocumentSnapshot snapshot : reviewList) {// Foreach snapshot
                // Each field is read by name and type, and a field absent from a document is
                // passed on as null.
                PlaceReview review = new PlaceReview(
                        snapshot.get("user_name", String.class),
                        snapshot.get("user_review", String.class),
                        snapshot.get("profile", String.class),
                        snapshot.get("user_id", String.class),
                        snapshot.get("is_active", Boolean.class), // Get active state
                        snapshot.getLong("rating"), // Rating
                        snapshot.getDate("date"), // Date
                        snapshot.get("user_city", String.class)// User City
                );
                reviews.add(review); // Add to list
            }
            // A new adapter is created on each successful load; flat flow is set before the
            // adapter is attached to the cover flow.
            ReviewAdapter reviewAdapter = new ReviewAdapter(holder.homeAdapter.fragment.getContext(), reviews, false, false); // Set Adapter
            holder.coverFlow.setFlatFlow(true);
            holder.coverFlow.setAdapter(reviewAdapter);
            reviewAdapter.notifyDataSetChanged();
        }
    }
}
