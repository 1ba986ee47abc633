package com.mobile.solution.news.callbacks;

import com.mobile.solution.news.models.ProductsSearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Response body for a product search.
 */
public class ProductSearchCallBack {
    public String status = "";
    /**
     * Field names are the JSON keys. The list starts empty rather than null.
     */
    public List<ProductsSearchModel> products = new ArrayList<>();
}
