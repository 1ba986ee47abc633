package app.checkout;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;
import com.mobile.solution.preferences.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** Contact, pages, notifications and scanner tests: starting the main screen, waiting on the main looper, the map's contents. */
public final class ContactTestSupport {
    private ContactTestSupport() {
    }

    /** The main screen with the sample shop data, for its signed-in sample user. */
    public static Main2Activity startMain() throws InterruptedException {
        return startMain(null);
    }

    /** The same, started by the given intent. */
    public static Main2Activity startMain(android.content.Intent launch) throws InterruptedException {
        // Set before any Firebase instance or the activity is used, so everything started below
        // reads these paths.
        System.setProperty("firestore.data", "stubs/data/firestore");
        System.setProperty("remoteconfig.data", "stubs/data/remoteconfig.json");
        // Drops documents cached by earlier tests.
        FirebaseFirestore.getInstance().clearPersistence();
        // The token is the phone number that the contact form later shows prefilled.
        FirebaseAuth.getInstance().signInWithCustomToken("+919876543210");
        AppData.clearAppDatas();
        // setup runs create, start and resume. The idle afterwards runs the work those steps
        // posted.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, launch).setup().get();
        idle();
        return main;
    }

    /** The user allowed location and stands at the given point, which an earlier visit also saved. */
    public static void allowLocationAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The saved point equals the live fix, so code reading either one sees the same place.
        new AppPreferences(app).setLatitude(new GeoPoint(latitude, longitude));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Stamped with the current time, so any check on the fix's age sees a fresh fix.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** A TLS context that takes the test mail server's self-signed certificate. */
    public static SSLContext trustingContext() throws GeneralSecurityException {
        // Accepts every certificate chain without checking it, so the mail server's self-signed
        // certificate passes.
        X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers means no client certificate is offered. A null random source uses the
        // default.
        context.init(null, new TrustManager[]{trustAll}, null);
        return context;
    }

    /** Opens the drawer and taps one of its items; the drawer then closes. */
    public static void pickFromDrawer(Main2Activity main, int itemId) throws InterruptedException {
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        // false skips the slide, so the menu is usable at once.
        drawerLayout.openDrawer(GravityCompat.START, false);
        idle();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Fires the item's listener just as a tap on it would.
        drawer.getMenu().performIdentifierAction(itemId, 0);
        // the drawer's closing slide does not run its frames here: it is ended at once, telling its listeners
        drawerLayout.closeDrawer(GravityCompat.START, false);
        idle();
    }

    /** Picks a drawer item and returns the page then shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T openFromDrawer(Main2Activity main, int itemId, Class<T> page) throws InterruptedException {
        pickFromDrawer(main, itemId);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Returns the first match among the manager's top-level fragments, or null when none
            // matches. Child fragments are not searched.
            if (page.isInstance(fragment)) return (T) fragment;
        }
        return null;
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s. On timeout it returns without failing, so
        // callers must assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle() throws InterruptedException {
        // A fixed 6 rounds of 50 ms, about 300 ms, giving background threads time to post back.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** A finger's tap (unlike performClick, a disabled view ignores it); the click it posts runs. */
    public static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // Point (1,1) lies inside the view. The up event 50 ms later is well under the long-press
        // timeout, so it counts as a click.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click on ACTION_UP; this idle runs that click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the map stand-in holds: "markers" or "polylines". */
    @SuppressWarnings("unchecked")
    public static <T> List<T> onMap(GoogleMap map, String kind) throws ReflectiveOperationException {
        // Reads the map's private field named by kind. The copy keeps later map changes out of the
        // returned list.
        java.lang.reflect.Field field = GoogleMap.class.getDeclaredField(kind);
        field.setAccessible(true);
        return new ArrayList<>((List<T>) field.get(map));
    }
}
