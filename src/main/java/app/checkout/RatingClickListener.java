/*
 * Lets a user change a product's star rating from an order row. A tap on a new star shows the busy
 * dialog and redraws the stars at once. A Firestore transaction then adjusts the product's totals;
 * once it succeeds, the user's MY_RATINGS document is updated, and after that write succeeds the
 * local AppData lists and order row follow. rating is a zero-based star index, so the stars stored
 * are rating + 1. The dialog is dismissed when the transaction fails and when the write completes.
 */
package app.checkout;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import java.util.HashMap;

/**
 * Records a star rating for a product. Inside a transaction it increments rating_count and adds
 * the stars to rating_sum (a changed rating only swaps its stars), then saves the user's rating.
 */
public class RatingClickListener implements View.OnClickListener {
    public final OrderAdapter.OrderViewHolder holder;
    public final int rating;
    public final int currentRating;
    public final String productId;
    public final int index;

    public RatingClickListener(OrderAdapter.OrderViewHolder holder, int rating, int currentRating, String productId, int index) {
        this.holder = holder;
        this.rating = rating;
        this.currentRating = currentRating;
        this.productId = productId;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Tapping the star already shown does nothing.
        if (rating != currentRating){
            holder.orderAdapter.dialog.show();
            holder.updateStars(rating);
            DocumentReference productDocument = FirebaseFirestore.getInstance().collection("PRODUCTS").document(productId);

            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // A product the user already rated keeps its vote: its old stars are swapped for the new.
            final boolean rated = AppData.ratedIds.contains(productId);
            // oldStars is read before the transaction and captured, so the transaction function
            // subtracts the same value each time Firestore runs it.
            final long oldStars = rated ? AppData.ratings.get(AppData.ratedIds.indexOf(productId)) : 0;
            Transaction.Function<Object> updateFunc = new Transaction.Function<Object>() {
                @Override
                public Object apply(Transaction transaction) throws FirebaseFirestoreException {

                    // Reading through the transaction bases the update on the product's current
                    // totals.
                    DocumentSnapshot snapshot = transaction.get(productDocument);

                    // A new rater turns count 10 and sum 35 with rating 3 (4 stars) into count 11,
                    // sum 39. If the user had given 2 stars, the count stays 10 and the sum
                    // becomes 37.
                    long ratingCount = (long) snapshot.get("rating_count") + (rated ? 0 : 1);
                    transaction.update(productDocument, "rating_count", ratingCount);
                    long ratingSum = (long) snapshot.get("rating_sum") + (rating + 1) - oldStars;
                    transaction.update(productDocument, "rating_sum", ratingSum);

                    return null;
                }};
            // run the transaction on the client's async queue
            // The transaction is queued on the client's async queue, and transactionTask completes
            // when it finishes.
            Task<Object> transactionTask = firestore.runTransaction(updateFunc);

            OnSuccessListener<Object> taskResultListener = new OnSuccessListener<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // MY_RATINGS holds numbered product_ID_n and rating_n slots, with list_size as
                    // their count. An already rated product only overwrites its rating slot. A new
                    // one takes the slot equal to the current size, so with 3 rated products it
                    // writes product_ID_3, rating_3 and list_size 4.
                    HashMap<String,Object> map = new HashMap<>();
                    if (AppData.ratedIds.contains(productId)){
                        map.put("rating_"+AppData.ratedIds.indexOf(productId),rating+1L);
                    }else{
                        map.put("list_size",AppData.ratedIds.size()+1L);
                        map.put("product_ID_"+AppData.ratedIds.size(),productId);
                        map.put("rating_"+AppData.ratedIds.size(),rating+1L);
                    }
                    // update(map) writes only these keys; the other products' slots in MY_RATINGS
                    // stay as they are.
                    final Task<Void> task = FirebaseFirestore.getInstance().collection("USERS").document(FirebaseAuth.getInstance().getUid())
                    .collection("USER_DATA").document("MY_RATINGS").update(map);
                    task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()){
                                // Local state changes only after the write succeeds; rank keeps
                                // the zero-based value while ratings keeps the stars.
                                AppData.orderDetailsList.get(index).rank = rating;
                                holder.orderAdapter.notifyItemChanged(index);
                                if (AppData.ratedIds.contains(productId))
                                    AppData.ratings.set(AppData.ratedIds.indexOf(productId), rating + 1L);
                                else{
                                    AppData.ratedIds.add(productId);
                                    AppData.ratings.add(rating + 1L);
                                }
                            }
                            else{
                                String error = task.getException().getMessage();
                                Toast.makeText(holder.itemView.getContext(), error, Toast.LENGTH_SHORT).show();
                            }
                            // The ratings are reloaded and the dialog dismissed whether the write
                            // succeeded or failed.
                            AppData.loadRatings(holder.itemView.getContext());
                            holder.orderAdapter.dialog.dismiss();

                        }
                    });
                }
            };
            transactionTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD,taskResultListener);
            // A failed transaction only dismisses the dialog; MY_RATINGS is not written.
            transactionTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    holder.orderAdapter.dialog.dismiss();
                }
            });

        }
    }
}
