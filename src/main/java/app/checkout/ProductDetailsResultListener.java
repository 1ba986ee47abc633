package app.checkout;

import com.mobile.solution.ProductDetailsActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

/**
 * Stores the result's getShortLink() as the activity's share URI once the task succeeds.
 */
public class ProductDetailsResultListener implements OnSuccessListener {
    public final ProductDetailsActivity activity;

    public ProductDetailsResultListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ShortDynamicLink link = (ShortDynamicLink) o;
        activity.shareUri = link.getShortLink();
    }
}
