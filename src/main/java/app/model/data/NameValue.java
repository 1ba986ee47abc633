/*
 * Pairs a name with a boxed Long count, so the count can hold null.
 */
package app.model.data;

public class NameValue {
    public String name;
    public Long count;

    public NameValue(String name, Long count) {
        this.name = name;
        this.count = count;
    }
}
