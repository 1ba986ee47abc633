package app.news.slider;

import app.checkout.NotificationItem;

/**
 * Pages NotificationItem entries; pageCount is only kept as given.
 */
public class BannerAdapter extends d.r.a.b<NotificationItem, BannerViewHolder> {

    public int pageCount;

    public BannerAdapter(int pageCount) {
        this.pageCount = pageCount;
    }
}
