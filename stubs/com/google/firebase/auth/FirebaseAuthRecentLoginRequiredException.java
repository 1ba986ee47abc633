// Stand-in for Firebase Auth's FirebaseAuthRecentLoginRequiredException
// (firebase-auth is not served here; see FirebaseAuth).
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthInvalidUserException {
    public FirebaseAuthRecentLoginRequiredException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
