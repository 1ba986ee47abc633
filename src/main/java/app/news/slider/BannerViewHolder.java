/*
 * Sets the corner rounding of a banner page's image once, when the page view is created.
 */
package app.news.slider;

import android.view.View;

import com.mobile.solution.R;
import com.mobile.solution.newslider.CornerImageView;
import com.zhpan.bannerview.BaseViewHolder;

import app.checkout.BannerItem;

public class BannerViewHolder extends BaseViewHolder<BannerItem> {

    public BannerViewHolder(View itemView, int roundCorner) {
        super(itemView);

        // The cast requires banner_image in the page layout to be a CornerImageView.
        CornerImageView imageView = (CornerImageView) findView(R.id.banner_image);
        // The corner value passed is the constructor's roundCorner argument, unchanged.
        imageView.setRoundCorner(roundCorner);

    }

}
