package app.checkout;

import android.widget.Toast;

import com.mobile.solution.ProductDetailsActivity;

import d.i.b.c.q.e_2;
import d.n.a.a.a.e.a;

/**
 * Shows the message of any failed task as a short toast. A null message throws here.
 */
public class ProductErrorListener implements e_2 {
    public final ProductDetailsActivity activity;

    public ProductErrorListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Exception e) {
        a s=(a) d.n.a.a.a.a.b(activity, new StringBuilder().append("").append(e.getMessage().toString()).toString(), Toast.LENGTH_SHORT);
        s.a.show();
    }
}
