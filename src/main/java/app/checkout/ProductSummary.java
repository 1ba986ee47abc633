package app.checkout;

/**
 * A product row of a list (wishlist, view-all): price, rating, coupons and stock.
 */
public class ProductSummary {
    public String id;
    public String imageUrl;
    public String title;
    /**
     * freeCoupons and totalRatings are counts. averageRating and the prices stay text and are
     * displayed unchanged.
     */
    public long freeCoupons;
    public String averageRating;
    public long totalRatings;
    public String price;
    public String cuttedPrice;
    /**
     * ProductListAdapter does not display cod, inStock or mobileIssues.
     */
    public boolean cod;
    public boolean inStock;
    public boolean mobileIssues;

    public ProductSummary(String id, String imageUrl, String title, long freeCoupons, String averageRating, long totalRatings,
                          String price, String cuttedPrice, boolean cod, boolean inStock, boolean mobileIssues) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.freeCoupons = freeCoupons;
        this.averageRating = averageRating;
        this.totalRatings = totalRatings;
        this.price = price;
        this.cuttedPrice = cuttedPrice;
        this.cod = cod;
        this.inStock = inStock;
        this.mobileIssues = mobileIssues;
    }
}
