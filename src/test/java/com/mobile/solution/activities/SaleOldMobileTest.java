package com.mobile.solution.activities;

import static com.mobile.solution.ServicesTestSupport.idle;
import static com.mobile.solution.ServicesTestSupport.openFromDrawer;
import static com.mobile.solution.ServicesTestSupport.photo;
import static com.mobile.solution.ServicesTestSupport.pick;
import static com.mobile.solution.ServicesTestSupport.runUploads;
import static com.mobile.solution.HomeTestData.shot;
import static com.mobile.solution.ServicesTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;
import com.mobile.solution.saleoldmobile.MyUploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Native graphics mode gives the picked photos real pixel data, so the stored files have a
 * non-zero length that assertBothPhotosStored can check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaleOldMobileTest {

    private static SaleOldMobileActivity openSaleForm() throws Exception {
        Main2Activity main = startMain("+919876543210");
        return openFromDrawer(main, R.id.nav_dead_mob, SaleOldMobileActivity.class);
    }

    /**
     * Fills every field and the front photo but never the back photo, so each test decides whether
     * a back photo is picked.
     */
    private static void fill(SaleOldMobileActivity form) throws Exception {
        ((Spinner) form.findViewById(R.id.modelspiner)).setSelection(1);
        form.mobileNumberLayout.getEditText().setText("9812345678");
        form.mobileModelLayout.getEditText().setText("iPhone 7");
        ((RadioGroup) form.findViewById(R.id.saleordonategroup)).check(R.id.sale_radio);
        ((RadioGroup) form.findViewById(R.id.fullydeadgroup)).check(R.id.dead_no);
        ((RadioGroup) form.findViewById(R.id.powerongroup)).check(R.id.power_yes);
        ((RadioGroup) form.findViewById(R.id.billavailablegroup)).check(R.id.bill_yes);
        pick(form, R.id.frontImage, photo("front.jpg", Color.RED));
        // Lets the pick finish on the main looper before the caller goes on.
        idle();
    }

    /**
     * Reads the whole collection, so the counts asserted on it only hold if each test starts with
     * it empty.
     */
    private static List<DocumentSnapshot> offers() {
        return FirebaseFirestore.getInstance().collection("OLD_MOBILE_SALE").get().getResult().getDocuments();
    }

    private static void assertBothPhotosStored(DocumentSnapshot offer) {
        // Photos are stored as URIs; the file name must match the name of the picked photo.
        File front = new File(Uri.parse(offer.getString("front_image")).getPath());
        File back = new File(Uri.parse(offer.getString("back_image")).getPath());
        assertEquals("front.jpg", front.getName());
        assertEquals("back.jpg", back.getName());
        assertTrue(front.length() > 0 && back.length() > 0);
    }

    @Test
    public void aSaleOfferWithFrontAndBackPhotosIsStoredWithBothPhotos() throws Exception {
        SaleOldMobileActivity form = openSaleForm();
        fill(form);
        pick(form, R.id.backimage, photo("back.jpg", Color.BLUE));
        shot(form, "sale-form");
        form.registerButton.performClick();
        // One upload per photo, so both photos give exactly 2.
        assertEquals(2, runUploads());

        assertEquals(1, offers().size());
        DocumentSnapshot offer = offers().get(0);
        assertEquals("IPHONE", offer.getString("mob_company"));
        assertEquals("iPhone 7", offer.getString("mob_model"));
        assertEquals("sale", offer.getString("sal_or_donate"));
        assertEquals("+919876543210", offer.getString("registerednumber"));
        // isAllData is true here because every field and both photos were given.
        assertEquals(true, offer.getBoolean("isAllData"));
        assertBothPhotosStored(offer);
    }

    @Test
    public void turningThePhoneBetweenTheTwoUploadsKeepsBothPhotos() throws Exception {
        Main2Activity main = startMain("+919876543210");
        openFromDrawer(main, R.id.nav_dead_mob, null);
        // The form is built through a controller rather than openFromDrawer so it can be recreated
        // halfway through.
        ActivityController<SaleOldMobileActivity> screen = Robolectric.buildActivity(SaleOldMobileActivity.class, shadowOf(main.getApplication()).getNextStartedActivity()).setup();
        fill(screen.get());
        pick(screen.get(), R.id.backimage, photo("back.jpg", Color.BLUE));
        screen.get().registerButton.performClick();
        // Runs one start command of the upload service by hand, so one upload goes before the
        // screen is recreated and runUploads finds exactly 1 left.
        Robolectric.buildService(MyUploadService.class, shadowOf(main.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        idle();
        // Stands in for turning the phone; the offer must still get both photos and be written
        // only once.
        screen.recreate();
        assertEquals(1, runUploads());
        assertEquals(1, offers().size());
        assertBothPhotosStored(offers().get(0));
    }

    @Test
    public void aMissingPhotoOrFieldOrBrandIsRefusedWithAMessage() throws Exception {
        SaleOldMobileActivity form = openSaleForm();
        // On an empty form the missing brand is reported first, as a toast.
        form.registerButton.performClick();
        assertEquals("Please Select Mobile Company", ShadowToast.getTextOfLatestToast());

        fill(form);
        form.mobileModelLayout.getEditText().setText("");
        form.registerButton.performClick();
        assertEquals(form.getString(R.string.err_mobilemodel), form.mobileModelLayout.getError().toString());
        // The back photo's label is the third child of the backimage layout; it carries the error
        // because no back photo was picked.
        TextView backLabel = (TextView) ((android.widget.LinearLayout) form.findViewById(R.id.backimage)).getChildAt(2);
        assertEquals(form.getString(R.string.chose_back_img), backLabel.getError().toString());
        // A refused form starts no upload and writes no offer.
        assertEquals(0, runUploads());
        assertEquals(0, offers().size());
    }

    @Test
    public void aPhotoThatCannotBeUploadedIsNotReportedAsSubmitted() throws Exception {
        SaleOldMobileActivity form = openSaleForm();
        fill(form);
        pick(form, R.id.backimage, photo("back.jpg", Color.BLUE));
        // Deleting the cached front photo makes its upload fail, while the back photo still
        // uploads.
        new File(form.getCacheDir(), "front.jpg").delete();
        form.registerButton.performClick();
        assertEquals(1, runUploads());

        // The failure shows as notification 1, and no offer is written with a photo missing.
        Notification shown = shadowOf((NotificationManager) form.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(form.getString(R.string.upload_error), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(form.getString(R.string.upload_failure), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(0, offers().size());
    }
}
