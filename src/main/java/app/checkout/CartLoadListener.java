/*
 * Handles the fetched cart document, which stores its entries as indexed fields product_ID_n,
 * product_size_n, product_color_n and productissueList_n for each n below list_size. Each entry is
 * appended to the parallel AppData lists. When loadProducts is set, a product lookup is also
 * started for each entry, and ProductFetchListener carries the work on from there. The badge and
 * the progress dialog are updated here once all lookups are started.
 */
package app.checkout;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.mobile.solution.ProductDetailsActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.List;

public final class CartLoadListener implements OnCompleteListener<DocumentSnapshot> {
	
	public final boolean loadProducts;
	public final LinearLayout emptyLayout;
	public final TextView anchorView;
	public final Context context;
	public final TextView badgeView;
	public final Dialog progressDialog;
	
	public CartLoadListener(boolean loadProducts, LinearLayout emptyLayout, TextView anchorView, Context context, TextView badgeView, Dialog progressDialog) {
		
		this.loadProducts = loadProducts;
		this.emptyLayout = emptyLayout;
		this.anchorView = anchorView;
		this.context = context;
		this.badgeView = badgeView;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void onComplete(@NonNull Task<DocumentSnapshot> task) {
		
		if (task.isSuccessful()) {
			// list_size must be present and stored as a whole number, since the cast to long fails
			// on null or on another type.
			long listSize = (long) task.getResult().get("list_size");
			if (loadProducts && emptyLayout != null) {
				if ((int) listSize == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				}
				else {
					emptyLayout.setVisibility(View.GONE);
				}
			}
			
			for (long x = 0; x < (long) task.getResult().get("list_size"); x++) {
				AppData.cartProductIds.add(task.getResult().get("product_ID_" + x).toString());
				AppData.cartSizes.add(task.getResult().get("product_size_" + x).toString());
				AppData.cartColors.add(task.getResult().get("product_color_" + x).toString());
				AppData.cartIssueLists.add((List) task.getResult().get("productissueList_" + x));
				// This is recomputed on each pass over the growing list, so after the loop it
				// tells whether any cart entry matches the product open in ProductDetailsActivity.
				if (AppData.cartProductIds.contains(ProductDetailsActivity.productId)) {
					ProductDetailsActivity.inCart = true;
				}
				else {
					ProductDetailsActivity.inCart = false;
				}
				if (loadProducts) {
					// The items are cleared before the lookup starts, and the lookups' results are
					// added later by their listeners.
					AppData.cartItems.clear();
					String productId = task.getResult().get("product_ID_" + x).toString();
					String size = task.getResult().get("product_size_" + x).toString();
					String color = task.getResult().get("product_color_" + x).toString();
					List issueList = (List) task.getResult().get("productissueList_" + x);
					
					Task<DocumentSnapshot> productTask = AppData.firestore.collection("PRODUCTS").document(
							productId).get();
					productTask.addOnCompleteListener(new ProductFetchListener(this, productId, color, size, issueList, listSize));
				}
			}
			
			Log.d("myTag",
					"onComplete: " + AppData.cartSizes.size() + "" + AppData.cartColors.size());
			if (AppData.cartProductIds.size() != 0) {
				badgeView.setVisibility(View.VISIBLE);
			}
			else {
				badgeView.setVisibility(View.INVISIBLE);
			}
			// The count shown is capped at 99: 12 entries show 12, and 120 entries show 99.
			if (AppData.cartProductIds.size() < 99) {
				
				badgeView.setText(String.valueOf(AppData.cartProductIds.size()));
			}
			else {
				badgeView.setText(String.valueOf(99));
			}
		}
		else {
			String error = task.getException().getMessage();
			DynamicToast.makeError(context, error, Toast.LENGTH_SHORT).show();
		}
		// The dialog is dismissed after either outcome.
		progressDialog.dismiss();
	}
	
}
