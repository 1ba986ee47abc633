package com.mobile.solution.news.callbacks;

import com.mobile.solution.news.models.Comments;

import java.util.ArrayList;
import java.util.List;

/**
 * Response body for the comments of one post.
 */
public class CallbackComments {
    public String status = "";
    /**
     * Field names are the JSON keys. The list starts empty rather than null.
     */
    public List<Comments> comments = new ArrayList<>();
}
