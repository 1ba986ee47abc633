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
    /**
     * Owner of the seeded USERS documents. Every cart and order path in the tests is built from
     * it.
     */
    static final String UID = "uid919876543210";

    /**
     * Resets all state that outlives a test: the stored data, AppData's static lists and
     * ProductDetailsActivity.isBuyPending. A test that calls this partway through starts over.
     */
    static void seed() {
        System.setProperty("firestore.data", "stubs/data/firestore");
        System.setProperty("remoteconfig.data", "stubs/data/remoteconfig.json");
        // Clears the store's local copy so an earlier test's writes aren't read back.
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signInWithCustomToken("+919876543210");
        AppData.clearAppDatas();
        ProductDetailsActivity.isBuyPending = false;
        // about 19.7 km from the shop: 196 at 10 per km
        new AppPreferences(RuntimeEnvironment.getApplication()).setLatitude(new GeoPoint(28.7041, 77.1025));
    }

    /** Lets the store's answers, the main looper and the local servers' replies run. */
    static void idle() {
        // Six main-looper passes with 100 ms pauses give replies from other threads about 600 ms
        // to arrive. An interrupt ends the wait early without failing.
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
        // Same steps as CartTest.openCart, then continue.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        shadowOf(main).clickMenuItem(R.id.main2_cart_icon);
        idle();
        main.findViewById(R.id.cart_continue_btn).performClick();
        idle();
        // DeliveryActivity is built from the Intent the cart actually started, so it gets the
        // extras the cart set.
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return delivery;
    }

    /** A cart of three: a phone at 18500 struck from 21000, one at 7999, and a repair of issues 700 + 450 struck from 1500 (2850 saved in all). */
    static void seedThreeItemCart() {
        // Each entry: template product to copy fields from, new product id, title, price, and
        // struck price ("" for none).
        String[][] products = {{"cart_phone", "deal_phone", "Deal Phone", "18500", "21000"}, {"cart_phone", "plain_phone", "Plain Phone", "7999", ""},
                {"cart_repair", "mic_repair", "Mic and speaker repair", "0", "1500"}};
        java.util.Map<String, Object> cart = new java.util.HashMap<>();
        cart.put("list_size", 3L);
        for (int i = 0; i < 3; i++) {
            java.util.Map<String, Object> product = new java.util.HashMap<>();
            // Only these fields come from the template; the title and prices are set below.
            for (String key : new String[]{"COD", "ENABLE_SERVICES", "attributsallcolorandsize", "free_coupens", "max-quantity", "product_image_1", "stock_quantity"}) {
                product.put(key, doc("PRODUCTS/" + products[i][0]).get(key));
            }
            product.put("product_title", products[i][2]);
            product.put("product_price", products[i][3]);
            product.put("cutted_price", products[i][4]);
            product.put("offers_applied", 0L);
            ref("PRODUCTS/" + products[i][1]).set(product);
            cart.put("product_ID_" + i, products[i][1]);
            cart.put("product_size_" + i, "Select");
            cart.put("product_color_" + i, "Select");
            // Only the third item, the repair, has issues: 700 + 450 = 1150 against 1500 struck.
            cart.put("productissueList_" + i, i < 2 ? java.util.List.of() : java.util.List.of(java.util.Map.of("issuetitle", "Mic", "issuePrice", "700"), java.util.Map.of("issuetitle", "Speaker", "issuePrice", "450")));
        }
        ref("USERS/" + UID + "/USER_DATA/MY_CART").set(cart);
    }

    /** MY_CART of these entries, each a product id, its colour and an issue title ("": no issues; else one issue at 500). */
    static void seedCart(String... entries) {
        java.util.Map<String, Object> cart = new java.util.HashMap<>();
        // Three strings per entry. One or two left over at the end are ignored by the integer
        // division.
        cart.put("list_size", (long) entries.length / 3);
        for (int i = 0; i < entries.length / 3; i++) {
            cart.put("product_ID_" + i, entries[3 * i]);
            cart.put("product_size_" + i, "Select");
            cart.put("product_color_" + i, entries[3 * i + 1]);
            cart.put("productissueList_" + i, entries[3 * i + 2].isEmpty() ? java.util.List.of() : java.util.List.of(java.util.Map.of("issuetitle", entries[3 * i + 2], "issuePrice", "500")));
        }
        ref("USERS/" + UID + "/USER_DATA/MY_CART").set(cart);
    }

    static DocumentReference ref(String path) {
        // Segments alternate collection and document, so the count must be even.
        // "USERS/u/USER_DATA/MY_CART" is two levels deep; an odd count throws.
        String[] parts = path.split("/");
        DocumentReference ref = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]);
        for (int i = 2; i < parts.length; i += 2) ref = ref.collection(parts[i]).document(parts[i + 1]);
        return ref;
    }

    static DocumentSnapshot doc(String path) {
        // getResult needs the read already complete and throws IllegalStateException otherwise.
        return ref(path).get().getResult();
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without measure and layout, a RecyclerView inside the dialog has no row views to find or
        // click.
        layout(dialog.getWindow().getDecorView());
        return dialog;
    }

    static void layout(View view) {
        // A fixed 540 × 1920 px, so the number of rows created is the same on every run.
        view.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 540, 1920);
    }

    /** The row of a list showing this text (a product title, an address name ...). */
    static View row(ViewGroup list, String text) {
        // Only rows created by layout can be found. The first row holding a TextView that starts
        // with the text wins, so a prefix is enough.
        layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    private static boolean contains(View view, String text) {
        // Prefix match, searched depth first.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String text(View parent, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
