/*
 * Completion callback for a Firestore document fetch. On success it copies the document's icon,
 * image and name into the shared CategoryInfo and refreshes the holder's list so the row shows
 * them.
 */
package app.checkout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Fills a CategoryInfo from its document once the fetch succeeds; failures leave the item
 * unchanged.
 */
public class CategoryInfoListener implements OnCompleteListener<DocumentSnapshot> {

    public final CategoryInfo info;
    public final HomeAdapter.TrendingCategoriesHolder holder;

    public CategoryInfoListener(HomeAdapter.TrendingCategoriesHolder holder, CategoryInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot documentSnapshot = task.getResult();
            // Each of icon, image and name must be present, because toString is called on each
            // value that get returns.
            this.info.imageUrl = documentSnapshot.get("icon").toString();
            this.info.bannerUrl = documentSnapshot.get("image").toString();
            this.info.name = documentSnapshot.get("name").toString();
            // The whole list is refreshed because this listener has no item position, and the
            // refresh is skipped while no adapter is attached.
            if (holder.recyclerView.getAdapter() != null) {
                holder.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
