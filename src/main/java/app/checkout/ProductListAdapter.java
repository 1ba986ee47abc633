package app.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mobile.solution.R;
import com.mobile.solution.data.WishlistViewModel;

import java.util.List;

/**
 * Product rows of the wishlist and of "view all": image, title, rating, prices and coupons; in the
 * wishlist each row also has a delete button.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {
    public List<ProductSummary> items;
    public boolean fromWishlist;
    public boolean fromSearch;
    public WishlistViewModel repository;

    /**
     * A null fragment leaves repository null, so the delete button then only shows an error toast.
     */
    public ProductListAdapter(List<ProductSummary> items, boolean fromWishlist, WishlistFragment fragment) {
        this.items = items;
        this.fromWishlist = fromWishlist;
        this.repository = fragment == null ? null : fragment.wishlistViewModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wishlist_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductSummary item = items.get(position);
        Glide.with(holder.itemView.getContext()).load(item.imageUrl).placeholder(R.drawable.placeholder_small).into(holder.image);
        holder.title.setText(item.title);
        // averageRating is text and is shown as stored, e.g. "4.5" and 12 give "4.5 (12 ratings)".
        holder.rating.setText(item.averageRating + " (" + item.totalRatings + " ratings)");
        // price is always prefixed and suffixed. Only cuttedPrice and coupons are blanked when
        // empty or zero.
        holder.price.setText("₹" + item.price + "/-");
        holder.cuttedPrice.setText(item.cuttedPrice.isEmpty() ? "" : "₹" + item.cuttedPrice + "/-");
        // Zero coupons clears the text instead of showing "0 free coupons".
        holder.coupons.setText(item.freeCoupons > 0 ? item.freeCoupons + " free coupons" : "");
        // The delete button is bound in every mode but is visible only from the wishlist.
        holder.deleteButton.setVisibility(fromWishlist ? View.VISIBLE : View.GONE);
        // The listener keeps the bind-time position. After a removal, notifyDataSetChanged rebinds
        // every row with its current position.
        holder.deleteButton.setOnClickListener(new RemoveWishlistItemClickListener(holder, position));
        holder.itemView.setOnClickListener(new OpenLinkClickListener(holder, item.id, item.title));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so that each holder carries its adapter for the click listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ProductListAdapter adapter = ProductListAdapter.this;
        public ImageView image, deleteButton;
        public TextView title, rating, price, cuttedPrice, coupons;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.product_image);
            title = itemView.findViewById(R.id.product_title);
            rating = itemView.findViewById(R.id.tv_product_rating_miniview);
            price = itemView.findViewById(R.id.product_price);
            cuttedPrice = itemView.findViewById(R.id.cutted_price);
            coupons = itemView.findViewById(R.id.free_coupons);
            deleteButton = itemView.findViewById(R.id.delete_btn);
        }
    }
}
