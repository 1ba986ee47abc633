package com.mobile.solution.news.realm.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.mobile.solution.news.News;

/**
 * A news post saved as a favourite (table NewsRealm).
 */
@Entity(tableName = "NewsRealm")
public class NewsRealm {
    /**
     * The post's id is the key, so the table holds at most one row per post.
     */
    @PrimaryKey
    public long nid;
    public String news_title;
    public String category_name;
    public String news_date;
    public String news_image;
    public String news_description;
    public String video_url;
    public String video_id;
    public String content_type;
    public long comments_count;
    public long added_date;

    /**
     * Only the stored columns come back. cid and short_description keep the News defaults (-1 and
     * ""), and added_date is not carried over.
     */
    public News getOriginal() {
        News original = new News();
        original.nid = nid;
        original.news_title = news_title;
        original.category_name = category_name;
        original.news_date = news_date;
        original.news_image = news_image;
        original.news_description = news_description;
        original.video_url = video_url;
        original.video_id = video_id;
        original.content_type = content_type;
        original.comments_count = comments_count;
        return original;
    }
}
