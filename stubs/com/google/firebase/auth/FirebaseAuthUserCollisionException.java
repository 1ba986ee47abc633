// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException
// (firebase-auth is not served here; see FirebaseAuth).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
