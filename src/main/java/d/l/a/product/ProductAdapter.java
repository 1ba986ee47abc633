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

    public List<ProductModel> horizontalProductScrollModelList = new ArrayList<>();

    public ProductAdapter(List<ProductModel> horizontalProductScrollModelList ) {
        this.horizontalProductScrollModelList = horizontalProductScrollModelList;
    }

    @Override
    public int getItemCount() {
        return horizontalProductScrollModelList.size();
    }
    public void openProduct(@NonNull final ProductViewHolder holder, final int position, View view){
        ProductDetailsActivity.open(holder.itemView.getContext(),
                horizontalProductScrollModelList.get(position).productId,
                horizontalProductScrollModelList.get(position).title);

    }
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ProductViewHolder itemHolder = (ProductViewHolder)holder;
        final ProductModel item = horizontalProductScrollModelList.get(position);

        itemHolder.title.setText(item.title);

        itemHolder.ratingBar.setRating(item.rating);
        itemHolder.ratingText.setText(item.rating+" rating("+item.totalRatings+" Reviews)");

        // Both checks test emptiness; a null cuttedPrice throws on equals before TextUtils runs.
        // When empty, the price, image and original price are never set for this row.
        if (horizontalProductScrollModelList.get(position).cuttedPrice.equals("") && TextUtils.isEmpty(horizontalProductScrollModelList.get(position).cuttedPrice)){
            itemHolder.featuredIcon.setVisibility(View.GONE);
            itemHolder.discount.setVisibility(View.GONE);
        } else {
            // parseInt runs before the empty check, so an empty or non-numeric price throws
            // NumberFormatException here instead of reaching the else branch.
            if (Integer.parseInt(horizontalProductScrollModelList.get(position).price) == 0 || horizontalProductScrollModelList.get(position).price.equals("") ){
                itemHolder.price.setText(horizontalProductScrollModelList.get(position).subtitle);
            }else {
                try {
                    // Formats with grouping separators, e.g. 15000 becomes "15,000" in an English
                    // locale, shown as "₹15,000/-".
                    String val2 = String.format("%,d", Integer.parseInt(horizontalProductScrollModelList.get(position).price));
                    itemHolder.price.setText("₹"+val2+"/-");
                }catch (Exception e){
                    itemHolder.price.setText(horizontalProductScrollModelList.get(position).price);
                }
            }
            if (Integer.parseInt(horizontalProductScrollModelList.get(position).cuttedPrice) == 0 || horizontalProductScrollModelList.get(position).cuttedPrice.equals("") ){
                itemHolder.originalPrice.setVisibility(View.GONE);
                itemHolder.discount.setVisibility(View.GONE);
            }else {
                try {
                    String val2 = String.format("%,d", Integer.parseInt(horizontalProductScrollModelList.get(position).cuttedPrice));
                    itemHolder.originalPrice.setText("₹"+val2+"/-");
                }catch (Exception e){
                    itemHolder.price.setText(horizontalProductScrollModelList.get(position).price);
                }
                // Discount as a fraction of the original price, e.g. original 2000 and price 1500
                // gives 0.25, shown as "-25%". A zero original price cannot reach here because of
                // the check above.
                Double value = (double) (Integer.parseInt(horizontalProductScrollModelList.get(position).cuttedPrice) - Integer.parseInt(horizontalProductScrollModelList.get(position).price)) / Integer.parseInt(horizontalProductScrollModelList.get(position).cuttedPrice);
                // The cast truncates toward zero, so 0.129 becomes 12 rather than 13.
                int count = (int) (value * 100);
                itemHolder.discount.setText(-count+"%");
            }
            itemHolder.featuredIcon.setVisibility(View.VISIBLE);
            Glide.with(itemHolder.itemView.getContext()).load((horizontalProductScrollModelList.get(position).imageUrl)).placeholder(R.drawable.placeholder_image).into(itemHolder.image);
        }

        // Captures the bind-time position; if the list changes without rebinding, the click opens
        // whatever sits at that index.
        itemHolder.itemView.setOnClickListener(view -> openProduct(itemHolder, position, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tab_products, viewGroup, false);
        return new ProductViewHolder(view);
    }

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
