/*
 * Failure callback that reports any exception from a product task as an error toast on the product
 * details activity.
 */
package app.checkout;

import android.widget.Toast;

import com.mobile.solution.ProductDetailsActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public class ProductErrorListener implements OnFailureListener {
    public final ProductDetailsActivity activity;

    public ProductErrorListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // The exception message is shown as is, with no prefix or fallback text.
        DynamicToast.makeError(activity, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
    }
}
