package app.model.data;

/**
 * The Paytm status server's answer; only its STATUS (TXN_SUCCESS when paid) is read.
 */
public class EmptyInfo {
    public String STATUS;
}
