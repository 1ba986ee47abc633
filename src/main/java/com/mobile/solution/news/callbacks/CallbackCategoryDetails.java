package com.mobile.solution.news.callbacks;

import com.mobile.solution.news.News;

import java.util.ArrayList;
import java.util.List;

/**
 * Response body for a page of one category's posts.
 */
public class CallbackCategoryDetails {
    public String status = "";
    /**
     * count_total stays -1 until a total is set. posts starts empty rather than null.
     */
    public int count_total = -1;
    public List<News> posts = new ArrayList<>();
}
