// Stand-in for Cloud Firestore's DocumentReference (see FirebaseFirestore for the store).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.checkPath(path + "/" + collectionPath, true));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.snapshot(path));
    }

    public Task<Void> set(Object data) {
        firestore.set(path, data);
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data, SetOptions options) {
        // The options are ignored. An existing document is updated instead, so a nested map
        // replaces the stored one, where Firestore's merge merges it key by key.
        return firestore.snapshot(path).exists() ? update((Map<String, Object>) data) : set(data);
    }

    public Task<Void> update(Map<String, Object> data) {
        try {
            firestore.update(path, data);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(fields(field, value, moreFieldsAndValues));
    }

    public Task<Void> delete() {
        firestore.delete(path);
        return Tasks.forResult(null);
    }

    static Map<String, Object> fields(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> map = new HashMap<>();
        map.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) map.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return map;
    }
}
