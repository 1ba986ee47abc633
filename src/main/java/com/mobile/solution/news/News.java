package com.mobile.solution.news;

import java.io.Serializable;

/**
 * A news post as the news API sends it; passed between screens as the "key.EXTRA_OBJC" extra.
 */
public class News implements Serializable {
    public long nid = -1L;
    public long cid = -1L;
    public String news_title = "";
    public String category_name = "";
    public String news_date = "";
    public String news_image = "";
    public String news_description = "";
    public String short_description = "";
    public String video_url = "";
    public String video_id = "";
    public String content_type = "";
    public long comments_count = 0L;

    /**
     * Takes an int, so only ids within int range can be set here; the field itself is a long.
     */
    public void setNid(int nid) {
        this.nid = nid;
    }
}
