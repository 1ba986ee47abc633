/*
 * Holds one dated record with many timestamps and text fields, ordered by creation date. The
 * constructor takes more values than it stores. Getters expose some fields, while the rest are
 * read directly as public fields.
 */
package app.checkout;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ScheduledItem implements Comparable<ScheduledItem> {
    public String id;
    public String name;
    public String brand;
    public String category;
    public String extra;
    public Date createdAt;
    public Date updatedAt;
    public Date startAt;
    public Date openedAt;
    public Date dueAt;
    public Date closedAt;
    public String status;
    public String title;
    public String quantity;
    public String note;
    public Long size;
    public String color;
    public boolean active;
    public String code;
    public Date endAt;
    public boolean ready;
    /**
     * Each history entry is one string map; its keys are not fixed by this class.
     */
    public List<HashMap<String, String>> history;
    public Date paidAt;
    /**
     * rank is not set by the constructor and starts at 0.
     */
    public int rank = 0;
    public String model;
    public Date scheduledAt;
    public Date refundedAt;
    public Date cancelledAt;
    public Date archivedAt;
    public Date deliveredAt;
    public Date shippedAt;

    /**
     * Arguments are matched by position, and many share a type (String or Date), so a swapped pair
     * still compiles. label, details, reference, count, remark, source, comment and tag are
     * accepted but not stored. The parameter order also differs from the order the fields are
     * declared in.
     */
    public ScheduledItem(String id, String brand, String name, String label, String details, Date createdAt, Date updatedAt, Date startAt, Date endAt, Date dueAt, String reference, Long count, String status, String model, String quantity, String note, String remark, Long size, String source, String title, String category, String comment, boolean active, String color, String code, boolean ready, List<HashMap<String, String>> history, Date paidAt, Date scheduledAt, Date deliveredAt, Date openedAt, Date closedAt, Date shippedAt, Date refundedAt, Date cancelledAt, Date archivedAt, String tag, String extra) {
        this.title = title;
        this.category = category;
        this.id = id;
        this.brand = brand;
        this.name = name;
        this.extra = extra;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.startAt = startAt;
        this.endAt = endAt;
        this.dueAt = dueAt;
        this.status = status;
        this.model = model;
        this.quantity = quantity;
        this.note = note;
        this.size = size;
        this.active = active;
        this.color = color;
        this.code = code;
        this.ready = ready;
        this.history = history;
        this.closedAt = closedAt;
        this.openedAt = openedAt;
        this.paidAt = paidAt;
        this.deliveredAt = deliveredAt;
        this.shippedAt = shippedAt;
        this.scheduledAt = scheduledAt;
        this.cancelledAt = cancelledAt;
        this.refundedAt = refundedAt;
        this.archivedAt = archivedAt;
    }

    public String getNote() {
        return this.note;
    }

    public Date getArchivedAt() {
        return this.archivedAt;
    }

    public Date getShippedAt() {
        return this.shippedAt;
    }

    public Date getStartAt() {
        return this.startAt;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isReady() {
        return this.ready;
    }

    public String getName() {
        return this.name;
    }

    public Date getDueAt() {
        return this.dueAt;
    }

    @Override
    public int compareTo(ScheduledItem other) {
        // Sorting uses createdAt only, ascending, so earlier records come first. Both records need
        // a non-null createdAt, or Date.compareTo throws NullPointerException. Two records with
        // the same createdAt compare as 0 whatever their other fields hold.
        return this.createdAt.compareTo(other.createdAt);
    }

    public Date getPaidAt() {
        return this.paidAt;
    }

    public Date getDeliveredAt() {
        return this.deliveredAt;
    }

    public Date getEndAt() {
        return this.endAt;
    }

    public Date getRefundedAt() {
        return this.refundedAt;
    }

    public Date getCancelledAt() {
        return this.cancelledAt;
    }

    public String getStatus() {
        return this.status;
    }

    public String getBrand() {
        return this.brand;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public Date getScheduledAt() {
        return this.scheduledAt;
    }

    public Date getClosedAt() {
        return this.closedAt;
    }

    public Date getOpenedAt() {
        return this.openedAt;
    }
}
