package app.checkout;

import java.util.Date;

/**
 * One order of the user's list, sorted by its date; the amounts play no part in ordering.
 */
public class DatedEntry implements Comparable<DatedEntry> {
    public String deliveryPrice;
    public String orderStatus;
    public String paymentStatus;
    public long totalAmount;
    public long savedAmount;
    public long totalItems;
    public long totalItemsPrice;
    public String orderId;
    public String paymentMethod;
    public boolean reviewed;
    public Date date;

    /**
     * Date comes before orderId and paymentMethod in the argument list.
     */
    public DatedEntry(String deliveryPrice, String orderStatus, String paymentStatus, long totalAmount, long savedAmount, long totalItems, long totalItemsPrice, Date date, String orderId, String paymentMethod, boolean reviewed) {
        this.deliveryPrice = deliveryPrice;
        this.orderStatus = orderStatus;
        this.reviewed = reviewed;
        this.paymentStatus = paymentStatus;
        this.totalAmount = totalAmount;
        this.savedAmount = savedAmount;
        this.totalItems = totalItems;
        this.totalItemsPrice = totalItemsPrice;
        this.date = date;
        this.orderId = orderId;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public int compareTo(DatedEntry other) {
        // A null date on either entry throws NullPointerException during sorting.
        return this.date.compareTo(other.date);
    }
}
