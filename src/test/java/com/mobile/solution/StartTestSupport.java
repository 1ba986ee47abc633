package com.mobile.solution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mobile.solution.preferences.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Seeding and waiting for the start and main-screen tests. */
final class StartTestSupport {
    /**
     * Used as the custom token. Its uid is "uid919876543210".
     */
    static final String KNOWN_USER = "+919876543210";

    private StartTestSupport() {
    }

    /** A fresh store from stubs/data/firestore and remote config from stubs/data; signed out. */
    static void freshApp() {
        // Set before clearPersistence, so the store reloads from these files.
        System.setProperty("firestore.data", "stubs/data/firestore");
        System.setProperty("remoteconfig.data", "stubs/data/remoteconfig.json");
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signOut();
    }

    /** Runs the main looper's tasks, also those posted with a delay of up to a few seconds. */
    static void settle() {
        // This gives 40 × 100 ms = 4 s of looper time per call. There is no real sleep, so work on
        // other threads may not have posted back yet.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static Intent nextStarted() {
        // Each call takes one intent off the queue. It returns null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextStartedClass() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    static <T extends Activity> String name(Class<T> type) {
        return type.getName();
    }

    /** Starts the app at MainActivity and follows it to the main screen (signed out: past onboarding). */
    static Main2Activity openMainScreen() {
        // Clears the first-launch flag, so a signed-out start goes past the slides.
        new AppPreferences(RuntimeEnvironment.getApplication()).editor.putBoolean("IsFirstTimeLaunch", false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        Intent next = nextStarted();
        // When signed out, MainActivity goes to StartActivity, which then starts the main screen.
        if (next.getComponent().getClassName().equals(StartActivity.class.getName())) {
            Robolectric.buildActivity(StartActivity.class, next).setup();
            next = nextStarted();
        }
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        settle();
        while (nextStarted() != null) {
            // drops the starts that came before (StartActivity opens the main screen twice)
        }
        return main;
    }

    /** Opens the drawer and taps the item with this id. */
    static void tapDrawerItem(int id) {
        // false opens the drawer without animation.
        Main2Activity.drawerLayout.openDrawer(GravityCompat.START, false);
        Main2Activity.navigationView.getMenu().performIdentifierAction(id, 0);
        // Robolectric draws no frames, so the drawer's closing slide is stepped here.
        for (int i = 0; i < 40; i++) {
            // Each step advances the drawer's scroller. 40 × 50 ms = 2 s in all.
            Main2Activity.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        settle();
    }

    static Class<? extends Fragment> shownPage(Main2Activity main) {
        // Throws NullPointerException when the frame holds no fragment yet.
        return main.getSupportFragmentManager().findFragmentById(R.id.main2_framelayout).getClass();
    }
}
