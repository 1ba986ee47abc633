package app.checkout;

/**
 * One line of a product's specification tab: a feature and its value.
 */
public class SpecificationItem {
    public String title;
    /**
     * Displayed as "title: value", so a null field prints as "null".
     */
    public String value;

    public SpecificationItem(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
