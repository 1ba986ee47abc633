package com.mobile.solution.news.models;

/**
 * One comment on a post.
 */
public class Comments {
    /**
     * Field names are the JSON keys. comment_id stays -1 and the strings stay empty until set.
     */
    public long comment_id = -1L;
    public String name = "";
    public String date_time = "";
    public String content = "";
}
