package app.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;
import com.mobile.solution.ProductDetailsActivity;
import com.mobile.solution.R;

import java.util.List;

/**
 * Product cards of a horizontal home row; a tap may show the interstitial, then opens the product.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    public Context context;
    public List<ProductItem> items;
    public boolean showInterstitial;
    public InterstitialAd interstitialAd;

    /**
     * interstitialAd may be null. The click handler then skips the ad and just opens the product.
     */
    public ProductAdapter(Context context, List<ProductItem> items, boolean showInterstitial, InterstitialAd interstitialAd) {
        this.context = context;
        this.items = items;
        this.showInterstitial = showInterstitial;
        this.interstitialAd = interstitialAd;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_scrol_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductItem item = items.get(position);
        Glide.with(context).load(item.imageUrl).placeholder(R.drawable.placeholder_small).into(holder.image);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);
        // An empty price shows nothing instead of a bare "₹/-". A null price throws here.
        holder.price.setText(item.price.isEmpty() ? "" : "₹" + item.price + "/-");
        holder.itemView.setOnClickListener(v -> {
            // The ad shows only when it is enabled and already loaded. The product opens on the
            // same tap either way, without waiting for the ad to close.
            if (showInterstitial && interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
            ProductDetailsActivity.open(context, item.id, item.title);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, subtitle, price;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.h_s_product_image);
            title = itemView.findViewById(R.id.h_s_product_title);
            subtitle = itemView.findViewById(R.id.h_s_product_description);
            price = itemView.findViewById(R.id.h_s_product_price);
        }
    }
}
