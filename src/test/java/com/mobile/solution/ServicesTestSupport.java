package com.mobile.solution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mobile.solution.saleoldmobile.MyUploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.checkout.AppData;

/** Services tests: the main screen with the sample data, the drawer, picked photos, the upload service. */
public final class ServicesTestSupport {
    private ServicesTestSupport() {
    }

    public static Main2Activity startMain(String phone) throws InterruptedException {
        // The whole sample directory, not one file as in the product tests.
        System.setProperty("firestore.data", "stubs/data/firestore");
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signInWithCustomToken(phone);
        // the screens of earlier tests must not take this test's upload broadcasts
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Cleared before the activity is built, since it fills AppData while starting.
        AppData.clearAppDatas();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        return main;
    }

    /** Taps a drawer item; returns the activity it starts (set up), or null. */
    public static <T extends Activity> T openFromDrawer(Main2Activity main, int itemId, Class<T> screen) throws InterruptedException {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false skips the slide animation.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        // One second of looper time for the item's action to start its screen or fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the drawer's slide does not always run to its end here: end it as the user's swipe would
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START, false);
        idle();
        return screen == null ? null : next(screen);
    }

    /** The activity last started by the app, set up as the system would. */
    public static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        // Started intents for other classes are consumed and dropped until one for this screen
        // turns up.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(Main2Activity main, Class<T> page) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) return (T) fragment;
        }
        return null;
    }

    /** A photo file as the image picker hands it back. */
    public static Uri photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 60 × 80 single-colour JPEG at quality 90. The colour tells picked photos apart.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps a photo slot and picks the photo in the chooser it opens. */
    public static void pick(Activity activity, int slotId, Uri photo) throws InterruptedException {
        activity.findViewById(slotId).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the chooser's request with RESULT_OK and the photo as data, as a real picker
        // would.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
    }

    /** Runs the upload service for every start request the screens made; returns how many ran. */
    public static int runUploads() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        int count = 0;
        // Drains the started-service queue. Each request runs on a new service with start ids 1,
        // 2, 3 and so on.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; count++) {
            Robolectric.buildService(MyUploadService.class, intent).create().startCommand(0, count + 1);
            idle();
        }
        return count;
    }

    public static void idle() throws InterruptedException {
        // Five rounds of idling and a 20 ms sleep, about 100 ms, so background work can post back.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
