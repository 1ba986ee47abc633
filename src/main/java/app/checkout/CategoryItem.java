package app.checkout;

/**
 * A brand (CATAGORIES document): icon, name, index and big image.
 */
public class CategoryItem {
    public String imageUrl;
    public String name;
    public int index;
    public String link;

    /**
     * Here the image comes before the name, unlike CategoryInfo; swapping them still compiles.
     */
    public CategoryItem(String imageUrl, String name, int index, String link) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.index = index;
        this.link = link;
    }
}
