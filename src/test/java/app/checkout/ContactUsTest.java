package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.HomeTestData;
import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Native graphics and a fixed 540×960 dp screen give the map and the screenshot a stable size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp")
public class ContactUsTest {
    private Main2Activity main;
    private ContactUsFragment contact;

    /** A signed-in user who allowed location, standing in central Delhi, opens Contact us from the drawer. */
    @Before
    public void openContactUs() throws Exception {
        // Permission and position are set before startMain, so the screen finds location allowed
        // when it starts.
        ContactTestSupport.allowLocationAt(28.6139, 77.2090);
        main = ContactTestSupport.startMain();
        contact = ContactTestSupport.openFromDrawer(main, R.id.nav_contactus, ContactUsFragment.class);
        // The map arrives asynchronously, so the tests wait until the fragment holds it.
        ContactTestSupport.await(() -> contact.googleMap != null);
    }

    private static Marker titled(List<Marker> markers, String title) {
        for (Marker marker : markers) if (title.equals(marker.getTitle())) return marker;
        return null;
    }

    @Test
    public void contactUsShowsTheBranchAndTheUserOnTheMapAndARouteToTheChosenBranch() throws Exception {
        HomeTestData.shot(main.getWindow().getDecorView(), "contact-us");
        List<Marker> markers = ContactTestSupport.onMap(contact.googleMap, "markers");
        Marker branch = titled(markers, "Branch.1");
        // Branch coordinates come straight from the data, hence 1e-9. Route points below use 1e-4,
        // about 11 m of latitude.
        assertEquals(28.6687075, branch.getPosition().latitude, 1e-9);
        assertEquals(77.300312, branch.getPosition().longitude, 1e-9);
        assertEquals("Determine route to Branch.1?", branch.getSnippet());
        Marker user = null;
        int users = 0; // the screen asks for the location at its start and again at resume: one user marker
        for (Marker marker : markers) if ("Its You!".equals(marker.getSnippet())) { user = marker; users++; }
        assertEquals(1, users);
        assertEquals(28.6139, user.getPosition().latitude, 1e-9);

        // the map's info-window tap on the branch asks for the route
        contact.onInfoWindowClick(branch);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Determine route to Branch.1?", shadowOf(ask).getMessage().toString());
        // Confirming starts the route request, which finishes off the main thread and adds a
        // polyline.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContactTestSupport.await(() -> !contact.polylines.isEmpty());

        List<Polyline> routes = ContactTestSupport.onMap(contact.googleMap, "polylines");
        assertEquals(1, routes.size());
        List<LatLng> path = routes.get(0).getPoints();
        // The route runs from the user's position to the branch.
        assertEquals(28.6139, path.get(0).latitude, 1e-4);
        assertEquals(77.300312, path.get(path.size() - 1).longitude, 1e-4);
        Marker trip = titled(ContactTestSupport.onMap(contact.googleMap, "markers"), "Trip: #1");
        assertEquals(28.6687075, trip.getPosition().latitude, 1e-4);
    }

    @Test
    public void callWhatsAppAndSocialButtonsOpenTheirPages() throws Exception {
        View page = contact.getView();
        ShadowActivity shadow = shadowOf(main);

        // the call button first asks for the phone permission, and dials once it is granted
        page.findViewById(R.id.call).performClick();
        // The permission request shows up as a started activity, so it is taken from the queue
        // before the dial intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Only after this granted result does the screen start the dial intent.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: number has no country code, while the WhatsApp link below adds 91.
        assertEquals("tel:5550100100", dial.getDataString());

        page.findViewById(R.id.whatsapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=915550100100&text=Hi! i am user of Sample Shop App.", shadow.getNextStartedActivity().getDataString());
        page.findViewById(R.id.facebook).performClick();
        assertEquals("https://www.facebook.com/sampleshop", shadow.getNextStartedActivity().getDataString());
        page.findViewById(R.id.instagram).performClick();
        Intent instagram = shadow.getNextStartedActivity();
        // Instagram and YouTube pages target their apps by package.
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://instagram.com/_u/sampleshop", instagram.getDataString());
        page.findViewById(R.id.youtube).performClick();
        assertEquals("com.google.android.youtube", shadow.getNextStartedActivity().getPackage());
        page.findViewById(R.id.website).performClick();
        assertEquals("https://shop.example/", shadow.getNextStartedActivity().getDataString());
        page.findViewById(R.id.googleprofile).performClick();
        assertEquals("https://g.page/sampleshop", shadow.getNextStartedActivity().getDataString());
        // Opening these outside pages leaves the main screen running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void aLocationRefusedForGoodIsNotAskedForAgainAndAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity shadow = shadowOf(main);
        while (shadow.getNextStartedActivity() != null) ;
        contact.setupMap();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Takes the permission request's own entry off the queue.
        shadow.getNextStartedActivity();
        // "don't ask again": the system answers a refusal at once, and the screen does not ask anew
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Not Grant", ShadowToast.getTextOfLatestToast());
        // Null here shows the refusal did not lead to a second request.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void aSignedOutUserCanOpenTheContactForm() throws Exception {
        FirebaseAuth.getInstance().signOut();
        // Built after signing out, so the screen starts with no user.
        Main2Activity out = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ContactTestSupport.idle();
        ContactUsFragment page = ContactTestSupport.openFromDrawer(out, R.id.nav_contactus, ContactUsFragment.class);
        page.getView().findViewById(R.id.afab).performClick();
        assertTrue(page.contactDialog.isShowing());
        // With no signed-in user the phone field starts empty.
        assertEquals("", page.phoneInput.getText().toString());
    }
}
