package com.mobile.solution;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.mobile.solution.preferences.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import app.checkout.AppData;

import static org.robolectric.Shadows.shadowOf;

/** Seeds the sample shop data (stubs/data/firestore, the cart's in cart.json) for the signed-in sample user, a saved location; small helpers. */
class CartTestData {
    static final String UID = "uid919876543210";

    static void seed() {
        System.setProperty("firestore.data", "stubs/data/firestore");
        System.setProperty("remoteconfig.data", "stubs/data/remoteconfig.json");
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signInWithCustomToken("+919876543210");
        AppData.clearAppDatas();
        ProductDetailsActivity.isBuyPending = false;
        // about 19.7 km from the shop: 196 at 10 per km
        new AppPreferences(RuntimeEnvironment.getApplication()).setLatitude(new GeoPoint(28.7041, 77.1025));
    }

    /** Lets the store's answers, the main looper and the local servers' replies run. */
    static void idle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** From the main screen: the cart, then continue to checkout. */
    static DeliveryActivity openCheckout() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        shadowOf(main).clickMenuItem(R.id.main2_cart_icon);
        idle();
        main.findViewById(R.id.cart_continue_btn).performClick();
        idle();
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return delivery;
    }

    static DocumentReference ref(String path) {
        String[] parts = path.split("/");
        DocumentReference ref = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]);
        for (int i = 2; i < parts.length; i += 2) ref = ref.collection(parts[i]).document(parts[i + 1]);
        return ref;
    }

    static DocumentSnapshot doc(String path) {
        return ref(path).get().getResult();
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        layout(dialog.getWindow().getDecorView());
        return dialog;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 540, 1920);
    }

    /** The row of a list showing this text (a product title, an address name ...). */
    static View row(ViewGroup list, String text) {
        layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
