/*
 * Feeds a RecyclerView with a paged list of News items. The first item gets a heading layout,
 * every other item gets a row layout, and a null entry gets a progress footer. Infinite scroll
 * uses that null entry: setLoading appends it while a page is fetched, and insertData removes it
 * through setLoaded before appending the new page, so positions stay contiguous. Rows at adapter
 * positions ending in 4 may also load a native ad into their template slot, controlled by a remote
 * config flag.
 */
package com.mobile.solution.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mobile.solution.R;
import com.mobile.solution.utils.TemplateView;

import app.news.listeners.RecentScrollListener;
import app.ui.NativeAdStyle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.ocpsoft.prettytime.PrettyTime;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterRecent extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Backing list. Null entries mark the loading footer, and getItemViewType relies on that.
     */
    public List<News> items = new ArrayList<>();
    /**
     * True from setLoading until setLoaded. Only these two methods change it in the shown code.
     */
    public boolean isLoading;
    public OnLoadMoreListener loadMoreListener;
    public OnItemClickListener itemClickListener;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Keeps the caller's list itself rather than a copy, so setLoading and insertData also change
     * that list until resetListData replaces it.
     */
    public AdapterRecent(Activity activity, RecyclerView recyclerView, List<News> items, boolean grid) {
        this.items = items;
        this.activity = activity;

        // The scroll listener is attached only for linear layout managers, and that includes grid
        // managers since they extend LinearLayoutManager. Any other manager gets no paging trigger
        // from this adapter.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
           RecentScrollListener recentScrollListener = new RecentScrollListener(this, linearLayoutManager);
            recyclerView.addOnScrollListener(recentScrollListener);
        }
        // The remote config instance is read on each row bind to decide whether native ads are
        // requested.
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Receives the clicked view, the News item bound to it, and the position it had when it was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, News news, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    /**
     * Receives the page number to fetch next.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Row holder for lsv_item_recent. Unlike the heading, it carries a native ad template slot.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView title, date, category, comment;
        public ImageView image;
        public LinearLayout lyt_parent;
        public TemplateView nativeAdView;
        public ImageView thumbnail_video;

        public OriginalViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            date = v.findViewById(R.id.date);
            nativeAdView = v.findViewById(R.id.native_template);
            category = v.findViewById(R.id.category_name);
            comment = v.findViewById(R.id.comment);
            image = v.findViewById(R.id.image);
            thumbnail_video = v.findViewById(R.id.thumbnail_video);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    /**
     * Holder for the position-0 heading layout. It has no ad slot, and its parent is a
     * RelativeLayout.
     */
    public class HeadingViewHolder extends RecyclerView.ViewHolder {
        public TextView title, date, category, comment;
        public ImageView image;
        public ImageView thumbnail_video;
        public RelativeLayout lyt_parent;

        public HeadingViewHolder(View v) {
            super(v);
            title =  v.findViewById(R.id.title);
            date =  v.findViewById(R.id.date);
            category = v.findViewById(R.id.category_name);
            comment =  v.findViewById(R.id.comment);
            image =  v.findViewById(R.id.image);
            thumbnail_video = v.findViewById(R.id.thumbnail_video);
            lyt_parent =  v.findViewById(R.id.lyt_parent);
        }
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Example: 10 items plus a null footer, then a page of 5. setLoaded shrinks the list to 10,
     * positionStart is 10, and notifyItemRangeInserted(10, 5) follows.
     */
    public void insertData(List<News> items) {
        setLoaded();
        // The start must be read after setLoaded, or the footer slot would be counted and the
        // inserted range would be off by one.
        int positionStart = getItemCount();
        int itemCount = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Removes null footer entries and notifies each removal at the index where it was found.
     */
    public void setLoaded() {
        isLoading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void setLoading() {
        // Nothing is added to an empty list, so a first load shows no footer and isLoading stays
        // false.
        if (getItemCount() != 0) {
            this.items.add(null);
            notifyItemInserted(getItemCount() - 1);
            isLoading = true;
        }
    }

    public void resetListData() {
        // Drops the reference to the caller's list instead of clearing it, so that list keeps its
        // contents.
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a null footer, type 1 is a non-null item at position 0, and type 2 is any
        // other non-null item. For example, position 0 gives 1, position 5 gives 2, and a null
        // anywhere gives 0.
        return this.items.get(position) != null ? position == 0 ? 1 : 2 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Any type other than 1 or 2 falls to the progress footer layout.
        switch (viewType){
            case 1:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_heading, parent, false);
                vh = new HeadingViewHolder(v1);
                break;
            case 2:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_recent, parent, false);
                vh = new OriginalViewHolder(v);
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_load_more, parent, false);
                vh = new ProgressViewHolder(view);
                break;

        }
        return vh;
    }

    /**
     * Gives the template a light background style before handing it the ad.
     */
    public static void applyNativeAd(Context context, TemplateView nativeAdView, UnifiedNativeAd ad) {
        int backgroundColor = ContextCompat.getColor(context, R.color.colorBackgroundLight);
        ColorDrawable background = new ColorDrawable(backgroundColor);
        NativeAdStyle style = new NativeAdStyle();
        style.background = background;
        nativeAdView.setStyles(style);
        nativeAdView.setNativeAd(ad);
    }

    /**
     * Builds a fresh AdLoader on each call, so rebinding a recycled row requests a new ad.
     */
    public void bindNativeAdView(Context context, TemplateView nativeAdView, int position) {
        String ad_unit_id = context.getString(R.string.admob_native_unit_id);
        AdLoader.Builder builder = new AdLoader.Builder(context, ad_unit_id);
        // The ad is attached as soon as it arrives, while the listener below controls only
        // visibility.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = ad -> applyNativeAd(context, nativeAdView, ad);

        builder.forUnifiedNativeAd(nativeAdListener);

        // Only every tenth item (positions 4, 14, 24, ...) shows the loaded ad
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                if (position % 10 == 4){
                    nativeAdView.setVisibility(View.VISIBLE);
                }else {
                    nativeAdView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The slot is hidden on failure, so a row without an ad shows no empty template.
                nativeAdView.setVisibility(View.GONE);
            }
        };
        builder.withAdListener(adListener);
        AdLoader adLoader = builder.build();

        // The context must be an Activity here, otherwise the cast throws ClassCastException.
        adLoader.loadAd(Tools.getAdRequest((Activity) context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 1:
                News originalItem = items.get(position);
//----------------------------------------News News Heading UI View
                HeadingViewHolder heading = (HeadingViewHolder) holder;
                heading.title.setText(Html.fromHtml(originalItem.news_title));
                heading.date.setVisibility(View.VISIBLE);
                // PrettyTime renders the heading's date relative to now, whereas rows show
                // Tools.getFormatedDateSimple output.
                PrettyTime timeFormatter = new PrettyTime();
                long justNowTime = Tools.timeStringtoMilis(originalItem.news_date);
                heading.date.setText(timeFormatter.format(new Date(justNowTime)));
                heading.category.setText(Html.fromHtml(originalItem.short_description));
                heading.comment.setText(originalItem.comments_count + "");

                // The video overlay is shown for every content type except "Post", including a
                // null type.
                if (originalItem.content_type != null && originalItem.content_type.equals("Post")){
                    heading.thumbnail_video.setVisibility(View.GONE);
                }else {
                    heading.thumbnail_video.setVisibility(View.VISIBLE);
                }
                // YouTube items take their thumbnail from video_id. All other items build a URL
                // from the upload base and news_image, so news_image must be non-null for them.
                if (originalItem.content_type != null && originalItem.content_type.equals("youtube")){
                    RequestCreator requestCreator = Picasso.with(holder.itemView.getContext()).load("https://img.youtube.com/vi/" + originalItem.video_id + "/mqdefault.jpg");
                    requestCreator.placeholder(R.drawable.ic_thumbnail);
                    requestCreator.into(heading.image, null);
                }else {
                    // Spaces are percent-encoded so that file names containing spaces still form a
                    // loadable URL.
                    RequestCreator requestCreator = Picasso.with(holder.itemView.getContext()).load(Constant.getUploadUrl() + originalItem.news_image.replace(" ", "%20"));
                    requestCreator.placeholder(R.drawable.ic_thumbnail);
                    requestCreator.into(heading.image, null);
                }

                // The lambda captures the bind-time position and item. It checks the listener at
                // click time, so a listener set after binding still works.
                heading.lyt_parent.setOnClickListener(view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, originalItem, position);
                    }
                });
            break;
            case 2:
            News news = items.get(position);
//----------------------------------------News News list UI View
            OriginalViewHolder row = (OriginalViewHolder) holder;
            row.title.setText(Html.fromHtml(news.news_title));
            row.date.setVisibility(View.VISIBLE);
            row.date.setText(Tools.getFormatedDateSimple(news.news_date));
            row.category.setText(Html.fromHtml(news.short_description));
            row.comment.setText(news.comments_count + "");

            if (news.content_type != null && news.content_type.equals("Post")) {
                row.thumbnail_video.setVisibility(View.GONE);
            } else {
                row.thumbnail_video.setVisibility(View.VISIBLE);
            }
            if (news.content_type != null && news.content_type.equals("youtube")) {
                RequestCreator requestCreator = Picasso.with(row.category.getContext()).load("https://img.youtube.com/vi/" + news.video_id + "/mqdefault.jpg");
                requestCreator.placeholder(R.drawable.ic_thumbnail);
                requestCreator.into(row.image, null);
            } else {

                RequestCreator requestCreator = Picasso.with(row.category.getContext()).load(Constant.getUploadUrl() + news.news_image.replace(" ", "%20"));
                requestCreator.placeholder(R.drawable.ic_thumbnail);
                requestCreator.into(row.image, null);
            }

            row.lyt_parent.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, news, position);
                }
            });
            // When the flag is off, the ad slot's visibility is left as it was.
            if (remoteConfig.getBoolean("is_natives_ads_enabled")){
                int pos = row.getAdapterPosition();
                // Uses the holder's adapter position. For example, 14 % 10 is 4, so an ad is
                // requested, while 15 gives 5 and the slot is hidden.
                if (pos % 10 == 4) {
                    bindNativeAdView(row.itemView.getContext(), row.nativeAdView, row.getAdapterPosition());
                } else {
                    row.nativeAdView.setVisibility(View.GONE);
                }
            }

                break;
            default:
            // The footer only spins an indeterminate progress bar and holds no data.
            ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


}
