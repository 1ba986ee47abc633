// Stand-in for Firebase Auth's FirebaseAuthException
// (firebase-auth is not served here; see FirebaseAuth).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String errorCode, String detailMessage) {
        // errorCode is dropped here; the real class keeps it for getErrorCode().
        super(detailMessage);
    }
}
