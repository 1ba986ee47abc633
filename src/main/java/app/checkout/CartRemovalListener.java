/*
 * Reports the result of writing back a cart that had entries removed. Success shows a warning with
 * the number of removed product ids, and failure shows the error message. The context comes from
 * the CartLoadListener, reached through the quantity and fetch listeners.
 */
package app.checkout;

import android.widget.Toast;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public class CartRemovalListener implements OnCompleteListener<Void> {
	
	public final ProductQuantityListener quantityListener;
	
	public CartRemovalListener(ProductQuantityListener quantityListener) {
		this.quantityListener = quantityListener;
	}
	
	@Override
	public void onComplete(@NonNull Task<Void> task) {
		if (task.isSuccessful()) {
			DynamicToast.makeWarning(quantityListener.fetchListener.loadListener.context,
					AppData.removedProductIds.size() +
							" Product Deleted from your Cart because its not longer avaiilable for sale",
					Toast.LENGTH_LONG).show();
		}
		else {
			String error = task.getException().getMessage();
			DynamicToast.makeError(quantityListener.fetchListener.loadListener.context,
					error,
					Toast.LENGTH_SHORT).show();
		}
	}
}
