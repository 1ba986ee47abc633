// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served on Maven Central here):
// the accounts live in the app's process. A phone number is an account: its first sign-in makes a
// user whose uid is "uid" + the number's digits ("+919876543210" -> "uid919876543210"); the uid
// stays when the number is changed later (FirebaseUser.updatePhoneNumber).
// Signing in: the FirebaseUI sign-in screen (com.firebase.ui.auth.KickoffActivity) signs in the
// number typed into it. Tests sign a user in without the UI through the real public method
// signInWithCustomToken(token), whose token here is the phone number in E.164 form:
//   FirebaseAuth.getInstance().signInWithCustomToken("+919876543210");
// and out with signOut(). One shared instance (getInstance()).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> usersByPhone = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        // The real method takes a signed JWT; here only a "+" and 7 to 15 digits, first not 0,
        // pass.
        if (token == null || !token.matches("\\+[1-9]\\d{6,14}")) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token format is incorrect. Please check the documentation."));
        }
        FirebaseUser user = signIn(token);
        return Tasks.forResult(() -> user);
    }

    private synchronized FirebaseUser signIn(String phoneNumber) {
        FirebaseUser user = usersByPhone.get(phoneNumber);
        if (user == null) {
            user = new FirebaseUser("uid" + phoneNumber.replaceAll("\\D", ""), phoneNumber);
            usersByPhone.put(phoneNumber, user);
        }
        currentUser = user;
        return user;
    }

    synchronized void changePhoneNumber(FirebaseUser user, String phoneNumber) throws FirebaseAuthUserCollisionException {
        FirebaseUser owner = usersByPhone.get(phoneNumber);
        if (owner != null && owner != user) {
            throw new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account.");
        }
        usersByPhone.remove(user.getPhoneNumber());
        usersByPhone.put(phoneNumber, user);
        user.phoneNumber = phoneNumber;
    }
}
