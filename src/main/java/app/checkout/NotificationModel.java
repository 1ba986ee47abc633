package app.checkout;

/**
 * One entry of the user's notification list; detail is true once it has been read.
 */
public class NotificationModel {
    /**
     * The constructor checks nothing, so imageUrl and title may be null.
     */
    public String imageUrl, title;
    public boolean detail;

    public NotificationModel(String imageUrl, String title, boolean detail) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.detail = detail;
    }
}
