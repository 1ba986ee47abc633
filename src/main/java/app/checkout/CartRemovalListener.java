package app.checkout;

import androidx.annotation.NonNull;

import d.i.b.c.q.OnCompleteListener;
import d.i.b.c.q.Task;
import d.n.a.a.a.e.a;

/**
 * Reports the result of saving a cart that had unavailable products stripped out.
 */
public class CartRemovalListener implements OnCompleteListener<Void> {
	
	public final ProductQuantityListener quantityListener;
	
	public CartRemovalListener(ProductQuantityListener quantityListener) {
		this.quantityListener = quantityListener;
	}
	
	@Override
	public void onComplete(@NonNull Task<Void> task) {
		// The count comes from AppData.removedProductIds, the products dropped while loading this
		// cart.
		if (task.isSuccessful()) {
			((a) d.n.a.a.a.a.e(quantityListener.fetchListener.loadListener.context,
					AppData.removedProductIds.size() +
							" Product Deleted from your Cart because its not longer avaiilable for sale",
					1)).a.show();
		}
		else {
			String error = task.getException().getMessage();
			((a) d.n.a.a.a.a.b(quantityListener.fetchListener.loadListener.context,
					error,
					0)).a.show();
		}
	}
}
