/*
 * Serializable holder of four public fields: both longs start at -1 and both strings start empty.
 */
package com.mobile.solution.news.models;

import java.io.Serializable;

public class Category implements Serializable {
    public long cid = -1L;
    public String category_name = "";
    public String category_image = "";
    public long post_count = -1L;
}
