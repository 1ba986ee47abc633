package app.checkout;

/**
 * A product shown in a home row or grid: filled from its PRODUCTS document.
 */
public class ProductItem {
    public String id;
    public String imageUrl;
    public String title;
    public String subtitle;
    /**
     * price is kept as text and shown as stored. ProductAdapter hides the price line when it is
     * empty.
     */
    public String price;
    public String cuttedPrice;

    public ProductItem(String id, String imageUrl, String title, String subtitle, String price, String cuttedPrice) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.cuttedPrice = cuttedPrice;
    }
}
