package app.checkout;

/**
 * A category row: name, icon, banner image and the TRANDING_CAT document id ("" for brands).
 */
public class CategoryInfo {
    public String name;
    public String imageUrl;
    public String bannerUrl;
    public String id;

    /**
     * Arguments are name, icon, banner, id, and all four are kept as given.
     */
    public CategoryInfo(String name, String imageUrl, String bannerUrl, String id) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.bannerUrl = bannerUrl;
        this.id = id;
    }
}
