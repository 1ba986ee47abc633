package app.checkout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

/**
 * Fills one grid product from its PRODUCTS document and binds the grid again.
 */
public class GridProductRefreshListener implements OnCompleteListener<DocumentSnapshot> {
    public final HomeAdapter.GridProductHolder holder;
    public final ProductItem product;
    public final List<ProductItem> products;
    public final String title;

    public GridProductRefreshListener(HomeAdapter.GridProductHolder holder, ProductItem product, List<ProductItem> products, String title) {
        this.holder = holder;
        this.product = product;
        this.products = products;
        this.title = title;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // Only a successful read with PRODUCTISLIVE true changes anything; a missing or false flag
        // leaves the item and the grid as they were.
        if (task.isSuccessful() && Boolean.TRUE.equals(task.getResult().get("PRODUCTISLIVE", Boolean.class))) {
            DocumentSnapshot doc = task.getResult();
            product.title = doc.get("product_title", String.class);
            product.imageUrl = doc.get("product_image_1", String.class);
            product.price = doc.get("product_price", String.class);
            product.cuttedPrice = doc.get("cutted_price", String.class);
            // A missing subtitle becomes "", while the other fields are null when absent.
            product.subtitle = doc.get("product_subtitle") != null ? doc.get("product_subtitle", String.class) : "";
            // The whole section is bound again with the shared list, so every tile redraws.
            holder.bindProducts(title, products);
        }
    }
}
