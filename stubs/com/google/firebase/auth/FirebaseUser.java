// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served here; see FirebaseAuth):
// a signed-in phone account. reauthenticate and updatePhoneNumber accept only a credential made
// from a verification id and the code that PhoneAuthProvider logged for it.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        String number = PhoneAuthProvider.verifiedNumber(credential);
        if (number == null) {
            return Tasks.forException(invalidCode());
        }
        if (!number.equals(phoneNumber)) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                    "The supplied credentials do not correspond to the previously signed in user."));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> updatePhoneNumber(PhoneAuthCredential credential) {
        String number = PhoneAuthProvider.verifiedNumber(credential);
        if (number == null) {
            return Tasks.forException(invalidCode());
        }
        try {
            FirebaseAuth.getInstance().changePhoneNumber(this, number);
        } catch (FirebaseAuthUserCollisionException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    private static FirebaseAuthInvalidCredentialsException invalidCode() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                "The sms verification code used to create the phone auth credential is invalid.");
    }
}
