/*
 * Holds a long nid that starts at -1 and four strings that start empty.
 */
package com.mobile.solution.news.rests;

public class Images {
    public long nid = -1L;
    public String image_name = "";



    public  String content_type="";
    public  String video_id="";
    public  String video_url="";
}
