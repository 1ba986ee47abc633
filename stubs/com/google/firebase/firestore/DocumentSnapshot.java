// Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one document's fields taken when it
// was read (see FirebaseFirestore for the store). Numbers read back as Long or Double and
// timestamps as com.google.firebase.Timestamp, as with the real library.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    final String path;
    private final Map<String, Object> data;   // null: no such document

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Object get(String field) {
        return data == null ? null : FirebaseFirestore.field(data, field);
    }

    /**
     * Only casts and number or Date conversions are done. Unlike the real library, a map is never
     * turned into a custom class.
     */
    public <T> T get(String field, Class<T> valueType) {
        Object value = get(field);
        if (value == null || valueType.isInstance(value)) return valueType.cast(value);
        if (value instanceof Number) {
            Number number = (Number) value;
            if (valueType == Double.class) return valueType.cast(number.doubleValue());
            if (valueType == Long.class) return valueType.cast(number.longValue());
            if (valueType == Integer.class) return valueType.cast(number.intValue());
        }
        if (value instanceof Timestamp && valueType == Date.class) return valueType.cast(((Timestamp) value).toDate());
        throw new RuntimeException("Failed to convert value of type " + value.getClass().getName() + " to " + valueType.getSimpleName());
    }

    public Long getLong(String field) {
        Number value = typed(field, Number.class);
        return value == null ? null : value.longValue();
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public Date getDate(String field) {
        Timestamp value = getTimestamp(field);
        return value == null ? null : value.toDate();
    }

    public Timestamp getTimestamp(String field) {
        return typed(field, Timestamp.class);
    }

    private <T> T typed(String field, Class<T> type) {
        Object value = get(field);
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }
}
