package app.checkout;

import java.util.Date;

/**
 * A plain data holder for one news article; its fields are public and mutable, and none are
 * checked.
 */
public class NewsArticle {

    public String id;
    public String title;
    public String imageUrl;
    public String link;
    public String description;
    public String category;
    public java.util.Date publishDate;
    public java.lang.Boolean featured;

    /**
     * @param id Article ID.
     * @param title Article Title.
     * @param link Article Site Link.
     * @param imageUrl Article Image URL.
     * @param description Article Description.
     * @param category Article Category.
     * @param publishDate Article Publish Date.
     * @param featured Article Featured.
     */
    public NewsArticle(String id, String title, String imageUrl, String link, String description, String category, Date publishDate, Boolean featured) {
        // Note that imageUrl comes before link in the parameter list, unlike the order in the
        // parameter docs.
        super();
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
        this.description = description;
        this.category = category;
        this.publishDate = publishDate;
        this.featured = featured;
    }

}
