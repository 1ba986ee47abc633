/*
 * Carries the data for one row of a mixed list, with code telling which kind of row it is. Each
 * constructor fills only the fields its kind of row uses and leaves the rest null, so readers must
 * pick fields by code. Overloads are told apart only by argument types and count.
 */
package app.checkout;

import app.reviews.PlaceReview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListingData {
    public String label;
    public String tag;
    public int code;
    public List<BannerItem> banners;
    public String text;
    public Object payload;
    public Object extra;
    public List<ProductItem> products;
    public List<CategoryItem> brands;
    public List<CategoryInfo> categories;
    public List<PlaceReview> reviews;
    public List<ProductSummary> summaries;
    public List<String> names;
    public Map<Integer, ArrayList<String>> mapping;
    public String imageUrl;
    public String linkType;
    public String clickValue;

    /**
     * Only code is set; every list and text field stays null.
     */
    public ListingData(int code) {
        this.code = code;
    }

    /**
     * Review row: a label and a list of PlaceReview.
     */
    public ListingData(int code, String label, List<PlaceReview> reviews) {
        this.code = code;
        this.label = label;
        this.reviews = reviews;
    }

    /**
     * Banner row with text and two untyped Objects whose meaning depends on code.
     */
    public ListingData(int code, List<BannerItem> banners, String text, Object payload, Object extra) {
        this.code = code;
        this.banners = banners;
        this.text = text;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Argument order is imageUrl, tag, linkType, clickValue, which is not the order the fields
     * are set in.
     */
    public ListingData(int code, String imageUrl, String tag, String linkType, String clickValue) {
        this.code = code;
        this.imageUrl = imageUrl;
        this.clickValue = clickValue;
        this.linkType = linkType;
        this.tag=tag;
    }

    /**
     * Product row carrying both full items and their summaries.
     */
    public ListingData(int code, String label, String tag, List<ProductItem> products, List<ProductSummary> summaries) {
        this.code = code;
        this.label = label;
        this.tag=tag;
        this.products = products;
        this.summaries=summaries;
    }

    /**
     * mapping is keyed by Integer, each value a list of strings.
     */
    public ListingData(int code,List<String> names,Map<Integer, ArrayList<String>> mapping) {
        this.code = code;
        this.names = names;
        this.mapping = mapping;
    }

    /**
     * After erasure all List parameters look alike. The count of trailing ints (none for reviews,
     * one for brands, two here) is what keeps these overloads distinct; the ints are not read.
     */
    public ListingData(int code, String label, List<CategoryInfo> categories, int i, int i1) {
        this.code = code;
        this.label = label;
        this.categories = categories;
    }
    /**
     * Only code is stored from this overload; the string is not read.
     */
    public ListingData(int code, String s) {
        this.code = code;
    }

    public ListingData(int code, String label, List<CategoryItem> brands,int i) {
        this.code = code;
        this.label = label;
        this.brands = brands;
    }

    /**
     * Product row without summaries, which stay null.
     */
    public ListingData(int code, String label, String tag, List<ProductItem> products) {
        this.code = code;
        this.label = label;
        this.tag=tag;
        this.products = products;
    }
}
