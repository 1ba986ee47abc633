package app.checkout;

import android.widget.CursorAdapter;

import com.mobile.solution.SearchActivity;
import com.mobile.solution.news.callbacks.ProductSearchCallBack;
import com.mobile.solution.news.models.ProductsSearchModel;

import java.util.HashMap;

import q.c0;
import q.d_2;
import q.f_2;

/**
 * Fills search suggestions from the product search response.
 */
public class ProductSearchCallback implements f_2<ProductSearchCallBack>{
    public final CursorAdapter cursorAdapter;
    public final SearchActivity searchActivity;

    public ProductSearchCallback(SearchActivity searchActivity, CursorAdapter cursorAdapter) {
        this.searchActivity = searchActivity;
        this.cursorAdapter = cursorAdapter;
    }

    @Override
    public void a(d_2<ProductSearchCallBack> call, Throwable t) {
        // On network failure only the loading state is cleared; the old suggestions stay.
        this.searchActivity.setLoading(this.searchActivity.loadingView);
    }

    @Override
    public void b(d_2<ProductSearchCallBack> call, c0<ProductSearchCallBack> response) {
        // Only a body with status "ok" replaces the cursor.
        if(response.b != null && response.b.status.equals("ok")) {
            HashMap<Integer, ProductsSearchModel> products = new HashMap<>();
            for (ProductsSearchModel product : response.b.products) {
                // Keyed by id, so a duplicate id keeps only the last product.
                products.put((int)product.id, product);
            }

            this.cursorAdapter.swapCursor(SearchActivity.buildCursor(this.searchActivity, products));
            this.searchActivity.setLoading(this.searchActivity.loadingView);
            response.b.products.size();
        }
        // Runs on every response, including non-ok ones.
        this.searchActivity.setLoading(this.searchActivity.loadingView);
    }
}
