// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served on Maven Central
// here): a small working document store in the app's process. Every call answers through a real
// Task (play-services-tasks), so listeners run on the main thread as with the real library.
//
// Seed data: the JSON file named by the system property "firestore.data", or every *.json file in the
// folder it names, in name order (none: an empty store).
// Shape: collections -> documents -> fields; a document's sub-collections sit under the reserved
// key "__collections__" in the same shape; a timestamp is {"__timestamp": "2024-01-31T10:00:00Z"}.
//   {"PRODUCTS": {"p1": {"product_title": "Phone", "stock_quantity": 5, "COD": true,
//                        "date": {"__timestamp": "2024-01-31T10:00:00Z"},
//                        "__collections__": {"QUANTITY": {"q1": {"time": 1}}}}}}
// Integral JSON numbers are stored as Long, others as Double; objects as maps, arrays as lists.
// Values written by the app are kept as Firestore keeps them (int -> Long, float -> Double,
// Date -> Timestamp, FieldValue.serverTimestamp() -> the current Timestamp).
// One shared instance (getInstance()). clearPersistence() drops all data and reloads the file
// then named by "firestore.data", so each test can start from a fresh store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.stream.Stream;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    // Document path ("USERS/u1/USER_DATA/MY_CART") -> its fields.
    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final Random random = new Random();

    private FirebaseFirestore() {
        load();
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, true));
    }

    /**
     * The function runs once, at once, on the calling thread, under this store's lock. The real
     * library runs it off the main thread and retries it on contention.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        synchronized (this) {
            try {
                Transaction transaction = new Transaction(this);
                TResult result = updateFunction.apply(transaction);
                transaction.commit();
                return Tasks.forResult(result);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    public synchronized Task<Void> clearPersistence() {
        docs.clear();
        load();
        return Tasks.forResult(null);
    }

    // ---- the store ----

    synchronized DocumentSnapshot snapshot(String path) {
        Map<String, Object> data = docs.get(path);
        return new DocumentSnapshot(path, data == null ? null : copy(data));
    }

    synchronized List<QueryDocumentSnapshot> documents(String collectionPath) {
        String prefix = collectionPath + "/";
        List<QueryDocumentSnapshot> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.tailMap(prefix).entrySet()) {
            if (!e.getKey().startsWith(prefix)) break;
            if (e.getKey().indexOf('/', prefix.length()) < 0) list.add(new QueryDocumentSnapshot(e.getKey(), copy(e.getValue())));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object data) {
        if (!(data instanceof Map)) throw new IllegalArgumentException("This stand-in stores maps only, got " + data);
        docs.put(path, copy((Map<String, Object>) data));
    }

    // Like Firestore, an update of a missing document fails; dotted keys reach into nested maps.
    @SuppressWarnings("unchecked")
    synchronized void update(String path, Map<String, Object> fields) throws FirebaseFirestoreException {
        Map<String, Object> doc = docs.get(path);
        if (doc == null) {
            throw new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
        }
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            String[] keys = e.getKey().split("\\.");
            Map<String, Object> map = doc;
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(map.get(keys[i]) instanceof Map)) map.put(keys[i], new HashMap<String, Object>());
                map = (Map<String, Object>) map.get(keys[i]);
            }
            map.put(keys[keys.length - 1], normalize(e.getValue()));
        }
    }

    synchronized void delete(String path) {
        docs.remove(path);
    }

    String autoId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(chars.charAt(random.nextInt(chars.length())));
        return id.toString();
    }

    static String checkPath(String path, boolean collection) {
        if (path == null) throw new NullPointerException("Provided path must not be null.");
        if (path.startsWith("/") || path.endsWith("/") || path.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        int segments = path.isEmpty() ? 0 : path.split("/").length;
        if (collection != (segments % 2 == 1)) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document") + " reference. "
                    + (collection ? "Collection references must have an odd" : "Document references must have an even")
                    + " number of segments, but " + path + " has " + segments);
        }
        return path;
    }

    static Object field(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String key : fieldPath.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> data) {
        return (Map<String, Object>) normalize(data);
    }

    // Converts a value to what Firestore stores; also makes the deep copies handed to snapshots.
    static Object normalize(Object v) {
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float || v instanceof Double) return ((Number) v).doubleValue();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v instanceof FieldValue) return Timestamp.now();
        if (v instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) map.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            return map;
        }
        if (v instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) v) list.add(normalize(o));
            return list;
        }
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Timestamp || v instanceof GeoPoint) return v;
        throw new IllegalArgumentException("Unsupported type: " + v.getClass().getName());
    }

    // ---- the seed file ----

    private void load() {
        String file = System.getProperty("firestore.data");
        if (file == null) return;
        try (Stream<Path> files = Files.isDirectory(Paths.get(file))
                ? Files.list(Paths.get(file)).filter(f -> f.toString().endsWith(".json")).sorted()
                : Stream.of(Paths.get(file))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                loadCollections(new JSONObject(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)), "");
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the Firestore data file " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadCollections(JSONObject collections, String prefix) throws JSONException {
        for (Iterator<String> c = collections.keys(); c.hasNext(); ) {
            String collection = c.next();
            JSONObject documents = collections.getJSONObject(collection);
            for (Iterator<String> d = documents.keys(); d.hasNext(); ) {
                String id = d.next();
                JSONObject fields = documents.getJSONObject(id);
                String path = checkPath(prefix + collection + "/" + id, false);
                Object subCollections = fields.remove("__collections__");
                // a document named in several files gets the fields of all of them
                docs.merge(path, (Map<String, Object>) fromJson(fields), (old, added) -> { old.putAll(added); return old; });
                if (subCollections != null) loadCollections((JSONObject) subCollections, path + "/");
            }
        }
    }

    private static Object fromJson(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject object = (JSONObject) v;
            if (object.length() == 1 && object.has("__timestamp")) {
                Instant instant = Instant.parse(object.getString("__timestamp"));
                return new Timestamp(instant.getEpochSecond(), instant.getNano());
            }
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> k = object.keys(); k.hasNext(); ) {
                String key = k.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (v instanceof JSONArray) {
            JSONArray array = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(fromJson(array.get(i)));
            return list;
        }
        if (v == JSONObject.NULL) return null;
        return normalize(v);
    }
}
