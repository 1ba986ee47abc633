/*
 * Binds ProductModel rows into a product grid. onCreateViewHolder inflates item_tab_products, and
 * ProductViewHolder looks up its child views once. onBindViewHolder then copies the model at a
 * position into those views: it formats the prices and a discount, and loads the image with Glide.
 * Tapping a row opens ProductDetailsActivity with that row's id and title. The adapter keeps the
 * list it is given rather than a copy, so fields changed on those models elsewhere appear after a
 * notify call.
 */
package d.l.a.product;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mobile.solution.R;

import com.mobile.solution.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with its argument, so a null argument makes
     * getItemCount throw.
     */
    public List<ProductModel> products = new ArrayList<>();

    public ProductAdapter(List<ProductModel> products ) {
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
    /**
     * Reads the id and title at the position captured when the row was bound, and uses the
     * holder's view for the Context.
     */
    public void openProduct(@NonNull final ProductViewHolder holder, final int position, View view){
        ProductDetailsActivity.open(holder.itemView.getContext(),
                products.get(position).productId,
                products.get(position).title);

    }
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates nothing but ProductViewHolder.
        final ProductViewHolder itemHolder = (ProductViewHolder)holder;
        final ProductModel item = products.get(position);

        itemHolder.title.setText(item.title);

        itemHolder.ratingBar.setRating(item.rating);
        // A rating of 4.5 with 120 reviews reads "4.5 rating(120 Reviews)". Placeholder models
        // carry -1 for both until their fetch completes, which reads "-1.0 rating(-1 Reviews)".
        itemHolder.ratingText.setText(item.rating+" rating("+item.totalRatings+" Reviews)");

        // Both checks test emptiness; a null cuttedPrice throws on equals before TextUtils runs.
        // When empty, the featured icon and the discount are hidden; the price, image and
        // original price are set for every row.
        if (products.get(position).cuttedPrice.equals("") && TextUtils.isEmpty(products.get(position).cuttedPrice)){
            itemHolder.featuredIcon.setVisibility(View.GONE);
            itemHolder.discount.setVisibility(View.GONE);
        } else {
            itemHolder.featuredIcon.setVisibility(View.VISIBLE);
        }
        // An empty or zero price shows the subtitle; a non-numeric one is shown as it is.
        if (products.get(position).price.equals("") || products.get(position).price.equals("0")){
            itemHolder.price.setText(products.get(position).subtitle);
        }else {
            try {
                // Integer.parseInt rejects decimals and values beyond int range, which sends the
                // raw text to the catch below. "%,d" groups digits with the default locale's
                // separator, so "150000" becomes "₹150,000/-".
                String formattedPrice = String.format("%,d", Integer.parseInt(products.get(position).price));
                itemHolder.price.setText("₹"+formattedPrice+"/-");
            }catch (Exception e){
                itemHolder.price.setText(products.get(position).price);
            }
        }
        // An original price of "0" is also treated as absent here, which keeps the division below
        // from dividing by zero.
        if (products.get(position).cuttedPrice.equals("") || products.get(position).cuttedPrice.equals("0")){
            itemHolder.originalPrice.setVisibility(View.GONE);
            itemHolder.discount.setVisibility(View.GONE);
        }else {
            itemHolder.originalPrice.setVisibility(View.VISIBLE);
            try {
                String formattedPrice = String.format("%,d", Integer.parseInt(products.get(position).cuttedPrice));
                itemHolder.originalPrice.setText("₹"+formattedPrice+"/-");
            }catch (Exception e){
                itemHolder.originalPrice.setText(products.get(position).cuttedPrice);
            }
            // Discount as a fraction of the original price, e.g. original 2000 and price 1500
            // gives 0.25, shown as "-25%". A zero original price cannot reach here because of
            // the check above; a non-numeric price or original price shows no discount.
            try {
                Double value = (double) (Integer.parseInt(products.get(position).cuttedPrice) - Integer.parseInt(products.get(position).price)) / Integer.parseInt(products.get(position).cuttedPrice);
                // The cast truncates toward zero, so an original of 1000 and a price of 667 give
                // 0.333, then 33, shown as "-33%".
                int count = (int) (value * 100);
                itemHolder.discount.setText(-count+"%");
                itemHolder.discount.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                itemHolder.discount.setVisibility(View.GONE);
            }
        }
        // The placeholder drawable shows until the image arrives. The fetched imageUrl is loaded
        // when notifyItemChanged rebinds the row.
        Glide.with(itemHolder.itemView.getContext()).load((products.get(position).imageUrl)).placeholder(R.drawable.placeholder_image).into(itemHolder.image);

        // The listener captures the position at bind time; rebinding after a notify installs a new
        // listener with the current position.
        itemHolder.itemView.setOnClickListener(view -> openProduct(itemHolder, position, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tab_products, viewGroup, false);
        return new ProductViewHolder(view);
    }

    /**
     * Caches child view references per inflated row, so binding does not search the view tree each
     * time.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public TextView title;
        public TextView price,originalPrice,discount,ratingText;
        public ImageView featuredIcon;
        public RatingBar ratingBar;

        public ProductViewHolder(@NonNull View itemView) {

            super(itemView);

            image = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.newsTitleTextView);

            price = itemView.findViewById(R.id.priceTextView);
            originalPrice = itemView.findViewById(R.id.originalPriceTextView);

            ratingText = itemView.findViewById(R.id.ratingBarTextView);
            ratingBar = itemView.findViewById(R.id.ratingBar);

            discount = itemView.findViewById(R.id.discountTextView);
            featuredIcon = itemView.findViewById(R.id.featuredIconImageView);


        }
    }

}
