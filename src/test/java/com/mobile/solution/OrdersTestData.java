package com.mobile.solution;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;


import static org.robolectric.Shadows.shadowOf;

/** Seeds the orders sample (stubs/data/firestore/orders.json) for the signed-in sample user; small helpers. */
class OrdersTestData {
    static final String UID = "uid919876543210";

    /**
     * Points the store at the orders sample and drops earlier tests' writes. Signs in the sample
     * user and empties the static AppData lists, which outlive every activity.
     */
    static void seed() {
        System.setProperty("firestore.data", "stubs/data/firestore/orders.json");
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signInWithCustomToken("+919876543210");
        app.checkout.AppData.ratedIds.clear();
        app.checkout.AppData.ratings.clear();
        app.checkout.AppData.orderDetailsList.clear();
    }

    static void idle() {
        // Five steps of 50 ms, so 250 ms of main-looper time in all.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    static DocumentSnapshot doc(String path) {
        String[] parts = path.split("/");
        com.google.firebase.firestore.DocumentReference ref = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]);
        // Segments alternate collection and document. An odd segment count makes parts[i + 1]
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 2; i < parts.length; i += 2) ref = ref.collection(parts[i]).document(parts[i + 1]);
        return ref.get().getResult();
    }
}
