/*
 * Binds a list of PlaceReview items into RecyclerView rows that show destination, duration, review
 * text, rating and a photo loaded with Glide. When both the constructor flag and the remote config
 * flag are on, every tenth row also requests a native ad into its own TemplateView. styleNativeAd
 * fills that view and NativeAdListener shows or hides it. A row click goes through
 * ReviewClickListener to the public listener field.
 */
package app.reviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mobile.solution.R;
import com.mobile.solution.news.Tools;
import com.mobile.solution.utils.TemplateView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.NativeAdStyle;


import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PlaceReview> reviews;
    /**
     * withPadding picks the row layout in onCreateViewHolder; showNativeAds is a local switch
     * checked before the remote config flag is read.
     */
    private boolean withPadding, showNativeAds;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Null by default; while it is null, row clicks do nothing.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(PlaceReview item);
    }

    public ReviewAdapter(Context context, List<PlaceReview> reviews, boolean withPadding, boolean showNativeAds) {
        this.context = context;
        this.reviews = reviews;
        this.withPadding = withPadding;
        this.showNativeAds = showNativeAds;
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }


    /**
     * Ads get no rows of their own because they show inside a review row, so the count is just the
     * list size.
     */
    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ReviewViewHolder.
        ReviewViewHolder vh = (ReviewViewHolder) holder;
        PlaceReview pr = reviews.get(position);

        vh.destinationText.setText(pr.destination);
        vh.durationText.setText(pr.duration);
        vh.reviewText.setText(pr.review);
        vh.ratingBar.setRating(pr.rating);

        // imageUrl must be non-null, since equals is called on it; a photo is shown untinted, an
        // empty string falls back to the tinted default profile drawable.
        if (!pr.imageUrl.equals("")) {
            // Clears the gray tint that a recycled holder may carry from an earlier row with an
            // empty imageUrl; profile_male stays as the placeholder while Glide loads.
            vh.photo.setImageTintList(null);
            Glide.with(vh.itemView.getContext())
                    .load(pr.imageUrl)
                    .placeholder(vh.itemView.getContext().getResources().getDrawable(R.drawable.profile_male))
                    .into(vh.photo);
        } else {
            vh.photo.setImageDrawable(vh.itemView.getContext().getResources().getDrawable(R.drawable.profile_male));
            vh.photo.setImageTintList(ColorStateList.valueOf(vh.itemView.getContext().getResources().getColor(R.color.gray_lightt)));
        }

        // When either flag is off, nativeAdView keeps whatever visibility the layout or an earlier
        // bind gave it.
        if (showNativeAds)
            if (remoteConfig.getBoolean("is_natives_ads_enabled")) {
                // Every tenth item (positions 4, 14, 24, ...) hosts a native ad
                if (vh.getAdapterPosition() % 10 == 4) {
                    // This is the context the adapter inflated rows with, and it is later cast to
                    // Activity for the ad request, so the adapter must be built with an Activity
                    // context.
                    Context context = vh.itemView.getContext();

                    TemplateView templateView = vh.nativeAdView;

                    // Captured now so the listener shows the ad only while the holder still sits
                    // at the requested position, not after it is recycled for another row.
                    int currentPosition = vh.getAdapterPosition();
                    String adUnitId = context.getString(R.string.admob_native_unit_id);
                    // Fails early with this message if the context is null.
                    // The ad client must exist before the loader can be built.
                    AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, adUnitId);

                    // When the ad arrives, styleNativeAd fills the TemplateView; NativeAdListener
                    // decides separately whether the view is shown.
                    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = unifiedNativeAd -> styleNativeAd(context, templateView, unifiedNativeAd);

                    adLoaderBuilder.forUnifiedNativeAd(adLoadedListener);

                    NativeAdListener adListener = new NativeAdListener(this, vh, currentPosition, templateView);

                    adLoaderBuilder.withAdListener(adListener);

                    // If building fails, adLoader is null and no ad is requested.
                    AdLoader adLoader = adLoaderBuilder.build();

                    if (adLoader != null)
                        adLoader.loadAd(Tools.getAdRequest((Activity) context));

                } else
                    vh.nativeAdView.setVisibility(View.GONE);
            }
        vh.itemView.setOnClickListener(new ReviewClickListener(this, pr));
    }

    /**
     * Wraps colorBackgroundLight in a ColorDrawable, puts it in a fresh NativeAdStyle, and applies
     * the style before handing the ad to the template. Being static, it works only from its
     * arguments.
     */
    public static void styleNativeAd(Context context, TemplateView templateView, UnifiedNativeAd nativeAd) {
        ColorDrawable background = new ColorDrawable(ContextCompat.getColor(context, R.color.colorBackgroundLight));
        NativeAdStyle style = new NativeAdStyle();
        style.background = background;
        templateView.setStyles(style);
        templateView.setNativeAd(nativeAd);
    }

    /**
     * viewType is ignored because there is one row type; withPadding chooses between two layouts,
     * and both must contain the ids looked up in ReviewViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (withPadding)
            return new ReviewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_stories_with_padding, null));
        else
            return new ReviewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_package, null));
    }

    /**
     * Looks up the row views once per holder. A missing id leaves its field null and binding then
     * throws, except nativeAdView, which is only touched when showNativeAds is true.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView destinationText, durationText, reviewText;
        ImageView photo;
        RatingBar ratingBar;
        TemplateView nativeAdView;

        ReviewViewHolder(View itemView) {
            super(itemView);
            destinationText = itemView.findViewById(R.id.tvDestination);
            durationText = itemView.findViewById(R.id.tvDuration);
            reviewText = itemView.findViewById(R.id.reviewtxt);
            photo = itemView.findViewById(R.id.ivPlace);
            ratingBar = itemView.findViewById(R.id.ratingbar);
            nativeAdView = itemView.findViewById(R.id.native_template);
        }
    }
}
