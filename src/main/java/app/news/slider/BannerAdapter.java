/*
 * Each banner page is inflated from item_banner_slide. Its image view receives roundCorner in the
 * holder, then Glide loads the item's imageUrl into it on every bind.
 */
package app.news.slider;

import android.view.View;
import android.widget.ImageView;

import app.checkout.BannerItem;

import com.bumptech.glide.Glide;
import com.mobile.solution.R;
import com.zhpan.bannerview.BaseBannerAdapter;

/**
 * Pages BannerItem entries; each page's image gets corners rounded by roundCorner.
 */
public class BannerAdapter extends BaseBannerAdapter<BannerItem, BannerViewHolder> {

    public int roundCorner;

    public BannerAdapter(int roundCorner) {
        this.roundCorner = roundCorner;
    }

    /**
     * The same layout is used for every view type.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_slide;
    }

    @Override
    public BannerViewHolder createViewHolder(View itemView, int viewType) {
        // The corner radius is applied once, when the holder is created, not on each bind.
        return new BannerViewHolder(itemView, roundCorner);
    }

    @Override
    protected void onBind(BannerViewHolder holder, BannerItem data, int position, int pageSize) {
        // A small placeholder shows until the image loads. The view is looked up on each bind
        // rather than kept in the holder.
        Glide.with(holder.itemView.getContext()).load(data.imageUrl).placeholder(R.drawable.placeholder_small).into((ImageView) holder.itemView.findViewById(R.id.banner_image));
    }
}
