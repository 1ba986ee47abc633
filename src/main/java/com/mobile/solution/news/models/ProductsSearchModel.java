/*
 * Serializable holder of a long id that starts at -1 and five string fields that start empty.
 */
package com.mobile.solution.news.models;

import java.io.Serializable;

public class ProductsSearchModel implements Serializable {
    public long id=-1L;
    public String product_title="";
    public String product_subtitle="";
    public String product_price="";
    public String product_pic="";
    public String product_id="";
}
