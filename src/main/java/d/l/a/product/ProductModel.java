/*
 * Holds one product's display values. ProductListFragment creates it with an id and blank fields,
 * and ProductLoadListener fills in the rest after its fetch.
 */
package d.l.a.product;

public class ProductModel {
    public String productId;
    public String imageUrl,title,subtitle,price;
    public float rating;
    /**
     * The original price as text. When it is empty or "0", ProductAdapter hides the original price
     * and the discount.
     */
    public String cuttedPrice;
    public long totalRatings;

    public ProductModel(String productId, String imageUrl, String title, String subtitle,String price ,String cuttedPrice, float rating,long totalRatings) {
        this.productId = productId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.rating = rating;
        this.cuttedPrice = cuttedPrice;
        this.totalRatings = totalRatings;
    }
}
