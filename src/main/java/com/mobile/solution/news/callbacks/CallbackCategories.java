package com.mobile.solution.news.callbacks;

import com.mobile.solution.news.models.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Response body for the category list.
 */
public class CallbackCategories {
    /**
     * Field names are the JSON keys. The list starts empty rather than null.
     */
    public String status = "";
    public List<Category> categories = new ArrayList<>();
}
