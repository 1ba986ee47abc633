package app.checkout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of the cart or checkout list: a product (type 0) or the totals row (type 1).
 */
public class CartItem {
    /**
     * 0 is a product row and 1 the totals row. The one-argument constructor leaves every product
     * field unset.
     */
    public int type;
    public String productId, productImage, productTitle, productPrice, cuttedPrice;
    /**
     * Boxed: null on a totals row, always filled by the product constructor.
     */
    public Long freeCouponQuantity, offersApplied, productQuantity, couponsApplied;
    public boolean inStock, codAvailable, quantityHidden;
    public long maxQuantity, stockQuantity;
    public String selectedsize, selectedcolor;
    public Map<String, Long> clickedvarPrice;
    public List<HashMap<String, String>> issue = new ArrayList<>();
    // reserved QUANTITY document ids of this row
    public List<String> productCoupens = new ArrayList<>();
    public boolean qtyError;
    // a product row goes to checkout
    public boolean selected;
    public String appliedCoupenId, discountedPrice;
    public int totalItems, totalItemsPrice, totalAmount, savedAmount;
    public String deliveryPrice;

    public CartItem(int type) {
        this.type = type;
    }

    public CartItem(Boolean cod, int type, String productId, String productImage, String productTitle, long freeCouponQuantity, String productPrice, String cuttedPrice, long productQuantity, long offersApplied, long couponsApplied, boolean inStock, long maxQuantity, long stockQuantity, String selectedsize, String selectedcolor, Map attributes, List issue, Boolean enableServices) {
        // cod is unboxed into a primitive, so a null value throws NullPointerException.
        this.codAvailable = cod;
        this.type = type;
        this.productId = productId;
        this.productImage = productImage;
        this.productTitle = productTitle;
        this.freeCouponQuantity = freeCouponQuantity;
        this.productPrice = productPrice;
        this.cuttedPrice = cuttedPrice;
        this.productQuantity = productQuantity;
        this.offersApplied = offersApplied;
        this.couponsApplied = couponsApplied;
        this.inStock = inStock;
        this.maxQuantity = maxQuantity;
        this.stockQuantity = stockQuantity;
        this.selectedsize = selectedsize;
        this.selectedcolor = selectedcolor;
        this.clickedvarPrice = attributes;
        // Replaces the empty default list with the caller's list.
        this.issue = issue;
        // A null flag counts as false, so the quantity stays shown.
        this.quantityHidden = Boolean.TRUE.equals(enableServices);
        // New product rows start selected for checkout.
        this.selected = true;
    }
}
