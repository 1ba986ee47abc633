package app.checkout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Query;

/**
 * Runs when one product write succeeds. After the last expected item it starts the next page
 * query.
 */
public class ProductQueryListener implements OnSuccessListener<Void> {
    public final QuantityClickListener.UnitWrite parent;
    public final String category;

    public ProductQueryListener(QuantityClickListener.UnitWrite parent, String category) {
        this.parent = parent;
        this.category = category;
    }

    @Override
    public void onSuccess(Void unused) {
        parent.owner.items.add(parent.item);
        // The next page is fetched only once, when this is the last non-skipped item (index counts
        // from zero).
        if (parent.index + 1 == parent.total - parent.skipped) {
            // The page size comes from the brand/model filter, where "Select" means no choice:
            // neither uses defaultCount, both use the key "brand_model", and one uses that value
            // alone. A missing key in countMap throws on intValue.
            int currentCount = 0;
            if (parent.owner.brand.equals("Select") && parent.owner.model.equals("Select")) // If none selectd
                currentCount = (int) parent.owner.defaultCount;
            else if (!parent.owner.brand.equals("Select") && !parent.owner.model.equals("Select")) // If both selected
                currentCount = parent.owner.countMap.get(parent.owner.brand + '_' + parent.owner.model).intValue();
            else if (!parent.owner.brand.equals("Select") && parent.owner.model.equals("Select")) // If only brand selected
                currentCount = parent.owner.countMap.get(parent.owner.brand).intValue();
            else if (parent.owner.brand.equals("Select") && !parent.owner.model.equals("Select")) // If only model selected
                currentCount = parent.owner.countMap.get(parent.owner.model).intValue();
            // The query resumes after lastDocument, is ordered by time ascending and is limited to
            // currentCount.
            Task<QuerySnapshot> query = parent.db.collection("PRODUCTS")
                    .document(parent.owner.lastDocument)
                    .collection(category)
                    .orderBy("time", Query.Direction.ASCENDING)
                    .limit(currentCount)
                    .get();
            query.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new StockCheckListener(this));
        }
    }
}
