package com.mobile.solution;

import static com.mobile.solution.ServicesTestSupport.idle;
import static com.mobile.solution.ServicesTestSupport.next;
import static com.mobile.solution.ServicesTestSupport.openFromDrawer;
import static com.mobile.solution.ServicesTestSupport.photo;
import static com.mobile.solution.ServicesTestSupport.pick;
import static com.mobile.solution.HomeTestData.shot;
import static com.mobile.solution.ServicesTestSupport.shown;
import static com.mobile.solution.ServicesTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.checkout.ServicesFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivateMobileTest {

    /**
     * Goes through the drawer and the services card, as a user would. The phone number decides
     * which user signs in.
     */
    private static ActivateMobileActivity openActivation(String phone) throws Exception {
        Main2Activity main = startMain(phone);
        openFromDrawer(main, R.id.nav_service, null);
        shown(main, ServicesFragment.class).getView().findViewById(R.id.service_activate).performClick();
        return next(ActivateMobileActivity.class);
    }

    private static void fill(ActivateMobileActivity form, String imei) throws Exception {
        form.nameInput.setText("Asha Verma");
        form.modelInput.setText("Galaxy M31");
        form.imeiInput.setText(imei);
        pick(form, R.id.uploadimage, photo("slip.jpg", Color.YELLOW));
    }

    private static DocumentSnapshot doc(String collection, String id) {
        // getResult() needs the task to be complete, so callers run idle() first.
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult();
    }

    @Test
    public void registeringAPhoneStoresItsImeiAndSlipAndShowsTheActivatedPanel() throws Exception {
        ActivateMobileActivity form = openActivation("+919876543210");
        // A 15-digit IMEI.
        fill(form, "490154203237518");
        shot(form, "activate-form");
        form.sendButton.performClick();
        idle();

        // The document id is uid plus the phone digits without the plus sign: +919876543210 gives
        // uid919876543210.
        DocumentSnapshot record = doc("MOBILE_ACTIVATE", "uid919876543210");
        assertEquals("490154203237518", record.getString("mobile_imei"));
        assertEquals("Galaxy M31", record.getString("mobile_model"));
        assertTrue(new File(Uri.parse(record.getString("purchase_slip")).getPath()).length() > 0);
        assertEquals(true, doc("USERS", "uid919876543210").getBoolean("ismobileactivated"));
        assertEquals(form.getString(R.string.succcess), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.activatedLayout.getVisibility());
        assertEquals(View.GONE, form.formLayout.getVisibility());
    }

    @Test
    public void aShortOrAlreadyRegisteredImeiOrAClearedSlipIsRefused() throws Exception {
        ActivateMobileActivity form = openActivation("+919876543210");
        // 14 digits, one short, so the form shows a field error.
        fill(form, "49015420323751");
        form.sendButton.performClick();
        idle();
        assertEquals(form.getString(R.string.imei2), form.imeiInput.getError().toString());

        // The app reports this IMEI as already activated, and nothing is written for this user.
        form.imeiInput.setText("356938035643809");
        form.sendButton.performClick();
        idle();
        assertEquals("Service Already Activated for this imei number", ShadowToast.getTextOfLatestToast());
        assertEquals(false, doc("MOBILE_ACTIVATE", "uid919876543210").exists());
        assertEquals(View.VISIBLE, form.formLayout.getVisibility());

        // a slip picked and then cleared is no slip
        form.imeiInput.setText("490154203237518");
        form.findViewById(R.id.clear).performClick();
        form.sendButton.performClick();
        idle();
        assertEquals(form.getString(R.string.lkdf), ShadowToast.getTextOfLatestToast());
        assertEquals(false, doc("MOBILE_ACTIVATE", "uid919876543210").exists());
    }

    @Test
    public void anActivatedUserSeesTheActivatedPanel() throws Exception {
        // This number opens as an already activated user. The description ends with the model
        // Redmi Note 9.
        ActivateMobileActivity screen = openActivation("+919000000001");
        assertEquals(View.VISIBLE, screen.activatedLayout.getVisibility());
        assertEquals(View.GONE, screen.formLayout.getVisibility());
        assertEquals(screen.getString(R.string.alreadyactiv) + " Redmi Note 9", screen.activatedDescription.getText().toString());
        shot(screen, "activated-panel");
    }
}
