package com.mobile.solution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * The start command (README): starts the app from the manifest's launcher activity with the sample
 * data of stubs/data, follows each activity the app starts next (a few steps), and writes a PNG of
 * each screen (and of a dialog it shows) to the folder it prints.
 * Settings: start.phone (a signed-in phone number; empty: signed out), start.steps, start.shots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void startTheAppAndShootEachScreen() throws Exception {
        // Sets the stub paths only when none is given on the command line, so a run can point at
        // other data.
        System.setProperty("firestore.data", System.getProperty("firestore.data", "stubs/data/firestore"));
        System.setProperty("remoteconfig.data", System.getProperty("remoteconfig.data", "stubs/data/remoteconfig.json"));
        FirebaseFirestore.getInstance().clearPersistence();
        // The known number is signed in by default. An empty start.phone means signed out.
        String phone = System.getProperty("start.phone", "+919876543210");
        if (phone.isEmpty()) FirebaseAuth.getInstance().signOut();
        else FirebaseAuth.getInstance().signInWithCustomToken(phone);
        File folder = new File(System.getProperty("start.shots", "target/start-shots")).getAbsoluteFile();
        folder.mkdirs();

        Application app = RuntimeEnvironment.getApplication();
        // Starts from the manifest's launcher activity, so the walk follows whatever the manifest
        // declares.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int steps = Integer.getInteger("start.steps", 4);
        // Stops after start.steps screens (4 by default) or when a screen starts nothing.
        for (int step = 1; next != null && step <= steps; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            settle();
            // Home sections load asynchronously, so a shot taken earlier would show empty rows.
            if (activity instanceof Main2Activity) HomeTestData.waitForHomeSections();
            // lays the screen out at the picture's size first, so rows bound for it get their data
            HomeTestData.layout(activity.getWindow().getDecorView());
            String name = step + "-" + screen.getSimpleName();
            HomeTestData.shot(activity.getWindow().getDecorView(), new File(folder, name + ".png"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is shot.
            if (dialog != null && dialog.isShowing()) HomeTestData.shot(dialog.getWindow().getDecorView(), new File(folder, name + "-dialog.png"));
            // Pops the queue, so each started screen is visited once.
            next = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Screens written to " + folder);
    }

    // Runs the main looper's posts and delayed posts (the app waits up to 3 s before some screens).
    private static void settle() throws InterruptedException {
        // This gives 40 × 100 ms = 4 s of looper time, more than the 3 s wait. The 5 ms sleeps
        // give other threads real time to post back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }
}
