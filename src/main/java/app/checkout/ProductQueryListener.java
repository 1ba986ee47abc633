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
        parent.owner.reservedUnitIds.add(parent.unitId);
        // The next page is fetched only once, when this is the last non-skipped item (index counts
        // from zero).
        if (parent.index + 1 == parent.total - parent.skipped) {
            // The page size comes from the chosen colour and size, where "Select" means no choice:
            // neither uses defaultCount, both use the key "color_size", and one uses that value
            // alone. A missing key in countMap throws on intValue.
            int currentCount = 0;
            if (parent.owner.color.equals("Select") && parent.owner.size.equals("Select")) // If none selectd
                currentCount = (int) parent.owner.defaultCount;
            else if (!parent.owner.color.equals("Select") && !parent.owner.size.equals("Select")) // If both selected
                currentCount = parent.owner.countMap.get(parent.owner.color + '_' + parent.owner.size).intValue();
            else if (!parent.owner.color.equals("Select") && parent.owner.size.equals("Select")) // If only color selected
                currentCount = parent.owner.countMap.get(parent.owner.color).intValue();
            else if (parent.owner.color.equals("Select") && !parent.owner.size.equals("Select")) // If only size selected
                currentCount = parent.owner.countMap.get(parent.owner.size).intValue();
            // The query reads the product's units, ordered by time ascending and limited to
            // currentCount.
            Task<QuerySnapshot> query = parent.db.collection("PRODUCTS")
                    .document(parent.owner.productId)
                    .collection(category)
                    .orderBy("time", Query.Direction.ASCENDING)
                    .limit(currentCount)
                    .get();
            query.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new StockCheckListener(this));
        }
    }
}
