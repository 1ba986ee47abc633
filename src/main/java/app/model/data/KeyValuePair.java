/*
 * Pairs a string key with a string value in two public mutable fields.
 */
package app.model.data;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
