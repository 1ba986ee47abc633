/*
 * Shows review cards from a list held by reference, each with a destination, duration, review
 * text, rating and image. Clicks go through a PackageClickHandler created on each bind, which
 * reads the public listener field at click time. The listener can therefore be set or replaced
 * after the adapter is built.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reviews.PlaceReview;
import app.reviews.ReviewAdapter;

import com.mobile.solution.R;
import com.mobile.solution.utils.TemplateView;

import com.bumptech.glide.Glide;

import java.util.List;

public class PackagesAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<PlaceReview> packages;
    /**
     * Stays null until a caller assigns it; while it is null, item clicks do nothing.
     */
    public ReviewAdapter.OnItemClickListener listener;

    public PackagesAdapter(Context context, List<PlaceReview> packages, boolean withPadding, boolean showNativeAds) {
        this.context = context;
        this.packages = packages;

    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Items are inflated from the context passed to the constructor rather than from the
        // parent's context.
        return new PackageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_package, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PackageViewHolder packageViewHolder = (PackageViewHolder) holder;
        PlaceReview packageModel = packages.get(position);

        packageViewHolder.destinationView.setText(packageModel.destination);
        packageViewHolder.durationView.setText(packageModel.duration);
        packageViewHolder.reviewView.setText(packageModel.review);
        packageViewHolder.ratingBar.setRating(packageModel.rating);
        // imageUrl must not be null. A non-empty URL is loaded, untinted, with the profile
        // drawable as placeholder.
        if (!packageModel.imageUrl.equals("")) {
            // The tint is cleared first because a recycled holder may still carry the gray tint
            // set in the empty-URL branch.
            packageViewHolder.imageView.setImageTintList(null);
            Glide.with(packageViewHolder.itemView.getContext())
                    .load(packageModel.imageUrl)
                    .placeholder(packageViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.profile_male))
                    .into(packageViewHolder.imageView);
        } else {
            // Without a URL, the profile drawable itself is shown, tinted light gray.
            packageViewHolder.imageView.setImageDrawable(packageViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.profile_male));
            packageViewHolder.imageView.setImageTintList(ColorStateList.valueOf(packageViewHolder.itemView.getContext().getResources().getColor(R.color.gray_lightt)));
        }

        // A new handler on each bind ties the click to this position's item instead of whatever
        // the holder showed before.
        packageViewHolder.itemView.setOnClickListener(new PackageClickHandler(this, packageModel));
    }

    /**
     * Looks up each child view once per holder, so binds only need to set values.
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView destinationView, durationView;
        public TextView reviewView;
        public ImageView imageView;
        public RatingBar ratingBar;

        public TemplateView adView;

        public PackageViewHolder(@NonNull View itemView) {
            super(itemView);
            destinationView = itemView.findViewById(R.id.tvDestination);
            durationView = itemView.findViewById(R.id.tvDuration);
            reviewView = itemView.findViewById(R.id.reviewtxt);
            imageView = itemView.findViewById(R.id.ivPlace);
            ratingBar = itemView.findViewById(R.id.ratingbar);
            adView = itemView.findViewById(R.id.native_template);
        }
    }
}
