package app.checkout;

import com.mobile.solution.ProductDetailsActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

/**
 * Stores the result's getShortLink() as the activity's share URI once the task succeeds.
 */
public class ProductDetailsResultListener implements OnSuccessListener<ShortDynamicLink> {
    public final ProductDetailsActivity activity;

    public ProductDetailsResultListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShortDynamicLink link) {
        activity.shareUri = link.getShortLink();
    }
}
