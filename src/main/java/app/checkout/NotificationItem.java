package app.checkout;

/**
 * Plain holder for one notification row.
 */
public class NotificationItem {
    public String imageUrl;
    public String title;
    public String detail;

    /**
     * The detail URL argument is accepted but not stored.
     */
    public NotificationItem(String imageUrl, String detailUrl, String title, String detail) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.detail = detail;
    }
}
