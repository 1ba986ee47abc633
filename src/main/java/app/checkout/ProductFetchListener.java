/*
 * Handles the lookup of one cart entry's product document. If the document is missing, that entry
 * is removed from the parallel AppData cart lists and its id is recorded in removedProductIds.
 * Either way, the product's QUANTITY documents are then fetched in ascending time order and passed
 * to ProductQuantityListener. A failed lookup shows the error and runs that listener at once, so
 * the entry is still counted.
 */
package app.checkout;

import android.widget.Toast;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.List;

public class ProductFetchListener implements OnCompleteListener<DocumentSnapshot> {
	
	public final String color;
	public final String size;
	public final List issueList;
	public final String productId;
	/**
	 * This is the total number of cart entries, compared with the shared pending count to detect
	 * the last completion.
	 */
	public final long listSize;
	public final CartLoadListener loadListener;
	
	public ProductFetchListener(CartLoadListener loadListener, String productId, String color, String size, List issueList, long listSize) {
		this.loadListener = loadListener;
		this.productId = productId;
		this.color = color;
		this.size = size;
		this.issueList = issueList;
		this.listSize = listSize;
	}
	
	@Override
	public void onComplete(@NonNull Task<DocumentSnapshot> task) {
		if (task.isSuccessful()) {
			boolean isInCart = true;
			// Removal is by the id's index, so the colour, size and issue list removed are this
			// entry's even when another product shares them.
			if (!task.getResult().exists()) {
				// indexOf and remove(Object) both act on the first match, so if an id appears
				// twice, the first entry is the one removed.
				int index = AppData.cartProductIds.indexOf(productId);
				AppData.cartProductIds.remove(productId);
				AppData.cartColors.remove(index);
				AppData.cartSizes.remove(index);
				AppData.cartIssueLists.remove(index);
				AppData.removedProductIds.add(productId);
				isInCart = false;
			}
			
			DocumentSnapshot productSnapshot = task.getResult();
			// This also runs for removed products. With isInCart false, the quantity listener adds
			// nothing but still counts the entry.
			Task<QuerySnapshot> quantityTask = FirebaseFirestore.getInstance().collection("PRODUCTS").document(productId).collection("QUANTITY").orderBy("time", Query.Direction.ASCENDING).get();
			quantityTask.addOnCompleteListener(new ProductQuantityListener(this, isInCart, productSnapshot));
		}
		else {
			String error = task.getException().getMessage();
			DynamicToast.makeError(loadListener.context, error, Toast.LENGTH_SHORT).show();
			// Still counted, as a product not shown, so the last product adds the total row.
			new ProductQuantityListener(this, false, null).onComplete(Tasks.forResult(null));
		}
	}
}
