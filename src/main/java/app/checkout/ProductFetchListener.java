package app.checkout;

import androidx.annotation.NonNull;

import d.i.b.c.q.OnCompleteListener;
import d.i.b.c.q.Task;
import d.i.d.t.DocumentSnapshot;
import d.i.d.t.FirebaseFirestore;
import d.i.d.t.Query;
import d.i.d.t.QuerySnapshot;
import d.n.a.a.a.e.a;

import java.util.List;

/**
 * First step per cart product: fetches the product document and drops it from the stored cart
 * lists when it no longer exists.
 */
public class ProductFetchListener implements OnCompleteListener<DocumentSnapshot> {
	
	public final String color;
	public final String size;
	public final List issueList;
	public final String productId;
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
			// Removal is by value, so duplicate ids, colours or sizes lose their first match,
			// which may not be this entry's.
			if (!task.getResult().exists()) {
				AppData.productIds.remove(productId);
				AppData.productColors.remove(color);
				AppData.productSizes.remove(size);
				AppData.productIssueLists.remove(issueList);
				AppData.removedProductIds.add(productId);
				isInCart = false;
			}
			
			DocumentSnapshot productSnapshot = task.getResult();
			// Runs for removed products too so every product reaches ProductQuantityListener and
			// pendingCount can reach listSize.
			Task<QuerySnapshot> quantityTask = FirebaseFirestore.getInstance().collection("PRODUCTS").document(productId).collection("QUANTITY").orderBy("time", Query.Direction.ASCENDING).get();
			quantityTask.addOnCompleteListener(new ProductQuantityListener(this, isInCart, productSnapshot));
		}
		else {
			String error = task.getException().getMessage();
			((a) d.n.a.a.a.a.b(loadListener.context, error, 0)).a.show();
		}
	}
}
