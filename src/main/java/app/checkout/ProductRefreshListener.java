/*
 * Applies a fresh fetch of one product shown in a horizontal list. For a live product, the title,
 * image, prices and subtitle are copied into its ProductItem, and the rating, price, coupon, stock
 * and flag fields go into the ProductSummary at the same index. A product that is no longer live
 * is removed from both lists. A failed fetch changes nothing.
 */
package app.checkout;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

public class ProductRefreshListener implements OnCompleteListener<DocumentSnapshot> {
	
	public final ProductItem productInfo;
	public final List summaries;
	public final List productInfoList;
	public final ProductAdapter adapter;
	
	public ProductRefreshListener(HomeAdapter.HorizontalScrollHolder holder, ProductItem productInfo, List summaries, List productInfoList, ProductAdapter adapter) {
		this.productInfo = productInfo;
		this.summaries = summaries;
		this.productInfoList = productInfoList;
		this.adapter = adapter;
	}
	
	@Override
	public void onComplete(@NonNull Task<DocumentSnapshot> task) {
		if (task.isSuccessful()) {
			DocumentSnapshot productSnapshot = task.getResult();
			// PRODUCTISLIVE must be stored as a boolean; if the field is missing, the unboxing
			// fails.
			boolean isLive = (Boolean) productSnapshot.get("PRODUCTISLIVE");
			
			if (isLive) {
				productInfo.title = productSnapshot.get("product_title").toString();
				productInfo.imageUrl = productSnapshot.get("product_image_1").toString();
				productInfo.price = productSnapshot.get("product_price").toString();
				productInfo.cuttedPrice = productSnapshot.get("cutted_price").toString();
				// A null or empty subtitle keeps the one already in productInfo.
				if (productSnapshot.get("product_subtitle") != null && !productSnapshot.get(
						"product_subtitle").equals("")) {
					productInfo.subtitle = productSnapshot.get("product_subtitle").toString();
				}
				
				// summaries and productInfoList must be index-aligned, since the summary is found
				// by the product's position in the other list.
				ProductSummary summary = (ProductSummary) summaries.get(productInfoList.indexOf(
						productInfo));
				summary.totalRatings = productSnapshot.getLong("total_ratings");
				summary.averageRating = productSnapshot.get("average_rating").toString();
				summary.title = productSnapshot.get("product_title").toString();
				summary.price = productSnapshot.get("product_price").toString();
				summary.imageUrl = productSnapshot.get("product_image_1").toString();
				summary.freeCoupons = productSnapshot.getLong("free_coupens");
				summary.cuttedPrice = productSnapshot.get("cutted_price").toString();
				summary.cod = productSnapshot.get("COD", Boolean.class);
				// Any stock above zero counts as in stock, and 0 gives false.
				summary.inStock = productSnapshot.getLong("stock_quantity") > 0;
				summary.mobileIssues = productSnapshot.get("MOBILE_ISSUES_PRODUCT", Boolean.class);
			}
			else {
				// The summary is found by index before either list shrinks, and then both are
				// removed by object, which keeps the two lists aligned.
				ProductSummary summary = (ProductSummary) summaries.get(productInfoList.indexOf(
						productInfo));
				summaries.remove(summary);
				productInfoList.remove(productInfo);
				adapter.notifyDataSetChanged();
			}
			// The adapter updates once the last entry is filled in (a removal updates it at once).
			if (productInfoList.indexOf(productInfo) == productInfoList.size() - 1) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
