package com.mobile.solution.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A product in a user's local wishlist (table WishlistEntity); id is the user's id.
 */
@Entity(tableName = "WishlistEntity")
public class WishlistItem {
    /**
     * productId alone is the key, so there is one row per product whatever the id.
     */
    @PrimaryKey
    @NonNull
    public String productId;
    public String id;
    public String productImage;
    public String productTitle;
    public int freecoupens;
    public String rating;
    public int totalRatings;
    public String productPrice;
    public String cuttedPrice;
    /**
     * These column names differ from the field names; queries must use COD and
     * is_it_repair_product.
     */
    @ColumnInfo(name = "COD")
    public boolean cod;
    public boolean inStock;
    @ColumnInfo(name = "is_it_repair_product")
    public boolean isItRepairProduct;

    /**
     * Room matches constructor parameters to fields by name, so renaming one requires renaming the
     * other.
     */
    public WishlistItem(String id, @NonNull String productId, String productImage, String productTitle, int freecoupens,
                        String rating, int totalRatings, String productPrice, String cuttedPrice, boolean cod,
                        boolean inStock, boolean isItRepairProduct) {
        this.id = id;
        this.productId = productId;
        this.productImage = productImage;
        this.productTitle = productTitle;
        this.freecoupens = freecoupens;
        this.rating = rating;
        this.totalRatings = totalRatings;
        this.productPrice = productPrice;
        this.cuttedPrice = cuttedPrice;
        this.cod = cod;
        this.inStock = inStock;
        this.isItRepairProduct = isItRepairProduct;
    }
}
