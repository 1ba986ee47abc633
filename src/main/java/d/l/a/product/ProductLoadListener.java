/*
 * Completes one Firestore product fetch started by ProductListFragment. It copies the document's
 * fields into the model the adapter shows and into the view model's cached model, then redraws
 * that row.
 */
package d.l.a.product;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

/**
 * Fills one placeholder product from its fetched document and redraws it; the last index hides
 * the spinners.
 */
public class ProductLoadListener implements OnCompleteListener<DocumentSnapshot> {
    public final ProductListFragment fragment;
    public final ProductModel product;
    public final ProductModel cachedProduct;
    /**
     * The row index in both the id list and the adapter.
     */
    public final int index;
    /**
     * Only its size is read, to tell whether this is the last index.
     */
    public final List list;
    public final ProgressBar progressBar;
    public final ProductAdapter adapter;

    public ProductLoadListener(ProductListFragment fragment, ProductModel product, ProductModel cachedProduct, int index, List list, ProgressBar progressBar, ProductAdapter adapter) {
        this.fragment = fragment;
        this.product = product;
        this.cachedProduct = cachedProduct;
        this.index = index;
        this.list = list;
        this.progressBar = progressBar;
        this.adapter = adapter;
    }

    @Override
    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot doc = task.getResult();
            // A failed fetch or a missing document leaves the placeholder values in place, and the
            // row is still redrawn below.
            if (doc != null && task.getResult().exists()) {

                product.cuttedPrice = doc.get("cutted_price", String.class);
                // Requires average_rating to be a numeric string such as "4.5". A missing value
                // makes parseFloat throw, and the exception escapes before the redraw.
                product.rating = Float.parseFloat(doc.get("average_rating", String.class));
                product.imageUrl = doc.get("product_image_1", String.class);
                product.subtitle = doc.get("product_subtitle", String.class);
                product.title = doc.get("product_title", String.class);
                // getLong returns a boxed Long, so a missing total_ratings throws when it is
                // unboxed into the long field.
                product.totalRatings = doc.getLong("total_ratings");
                product.price = doc.get("product_price", String.class);

                // The cached copy lets a revisited page show the data without another fetch.
                // ProductListFragment passes the same instance for both, so these writes repeat
                // the ones above.
                cachedProduct.cuttedPrice = doc.get("cutted_price", String.class);
                cachedProduct.rating = Float.parseFloat(doc.get("average_rating", String.class));
                cachedProduct.imageUrl = doc.get("product_image_1", String.class);
                cachedProduct.subtitle = doc.get("product_subtitle", String.class);
                cachedProduct.title = doc.get("product_title", String.class);
                cachedProduct.totalRatings = doc.getLong("total_ratings");
                cachedProduct.price = doc.get("product_price", String.class);
            }
        }
        // Each finished fetch redraws its own item, as fetches complete in any order; the last
        // index hides the spinners, whether or not its fetch succeeded.
        adapter.notifyItemChanged(index);
        // "Last" means the last index, not the last fetch to finish, so earlier fetches may still
        // be pending when the spinners hide.
        if (index == list.size() - 1){
            if (fragment.loadMoreBar != null){
                fragment.loadMoreBar.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
        }
    }
}
