package com.mobile.solution.activities;

import static com.mobile.solution.ServicesTestSupport.idle;
import static com.mobile.solution.ServicesTestSupport.openFromDrawer;
import static com.mobile.solution.ServicesTestSupport.photo;
import static com.mobile.solution.ServicesTestSupport.pick;
import static com.mobile.solution.ServicesTestSupport.runUploads;
import static com.mobile.solution.HomeTestData.shot;
import static com.mobile.solution.ServicesTestSupport.shown;
import static com.mobile.solution.ServicesTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Spinner;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mobile.solution.Main2Activity;
import com.mobile.solution.MainActivity;
import com.mobile.solution.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.checkout.AppData;
import app.checkout.CustomOrderRequestsFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomOrderTest {

    /**
     * company is the spinner position. idle lets the selection and text changes take effect before
     * the button is pressed.
     */
    private static void fill(CustomOrderActivity form, int company, String number, String model, String problem) throws InterruptedException {
        ((Spinner) form.findViewById(R.id.modelspiner)).setSelection(company);
        form.mobileNumberLayout.getEditText().setText(number);
        form.mobileModelLayout.getEditText().setText(model);
        form.problemLayout.getEditText().setText(problem);
        idle();
    }

    private static List<DocumentSnapshot> requests() {
        // Filters by user_id, so other users' requests in the stub data do not count.
        return FirebaseFirestore.getInstance().collection("CUSTOME_ORDERS").whereEqualTo("user_id", "uid919876543210").get().getResult().getDocuments();
    }

    @Test
    public void aRepairRequestWithAPhotoUploadsItIsStoredAndAppearsInMyRequests() throws Exception {
        Main2Activity main = startMain("+919876543210");
        CustomOrderActivity form = openFromDrawer(main, R.id.nav_custom_order, CustomOrderActivity.class);
        // Spinner position 8 is stored as "SAMSUNG".
        fill(form, 8, "9812345678", "Galaxy A50", "Battery drains fast");
        form.repairMethodGroup.check(R.id.pickup_repair);
        pick(form, R.id.frontImage, photo("screen.jpg", Color.RED));
        shot(form, "custom-order-form");
        form.placeOrderButton.performClick();
        // Exactly one upload, the front image.
        assertEquals(1, runUploads());
        // Notification 1 reports the upload, and tapping it opens MainActivity.
        Notification uploaded = shadowOf((NotificationManager) form.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(MainActivity.class.getName(), shadowOf(uploaded.contentIntent).getSavedIntent().getComponent().getClassName());

        // The request is picked by model because this user already has a stored request. There are
        // 2 in all at 602.
        DocumentSnapshot request = requests().stream().filter(d -> "Galaxy A50".equals(d.getString("mob_model"))).findFirst().get();
        assertEquals("SAMSUNG", request.getString("mob_company"));
        assertEquals("Custom Order", request.getString("custom_order"));
        // mob_number is the signed-in number. The typed number goes to mob_number_alternate.
        assertEquals("+919876543210", request.getString("mob_number"));
        assertEquals("9812345678", request.getString("mob_number_alternate"));
        assertEquals("Pickup", request.getString("repairing_method"));
        // front_image holds a file URI, and that file must not be empty.
        assertTrue(new File(Uri.parse(request.getString("front_image")).getPath()).length() > 0);

        openFromDrawer(main, R.id.nav_my_cust_unlocking_req, null);
        CustomOrderRequestsFragment mine = shown(main, CustomOrderRequestsFragment.class);
        assertEquals(2, AppData.orders.size());
        // The new request is listed first.
        assertEquals("Battery drains fast", AppData.orders.get(0).problem);
        assertEquals(2, CustomOrderRequestsFragment.orderAdapter.getItemCount());
        shot(main, "my-requests");
    }

    @Test
    public void anEmptyFieldOrNoBrandIsRefusedWithAMessage() throws Exception {
        Main2Activity main = startMain("+919876543210");
        CustomOrderActivity form = openFromDrawer(main, R.id.nav_custom_order, CustomOrderActivity.class);
        int before = requests().size();

        // The brand is checked first, so an empty form gets only the brand message.
        form.placeOrderButton.performClick();
        assertEquals("Please Select Mobile Company", ShadowToast.getTextOfLatestToast());

        fill(form, 2, "9812345678", "", "Dead after a fall");
        form.placeOrderButton.performClick();
        assertEquals(form.getString(R.string.err_mobilemodel), form.mobileModelLayout.getError().toString());

        fill(form, 2, "9812345678", "A5", "Dead after a fall");
        form.placeOrderButton.performClick();
        // The error clears once the model is filled. The repair method is checked next.
        assertNull(form.mobileModelLayout.getError());
        assertEquals("Please Select Repairing Method", ShadowToast.getTextOfLatestToast());
        // No refused attempt stores a request.
        assertEquals(before, requests().size());
    }
}
