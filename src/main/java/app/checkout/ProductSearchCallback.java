/*
 * Handles the reply to a product search from SearchActivity. When the body has status "ok", its
 * products go into a map keyed by id. SearchActivity.buildCursor turns that map into a cursor,
 * which is swapped into the suggestion adapter. The loading state is reset through setLoading on
 * every path.
 */
package app.checkout;

import android.widget.CursorAdapter;

import com.mobile.solution.SearchActivity;
import com.mobile.solution.news.callbacks.ProductSearchCallBack;
import com.mobile.solution.news.models.ProductsSearchModel;

import java.util.HashMap;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class ProductSearchCallback implements Callback<ProductSearchCallBack>{
    public final CursorAdapter cursorAdapter;
    public final SearchActivity searchActivity;

    public ProductSearchCallback(SearchActivity searchActivity, CursorAdapter cursorAdapter) {
        this.searchActivity = searchActivity;
        this.cursorAdapter = cursorAdapter;
    }

    @Override
    public void onFailure(Call<ProductSearchCallBack> call, Throwable t) {
        this.searchActivity.setLoading(this.searchActivity.loadingView);
    }

    @Override
    public void onResponse(Call<ProductSearchCallBack> call, Response<ProductSearchCallBack> response) {
        // A null body or any status other than "ok" leaves the current cursor in place.
        if(response.body() != null && response.body().status.equals("ok")) {
            HashMap<Integer, ProductsSearchModel> products = new HashMap<>();
            for (ProductsSearchModel product : response.body().products) {
                // Products with the same int id replace each other, so only the last one seen is
                // kept.
                products.put((int)product.id, product);
            }

            this.cursorAdapter.swapCursor(SearchActivity.buildCursor(this.searchActivity, products));
            this.searchActivity.setLoading(this.searchActivity.loadingView);
            response.body().products.size();
        }
        this.searchActivity.setLoading(this.searchActivity.loadingView);
    }
}
