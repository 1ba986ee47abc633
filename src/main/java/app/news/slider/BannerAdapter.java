package app.news.slider;

import app.checkout.NotificationItem;

import com.zhpan.bannerview.BaseBannerAdapter;

/**
 * Pages NotificationItem entries; pageCount is only kept as given.
 */
public class BannerAdapter extends BaseBannerAdapter<NotificationItem, BannerViewHolder> {

    public int pageCount;

    public BannerAdapter(int pageCount) {
        this.pageCount = pageCount;
    }
}
