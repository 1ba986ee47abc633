/*
 * Holds a status string, empty by default, and one News item, null by default.
 */
package com.mobile.solution.news.callbacks;

import com.mobile.solution.news.News;

public class CallbackNewsDetail {
     public String  status = "";
    public News post = null;
}
