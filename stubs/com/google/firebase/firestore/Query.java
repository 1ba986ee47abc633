// Stand-in for Cloud Firestore's Query (see FirebaseFirestore for the store): equality filters,
// ordering (documents missing an ordered field are left out, ties go by document id), a cursor
// after a snapshot, and a limit, as the real query applies them.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters = new ArrayList<>();   // {field, value}
    private final List<Object[]> orders = new ArrayList<>();    // {field, Direction}
    private DocumentSnapshot startAfter;
    private long limit = -1;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(firestore, path);
        query.filters.addAll(filters);
        query.orders.addAll(orders);
        query.startAfter = startAfter;
        query.limit = limit;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(new Object[]{field, FirebaseFirestore.normalize(value)});
        return query;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.orders.add(new Object[]{field, direction});
        return query;
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        if (snapshot == null) throw new NullPointerException("Provided snapshot must not be null.");
        if (!snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist for startAfter().");
        }
        for (Object[] order : orders) {
            if (snapshot.get((String) order[0]) == null) {
                throw new IllegalArgumentException("Invalid query. You are trying to start or end a query using a document for which the field '"
                        + order[0] + "' (used as the orderBy) does not exist.");
            }
        }
        Query query = copy();
        query.startAfter = snapshot;
        return query;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (QueryDocumentSnapshot doc : firestore.documents(path)) {
            if (matches(doc) && (startAfter == null || compare(doc, startAfter) > 0)) result.add(doc);
        }
        result.sort(this::compare);
        while (limit >= 0 && result.size() > limit) result.remove(result.size() - 1);
        return Tasks.forResult(new QuerySnapshot(result));
    }

    private boolean matches(DocumentSnapshot doc) {
        for (Object[] filter : filters) {
            Object value = doc.get((String) filter[0]);
            // A null filter value matches nothing in this stub; real Firestore's
            // whereEqualTo(field, null) matches fields set to null.
            if (value == null || compareValues(value, filter[1]) != 0) return false;
        }
        for (Object[] order : orders) {
            if (doc.get((String) order[0]) == null) return false;
        }
        return true;
    }

    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        Direction last = Direction.ASCENDING;
        for (Object[] order : orders) {
            last = (Direction) order[1];
            int c = compareValues(a.get((String) order[0]), b.get((String) order[0]));
            if (c != 0) return last == Direction.ASCENDING ? c : -c;
        }
        int c = a.path.compareTo(b.path);
        return last == Direction.ASCENDING ? c : -c;
    }

    // Firestore's order of value types: null, booleans, numbers, timestamps, strings, geo points,
    // arrays, maps.
    private static int typeOrder(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof GeoPoint) return 5;
        if (v instanceof List) return 6;
        return 7;
    }

    static int compareValues(Object a, Object b) {
        int c = Integer.compare(typeOrder(a), typeOrder(b));
        if (c != 0 || a == null) return c;
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Long && b instanceof Long) return ((Long) a).compareTo((Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof GeoPoint) {
            c = Double.compare(((GeoPoint) a).getLatitude(), ((GeoPoint) b).getLatitude());
            return c != 0 ? c : Double.compare(((GeoPoint) a).getLongitude(), ((GeoPoint) b).getLongitude());
        }
        if (a instanceof List) {
            List<?> x = (List<?>) a, y = (List<?>) b;
            for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                c = compareValues(x.get(i), y.get(i));
                if (c != 0) return c;
            }
            return Integer.compare(x.size(), y.size());
        }
        // Maps order by hash code here, not key by key as Firestore orders them.
        return ((Map<?, ?>) a).equals(b) ? 0 : Integer.compare(a.hashCode(), b.hashCode());
    }
}
