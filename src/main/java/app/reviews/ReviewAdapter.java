package app.reviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.R;
import com.mobile.solution.news.Tools;
import com.mobile.solution.utils.TemplateView;

import d.i.b.c.a.r.j_2;
import d.i.b.c.e.u.f_2;
import app.dependency.factory.bc2;
import app.dependency.factory.bd2;
import app.dependency.factory.id2;
import app.dependency.factory.pc2;
import app.dependency.factory.s9;
import app.dependency.factory.v3;
import app.dependency.factory.xc2;
import d.i.d.c0.g_2;
import app.ui.NativeAdStyle;

import f.a0.t;

import java.util.List;

/**
 * Binds PlaceReview items to rows and, when enabled, loads a native ad into rows 4, 14, 24 and so
 * on.
 */
public class ReviewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PlaceReview> reviews;
    private boolean withPadding, showNativeAds;
    private g_2 remoteConfig;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(PlaceReview item);
    }

    public ReviewAdapter(Context context, List<PlaceReview> reviews, boolean withPadding, boolean showNativeAds) {
        this.context = context;
        this.reviews = reviews;
        this.withPadding = withPadding;
        this.showNativeAds = showNativeAds;
        // Remote config is read once here; the ads flag is checked again on every bind.
        remoteConfig = g_2.b();
    }


    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewViewHolder vh = (ReviewViewHolder) holder;
        PlaceReview pr = reviews.get(position);

        vh.destinationText.setText(pr.destination);
        vh.durationText.setText(pr.duration);
        vh.reviewText.setText(pr.review);
        vh.ratingBar.setRating(pr.rating);

        // imageUrl must be non-null, since equals is called on it; an empty string falls back to
        // the tinted default profile drawable.
        if (!pr.imageUrl.equals(""))
            ((d.e.a.h_2) d.e.a.b.f(vh.itemView.getContext())
                    .m(pr.imageUrl)
                    .l(vh.itemView.getContext().getResources().getDrawable(R.drawable.profile_male)))
                    .z(vh.photo);
        else {
            vh.photo.setImageDrawable(vh.itemView.getContext().getResources().getDrawable(R.drawable.profile_male));
            vh.photo.setImageTintList(ColorStateList.valueOf(vh.itemView.getContext().getResources().getColor(R.color.gray_lightt)));
        }

        // The ad block runs only when both the constructor flag and the remote flag are on;
        // otherwise nativeAdView visibility is left as the recycled holder had it.
        if (showNativeAds)
            if (remoteConfig.a("is_natives_ads_enabled")) {
                // Every tenth item (positions 4, 14, 24, ...) hosts a native ad
                if (vh.getAdapterPosition() % 10 == 4) {
                    Context context = vh.itemView.getContext();

                    TemplateView templateView = vh.nativeAdView;

                    // Captured now so the listener judges visibility by the position at request
                    // time, not after the holder is recycled.
                    int currentPosition = vh.getAdapterPosition();
                    String adUnitId = context.getString(R.string.admob_native_unit_id);
                    d.i.b.c.a.c adLoader = null;
                    // Fails early with this message if the context is null.
                    t.x(context, "context cannot be null");
                    pc2 adClient = bd2.j.b;
                    s9 eventsAdListener = new s9();
                    // The ad client must exist before the loader can be built.
                    if (adClient == null) throw null;

                    id2 adLoaderService = (id2) new xc2(adClient, context, adUnitId, eventsAdListener).b(context, false);

                    // When an ad arrives it is styled and set into this row's template.
                    j_2.a eventsUnifiedNativeCallback = unifiedNativeAd -> styleNativeAd(context, templateView, unifiedNativeAd);

                    // Listener registration failures are logged and loading continues without that
                    // listener.
                    try {
                        adLoaderService.J6(new v3(eventsUnifiedNativeCallback));
                    } catch (RemoteException e) {
                        f_2.Q3("Failed to add google native ad listener", e);
                    }

                    NativeAdListener adListener = new NativeAdListener(this, currentPosition, templateView);

                    try {
                        adLoaderService.y5(new bc2(adListener));
                    } catch (RemoteException e) {
                        f_2.Q3("Failed to set AdListener.", e);
                    }

                    // If building fails, adLoader stays null and the next call throws.
                    try {
                        adLoader = new d.i.b.c.a.c(context, adLoaderService.j8());
                    } catch (RemoteException e) {
                        f_2.z3("Failed to build AdLoader.", e);
                    }

                    // The context must be an Activity because the request builder takes one.
                    adLoader.a(Tools.getAdRequest((Activity) context));

                } else
                    vh.nativeAdView.setVisibility(View.GONE);
            }
        // A new listener is set on every bind so a recycled row reports its current review.
        vh.itemView.setOnClickListener(new ReviewClickListener(this, pr));
    }

    /**
     * Applies the light background color to the template before giving it the ad.
     */
    public static void styleNativeAd(Context context, TemplateView templateView, j_2 eventsNativeAd) {
        ColorDrawable background = new ColorDrawable(f.i.f.a.b(context, R.color.colorBackgroundLight));
        NativeAdStyle style = new NativeAdStyle();
        style.background = background;
        templateView.setStyles(style);
        templateView.setNativeAd(eventsNativeAd);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params from the XML root are not applied.
        if (withPadding)
            return new ReviewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_stories_with_padding, null));
        else
            return new ReviewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_package, null));
    }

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
