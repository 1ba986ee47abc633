package app.checkout;

/**
 * One banner of a home slider: its image, what it opens (a product or news id) and the kind of link.
 */
public class BannerItem {
    public String imageUrl;
    public String target;
    public String linkType;

    /**
     * The background colour argument is accepted but not stored.
     */
    public BannerItem(String imageUrl, String background, String target, String linkType) {
        // Takes four arguments in the order image, background, target, link type; the second is
        // dropped.
        this.imageUrl = imageUrl;
        this.target = target;
        this.linkType = linkType;
    }
}
