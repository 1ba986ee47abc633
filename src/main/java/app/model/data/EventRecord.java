package app.model.data;

import java.util.Date;

public class EventRecord {
    public Date date;
    public String title;
    public String author;
    public String city;
    public String country;
    public String source;

    /**
     * sourceUrl is accepted but not stored.
     */
    public EventRecord(Date date, String author, String city, String country, String source, String sourceUrl, String title) {
        this.date = date;
        this.title = title;
        this.author = author;
        this.city = city;
        this.country = country;
        this.source = source;
    }
}
