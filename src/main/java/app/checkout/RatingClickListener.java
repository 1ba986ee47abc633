package app.checkout;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import d.i.b.c.q.d_2;
import d.i.b.c.q.e_2;
import d.i.b.c.q.i_2;
import d.i.b.c.q.j_2;
import d.i.b.c.q.k_2;
import d.i.c.b.w;
import d.i.d.t.f_2;
import d.i.d.t.g_2;
import d.i.d.t.l0.a0;
import d.i.d.t.l0.u;
import d.i.d.t.l_2;
import d.i.d.t.n_2;
import d.i.d.t.q0.b;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Records a star rating for a product. Inside a transaction it increments rating_count and adds
 * the stars to rating_sum, then saves the user's rating.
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
        // Clicking the current rating again does nothing, which prevents counting the same vote
        // twice.
        if (rating != currentRating){
            holder.orderAdapter.dialog.show();
            holder.updateStars(rating);
            f_2 newsDocument = n_2.c().a("PRODUCTS").n(productId);

            n_2 firestore = n_2.c();
            d.i.d.t.h0.a<Object> updateFunc = new d.i.d.t.h0.a<Object>() {
                @Override
                public Object a(d.i.d.t.h0 transaction)   {

                    g_2 snapshot = transaction.a(newsDocument);

                    // rating is a zero-based index, so the stars stored are rating+1. For example,
                    // index 3 adds 4 to rating_sum.
                    long newLikesCount = (long) snapshot.d("rating_count") + 1;
                    transaction.b(newsDocument, "rating_count", newLikesCount);
                    long rating_sum = (long) snapshot.d("rating_sum") + (rating + 1);
                    transaction.b(newsDocument, "rating_sum", rating_sum);

                    return null;
                }};
            // run the transaction on the client's async queue
            w.l(updateFunc, "Provided transaction update function must not be null.");
            Executor executor = d.i.d.t.l0.r0.g;
            // The transaction is queued on the client's async queue, and taskSource completes when
            // it finishes.
            firestore.b();
            l_2 transactionCall = new l_2(firestore, executor, updateFunc);
            a0 client = firestore.h;
            client.h();
            d.i.d.t.q0.f_2.c asyncQueue = client.c.a_4;
            u transactionTask = new u(client, transactionCall);
            j_2 taskSource = new j_2<>();
            asyncQueue.execute(new b(transactionTask, asyncQueue, taskSource));
            d.i.b.c.q.j0 task_ = taskSource.a;

            d.i.b.c.q.f_2<Object> taskResultListener = new d.i.b.c.q.f_2<Object>() {
                @Override
                public void a(Object o) {
                    HashMap<String,Object> map = new HashMap<>();
                    // A product the user has already rated gets its slot overwritten. A new
                    // product is appended at index size, and list_size is set to size+1.
                    if (AppData.productIds.contains(productId)){
                        map.put("rating_"+AppData.productIds.indexOf(productId),rating+1L);
                    }else{
                        map.put("list_size",AppData.productIds.size()+1L);
                        map.put("product_ID_"+AppData.productIds.size(),productId);
                        map.put("rating_"+AppData.productIds.size(),rating+1L);
                    }
                    // h(map) writes MY_RATINGS with only these keys. The entries that already
                    // exist there are not included in the map.
                    final i_2<Void> task = n_2.c().a("USERS").n(FirebaseAuth.getInstance().a())
                    .b("USER_DATA").n("MY_RATINGS").h(map);
                    task.d(k_2.a, new d_2<Void>() {
                        @Override
                        public void a(i_2<Void> task) {
                            if (task.t()){
                                // The in-memory lists are updated only after the write succeeds,
                                // so their indices stay in step with the stored rating_N and
                                // product_ID_N slots.
                                AppData.scheduledItems.get(index).rating = rating;
                                if (AppData.productIds.contains(productId))
                                    AppData.ratings.set(AppData.productIds.indexOf(productId), Long.parseLong(String.valueOf(rating+1)));
                                else{
                                    AppData.productIds.add(productId);
                                    AppData.ratings.add(Long.parseLong(String.valueOf(rating+1)));
                                }
                            }
                            else{
                                String error = task.o().getMessage();
                                Toast.makeText(holder.itemView.getContext(), error, Toast.LENGTH_SHORT).show();
                            }
                            // The cart is refreshed and the dialog dismissed whether the write
                            // succeeded or failed.
                            AppData.refreshCart(holder.itemView.getContext());
                            holder.orderAdapter.dialog.dismiss();

                        }
                    });
                }
            };
            task_.j(k_2.a,taskResultListener);
            // If the transaction fails, only the dialog is dismissed; the stars already updated on
            // screen stay as they are.
            task_.g(k_2.a, new e_2() {
                @Override
                public void c(Exception e) {
                    holder.orderAdapter.dialog.dismiss();
                }
            });

        }
    }
}
