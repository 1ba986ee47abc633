/*
 * Finishes one cart entry after its QUANTITY documents are read. A product still in the cart
 * becomes a CartItem, marked in stock when there are fewer QUANTITY documents than stock_quantity.
 * Each completion refreshes CartFragment's adapter and advances AppData.pendingCount. When the
 * count reaches the cart's list_size, the total row is appended; if products were removed, the
 * pruned cart is also written back, with CartRemovalListener reporting the outcome.
 */
package app.checkout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.Map;

public class ProductQuantityListener implements OnCompleteListener<QuerySnapshot> {
	
	/**
	 * When this is false, no item is added and productSnapshot is never read, which lets the
	 * failure paths pass a null snapshot.
	 */
	public final boolean isInCart;
	public final DocumentSnapshot productSnapshot;
	public final ProductFetchListener fetchListener;
	
	public ProductQuantityListener(ProductFetchListener fetchListener, boolean isInCart, DocumentSnapshot productSnapshot) {
		this.fetchListener = fetchListener;
		this.isInCart = isInCart;
		this.productSnapshot = productSnapshot;
	}
	
	@Override
	public void onComplete(@NonNull Task<QuerySnapshot> task) {
		if (task.isSuccessful()) {
			if (AppData.cartProductIds.size() >= 2){
				AppData.cartProductIds.size();
			}
			ProductFetchListener fetchListener = this.fetchListener;
			if (isInCart) {
				// For example, stock_quantity 5 with 3 QUANTITY documents gives in stock, while 5
				// or more documents gives out of stock.
				if (((ArrayList) task.getResult().getDocuments()).size() < (long) productSnapshot.get("stock_quantity")) {
					// Type 0 marks a product row, quantity starts at 1 and applied coupons at 0.
					// The two calls differ only in the in-stock flag.
					AppData.cartItems.add(new CartItem(
							productSnapshot.get("COD", Boolean.class),
							0,
							fetchListener.productId,
							productSnapshot.get("product_image_1").toString(),
							productSnapshot.get("product_title").toString(),
							(long) productSnapshot.get("free_coupens"),
							productSnapshot.get("product_price").toString(),
							productSnapshot.get("cutted_price").toString(),
							(long) 1, //product quantity
							(long) productSnapshot.get("offers_applied"),
							(long) 0, //coupons applied
							true, //product in_stock
							(long) productSnapshot.get("max-quantity"),
							(long) productSnapshot.get("stock_quantity"),
							fetchListener.size,
							fetchListener.color,
							(Map<String, Object>) productSnapshot.get("attributsallcolorandsize"),
							fetchListener.issueList,
							productSnapshot.get("ENABLE_SERVICES", Boolean.class)
					));
				}
				else {
					AppData.cartItems.add(new CartItem(
							productSnapshot.get("COD", Boolean.class),
							0,
							fetchListener.productId,
							productSnapshot.get("product_image_1").toString(),
							productSnapshot.get("product_title").toString(),
							(long) productSnapshot.get("free_coupens"),
							productSnapshot.get("product_price").toString(),
							productSnapshot.get("cutted_price").toString(),
							(long) 1, //product quantity
							(long) productSnapshot.get("offers_applied"),
							(long) 0, //coupons applied
							false, //product in_stock
							(long) productSnapshot.get("max-quantity"),
							(long) productSnapshot.get("stock_quantity"),
							fetchListener.size,
							fetchListener.color,
							(Map<String, Object>) productSnapshot.get("attributsallcolorandsize"),
							fetchListener.issueList,
							productSnapshot.get("ENABLE_SERVICES", Boolean.class)
					));
				}
				
			}
			
			// If every entry was removed, any items already added are dropped as well.
			if (AppData.cartProductIds.size() == 0) {
				AppData.cartItems.clear();
			}
			CartFragment.cartAdapter.notifyDataSetChanged();
			
			// all products of the cart have been processed
			if (++AppData.pendingCount == (int) fetchListener.listSize) {
				
				if (AppData.cartItems.size() != 0) {
					// The total row goes after the products kept. E.g. 5 products with 2 removed
					// puts it at index 3, the end of the 3 items added (fewer if one failed to load).
					int CartTotalAddPosition = AppData.cartItems.size();
					AppData.cartItems.add(CartTotalAddPosition, new CartItem(1));
					// Shows the LinearLayout two levels above the anchor view; the cast fails if
					// that ancestor is a different view type.
					LinearLayout parent = (LinearLayout) fetchListener.loadListener.anchorView.getParent().getParent();
					parent.setVisibility(View.VISIBLE);
					// The count is reset so that the next cart load counts from zero.
					AppData.pendingCount = 0;
				}
				// save the cart without the products that no longer exist
				if (AppData.removedProductIds.size() > 0) {
					// The map from AppData.cartDocument() replaces the whole MY_CART document
					// under the signed-in user's id.
					Map<String, Object> updatedProductIds = AppData.cartDocument();
					FirebaseFirestore firestore = FirebaseFirestore.getInstance();
					String UID = FirebaseAuth.getInstance().getUid();
					firestore.collection(
							"USERS").document(UID).collection("USER_DATA").document("MY_CART").set(updatedProductIds).addOnCompleteListener(
							new CartRemovalListener(this));
				}
			}
		}
		else {
			String error = task.getException().getMessage();
			DynamicToast.makeError(fetchListener.loadListener.context, error, Toast.LENGTH_SHORT).show();
			// Still counted, as a product not shown, so the last product adds the total row.
			new ProductQuantityListener(fetchListener, false, productSnapshot).onComplete(Tasks.forResult(null));
		}
	}
}
