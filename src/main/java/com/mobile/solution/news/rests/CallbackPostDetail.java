package com.mobile.solution.news.rests;

import java.util.ArrayList;
import java.util.List;

/**
 * Response body for one post's gallery: its main image or video first, then its other images.
 */
public class CallbackPostDetail {
    /**
     * The order of the images list carries meaning. It starts empty rather than null.
     */
    public String status = "";
    public List<Images> images = new ArrayList<>();
}
