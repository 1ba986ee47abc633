package app.checkout;

import com.mobile.solution.ProductDetailsActivity;

import d.i.b.c.q.f_2;
import d.i.d.q.c;

/**
 * Stores the result's s0() as the activity's share URI once the task succeeds.
 */
public class ProductDetailsResultListener implements f_2 {
    public final ProductDetailsActivity activity;

    public ProductDetailsResultListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        c link = (c) o;
        activity.shareUri = link.s0();
    }
}
