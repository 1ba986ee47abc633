package app.checkout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;
import com.mobile.solution.CategoryActivity;
import com.mobile.solution.R;

import java.util.List;

/**
 * Brand tiles (icon and name); a tap may show the interstitial, then opens the brand's category.
 */
public class TrendingCategoryAdapter extends RecyclerView.Adapter<TrendingCategoryAdapter.ViewHolder> {
    public Context context;
    public List<CategoryItem> items;
    public boolean showInterstitial;
    public InterstitialAd interstitialAd;

    public TrendingCategoryAdapter(Context context, List<CategoryItem> items, boolean showInterstitial, InterstitialAd interstitialAd) {
        this.context = context;
        this.items = items;
        this.showInterstitial = showInterstitial;
        this.interstitialAd = interstitialAd;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.brand_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryItem item = items.get(position);
        Glide.with(context).load(item.imageUrl).placeholder(R.drawable.placeholder_small).into(holder.icon);
        holder.name.setText(item.name);
        // A tile with an empty name gets a null listener, which also clears any listener left on a
        // recycled holder, so tapping it opens nothing.
        holder.itemView.setOnClickListener(item.name.isEmpty() ? null : v -> {
            // The interstitial shows only when enabled, present and already loaded. The category
            // opens right after either way, without waiting for the ad to close.
            if (showInterstitial && interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
            context.startActivity(new Intent(context, CategoryActivity.class).putExtra("categoryName", item.name));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.brand_icon);
            name = itemView.findViewById(R.id.brand_name);
        }
    }
}
