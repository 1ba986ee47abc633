package com.mobile.solution.news.realm.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A news post saved as a favourite (table NewsRealm).
 */
@Entity(tableName = "NewsRealm")
public class NewsRealm {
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
}
