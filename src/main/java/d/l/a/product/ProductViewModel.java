/*
 * Activity-scoped cache shared by the pager adapter and the page fragments. categoryNames and
 * productLists are parallel: index i of one matches index i of the other.
 */
package d.l.a.product;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductViewModel extends ViewModel {
	public List<String> categoryNames;
	public List<List<ProductModel>> productLists;
	public List<String> pageTitles ;

	public ProductViewModel() {
		new HashMap<>();
	}

	/**
	 * Created on first use, so callers of the getters never get null; reading the fields directly
	 * can still give null.
	 */
	public List<String> getCategoryNames() {
		if (categoryNames == null) {
			categoryNames = new ArrayList<>();
		}
		return categoryNames;
	}

	public List<List<ProductModel>> getProductLists() {
		if (productLists == null) {
			productLists = new ArrayList<>();
		}
		return productLists;
	}
}
