package app.checkout;

import java.util.Date;

/**
 * Entry sorted by the date field; the numeric time fields play no part in ordering.
 */
public class DatedEntry implements Comparable {
    public String id;
    public String name;
    public String description;
    public long startTime;
    public long endTime;
    public long createdTime;
    public long updatedTime;
    public String label;
    public String tag;
    public boolean enabled;
    public Date date;

    /**
     * Date comes before label and tag in the argument list.
     */
    public DatedEntry(String id, String name, String description, long startTime, long endTime, long createdTime, long updatedTime, Date date, String label, String tag, boolean enabled) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.date = date;
        this.label = label;
        this.tag = tag;
    }

    @Override
    public int compareTo(Object o) {
        DatedEntry other = (DatedEntry) o;
        // A null date on either entry throws NullPointerException during sorting.
        return this.date.compareTo(other.date);
    }
}
