package app.checkout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.solution.ProductDetailsActivity;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.n.a.a.a.e.a;

public final class CartRemoveCallback implements d_2<Void> {
    public final int cartIndex;
    public final TextView priceView;
    public final LinearLayout emptyLayout;
    public final Context context;

    public CartRemoveCallback(int cartIndex, TextView priceView, LinearLayout emptyLayout, Context context) {
        this.cartIndex = cartIndex;
        this.priceView = priceView;
        this.emptyLayout = emptyLayout;
        this.context = context;
    }

    @Override
    public void a(i_2<Void> task) {
        // The local list changes only after the remote task succeeds, so a failure leaves the cart
        // as it was.
        if (task.t()) {
            // Removal uses the index taken when the callback was made; it is wrong if the list
            // shifted in between.
            if (AppData.cartItems.size() != 0) {
                AppData.cartItems.remove(cartIndex);
                CartFragment.cartAdapter.notifyDataSetChanged();
            }
            // Emptiness is judged by cartProducts, not cartItems; when it is empty the leftover
            // total row in cartItems is cleared as well.
            if (AppData.cartProducts.size() == 0) {
                // The price view's grandparent is the layout that holds the totals, and it is
                // hidden.
                LinearLayout parent = ((LinearLayout)priceView.getParent().getParent());
                parent.setVisibility(View.GONE);
                AppData.cartItems.clear();
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            ((a) d.n.a.a.a.a.c(context, "Product removed from Cart.", 0)).a.show();
        } else {
            String error = task.o().getMessage();
            ((a) d.n.a.a.a.a.b(context, error, 0)).a.show();
        }
        // The pending-buy flag is cleared on both success and failure.
        ProductDetailsActivity.isBuyPending = false;
    }
}
