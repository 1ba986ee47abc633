package app.checkout;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * The app's shared state: the signed-in user's data, cart, wishlist, orders and the store.
 */
public class AppData {
    public static FirebaseFirestore firestore = FirebaseFirestore.getInstance();
}
