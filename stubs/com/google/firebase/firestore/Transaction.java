// Stand-in for Cloud Firestore's Transaction (see FirebaseFirestore.runTransaction): reads see
// the store as it is; the updates are applied together when the function returns, and the
// transaction fails (nothing written) if one of their documents does not exist.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    private final List<DocumentReference> refs = new ArrayList<>();
    private final List<Map<String, Object>> updates = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * Reads after update() are allowed here; real transactions reject them.
     */
    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return firestore.snapshot(documentRef.path);
    }

    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        refs.add(documentRef);
        updates.add(DocumentReference.fields(field, value, moreFieldsAndValues));
        return this;
    }

    void commit() throws FirebaseFirestoreException {
        for (DocumentReference ref : refs) {
            if (!firestore.snapshot(ref.path).exists()) {
                throw new FirebaseFirestoreException("No document to update: " + ref.path, FirebaseFirestoreException.Code.NOT_FOUND);
            }
        }
        for (int i = 0; i < refs.size(); i++) firestore.update(refs.get(i).path, updates.get(i));
    }
}
