// Stand-in for Cloud Firestore's FirebaseFirestoreException, as thrown by the stand-in store
// (see FirebaseFirestore): an update of a missing document fails with NOT_FOUND.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Only NOT_FOUND here; the real Code enum has many more.
     */
    public enum Code { NOT_FOUND }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
