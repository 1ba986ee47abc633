// Stand-in for Cloud Firestore's FieldValue: the only sentinel the app writes is
// serverTimestamp(), which the store (FirebaseFirestore) replaces by the current time.
package com.google.firebase.firestore;

public abstract class FieldValue {
    private static final FieldValue SERVER_TIMESTAMP = new FieldValue() { };

    FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
