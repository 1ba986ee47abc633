/*
 * Same four fields and defaults as Category, kept as a separate type that turns into a Category on
 * demand.
 */
package com.mobile.solution.news.realm.table;

import com.mobile.solution.news.models.Category;

public class CategoryRealm {
    public long cid = -1L;
    public String category_name = "";
    public String category_image = "";
    public long post_count = -1L;

    /**
     * Builds a new Category on every call, so editing the result leaves this object unchanged.
     */
    public Category getOriginal() {
        Category original = new Category();
        original.cid = cid;
        original.category_name = category_name;
        original.category_image = category_image;
        original.post_count = post_count;
        return original;
    }
}
