// Stand-in for Cloud Firestore's QueryDocumentSnapshot: a DocumentSnapshot from a query, which
// always exists (see FirebaseFirestore for the store).
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String path, Map<String, Object> data) {
        super(path, data);
    }
}
