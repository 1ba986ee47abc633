package app.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The user's coupons. In a coupon dialog a tap selects one: it shows in the selected-coupon views
 * with the price after it, and in the cart it is kept on the cart item.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    public List<Reward> coupons;
    /**
     * Outside a dialog the list is for display only and taps do nothing.
     */
    public boolean inDialog;
    public RecyclerView couponsRecycler;
    public LinearLayout selectedCoupon;
    public String price;
    public TextView selectedTitle, selectedValidity, selectedBody, discountedPrice;
    /**
     * It stays -1 with no cart list, so a selection is shown but not stored on any cart item.
     */
    public int cartItemPosition = -1;
    public List<CartItem> cartItemList;

    public CouponAdapter(List<Reward> coupons, boolean inDialog, RecyclerView couponsRecycler, LinearLayout selectedCoupon, String price,
                         TextView selectedTitle, TextView selectedValidity, TextView selectedBody, TextView discountedPrice) {
        this.coupons = coupons;
        this.inDialog = inDialog;
        this.couponsRecycler = couponsRecycler;
        this.selectedCoupon = selectedCoupon;
        this.price = price;
        this.selectedTitle = selectedTitle;
        this.selectedValidity = selectedValidity;
        this.selectedBody = selectedBody;
        this.discountedPrice = discountedPrice;
    }

    /**
     * The cart form: the chosen coupon's id is written to cartItemList at cartItemPosition.
     */
    public CouponAdapter(int cartItemPosition, List<Reward> coupons, boolean inDialog, RecyclerView couponsRecycler, LinearLayout selectedCoupon, String price,
                         TextView selectedTitle, TextView selectedValidity, TextView selectedBody, TextView discountedPrice, List<CartItem> cartItemList) {
        this(coupons, inDialog, couponsRecycler, selectedCoupon, price, selectedTitle, selectedValidity, selectedBody, discountedPrice);
        this.cartItemPosition = cartItemPosition;
        this.cartItemList = cartItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Reward coupon = coupons.get(position);
        // A "Discount" coupon takes a percentage off; any other type takes a flat amount off.
        String title = coupon.type.equals("Discount") ? coupon.type + " " + coupon.amount + "%" : "Flat ₹" + coupon.amount + " OFF";
        // SimpleDateFormat without a locale uses the device default, so month names follow the
        // device language.
        String validity = "till " + new SimpleDateFormat("dd MMMM yyyy").format(coupon.validity);
        holder.title.setText(title);
        holder.validity.setText(validity);
        holder.body.setText(coupon.body);
        holder.itemView.setOnClickListener(v -> {
            if (!inDialog) {
                return;
            }
            // Parsed on each tap, so price and coupon.amount must be whole numbers; a decimal such
            // as 499.5 throws NumberFormatException.
            long amount = Long.parseLong(price);
            long off = Long.parseLong(coupon.amount);
            // Long division truncates: 10% off 499 is 499 - 4990/100 = 499 - 49 = 450. There is no
            // floor at zero, so 100 off 80 gives -20.
            long discounted = coupon.type.equals("Discount") ? amount - amount * off / 100 : amount - off;
            selectedTitle.setText(title);
            selectedValidity.setText(validity);
            selectedBody.setText(coupon.body);
            discountedPrice.setText("₹" + discounted + "/-");
            // Only the coupon id is stored; the discounted price is shown but not written to the
            // cart item.
            if (cartItemList != null) {
                cartItemList.get(cartItemPosition).appliedCoupenId = coupon.id;
            }
            // Choosing a coupon swaps the list for the selected-coupon panel.
            couponsRecycler.setVisibility(View.GONE);
            selectedCoupon.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, validity, body;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.coupen_title);
            validity = itemView.findViewById(R.id.coupen_validity);
            body = itemView.findViewById(R.id.coupen_body);
        }
    }
}
