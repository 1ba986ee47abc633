// Stand-in for Cloud Firestore's SetOptions (see FirebaseFirestore for the store): merge() makes
// set() keep the document's other fields.
package com.google.firebase.firestore;

public final class SetOptions {
    private SetOptions() {
    }

    public static SetOptions merge() {
        return new SetOptions();
    }
}
