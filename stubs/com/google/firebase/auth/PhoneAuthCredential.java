// Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth is not served here; see
// FirebaseAuth): a verification id with the code typed for it (PhoneAuthProvider.getCredential).
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
