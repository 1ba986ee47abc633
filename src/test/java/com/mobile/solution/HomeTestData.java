package com.mobile.solution;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.checkout.AppData;
import app.home.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Seeds the shop sample (stubs/data/firestore, the home's in home.json) for the signed-in sample user; opens the home feed and its sections; the main-looper wait and the screenshots (target/shots) that every area's tests use. */
public class HomeTestData {
    /**
     * System properties are set before the first Firestore or Auth call so those instances read
     * the stub data. Statics outlive a single test, so persistence, AppData and
     * HomeFragment.lastDocument are cleared before each one.
     */
    static void seed() {
        System.setProperty("firestore.data", "stubs/data/firestore");
        System.setProperty("remoteconfig.data", "stubs/data/remoteconfig.json");
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signInWithCustomToken("+919876543210");
        AppData.resetState();
        HomeFragment.lastDocument = null;
    }

    /** Starts the main screen and waits until its home feed holds the store's sections. */
    static HomeFragment openHome() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // The fragment is looked up after the wait, and the layout runs once the sections are
        // there, so the rows are bound.
        waitForHomeSections();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main2_framelayout);
        layout(main.getWindow().getDecorView());
        return home;
    }

    static void waitForHomeSections() {
        // The first section must hold items. A list of empty sections does not count.
        waitFor(() -> !AppData.homeSections.isEmpty() && !AppData.homeSections.get(0).isEmpty());
    }

    /** Scrolls the feed to a section and returns its row, laid out and bound. */
    static View section(HomeFragment home, int position) {
        // rows take their height once bound, so a long jump can stop short of the row: scroll again until it is there
        waitFor(() -> {
            home.homeRecycler.scrollToPosition(position);
            layout(home.requireActivity().getWindow().getDecorView());
            return home.homeRecycler.findViewHolderForAdapterPosition(position) != null;
        });
        return home.homeRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Builds and shows the activity that a screen asked to start. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A screen that asked for a different activity fails here instead of starting the given
        // type anyway.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * This polls for up to 30 s of wall time. Each round first moves the main looper 100 ms of
     * fake time, then checks the condition. The 20 ms sleep gives work off the main thread time to
     * post its result. An interrupt becomes a test failure, never a silent return.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /**
     * This is the same 540x960 box that shot() draws. idle() then runs whatever the layout posted
     * to the main looper.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 540, 960);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a screen at 540x960 on white into target/shots/NAME.png, for looking at. */
    public static void shot(View view, String name) throws Exception {
        // This can run when the folder already exists, and that case is fine.
        new File("target/shots").mkdirs();
        shot(view, new File("target/shots/" + name + ".png"));
    }

    /**
     * The view is measured and laid out again because it may have changed since the last layout.
     * Animations are ended before drawing. A new ARGB_8888 bitmap starts transparent, so it is
     * erased to white to give the PNG a white background. PNG is lossless, so the quality value
     * 100 has no effect.
     */
    static void shot(View view, File file) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 540, 960);
        endAnimations(view);
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void shot(Activity activity, String name) throws Exception {
        shot(activity.getWindow().getDecorView(), name);
    }

    // Fade-ins read the window's drawing clock, which a test's own draw() does not move: end them.
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setLayoutAnimation(null);
            // Children can run their own animations, so the whole tree is walked and each view is
            // cleared.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }
}
