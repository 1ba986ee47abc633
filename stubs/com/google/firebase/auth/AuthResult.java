// Stand-in for Firebase Auth's AuthResult (firebase-auth is not served here; see FirebaseAuth):
// the answer of signInWithCustomToken.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
