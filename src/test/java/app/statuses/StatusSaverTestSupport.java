package app.statuses;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Puts status files in the folders the status saver scans; waits; draws screens. */
final class StatusSaverTestSupport {
    static final String WHATSAPP = "/WhatsApp/Media/.Statuses";
    static final String BUSINESS = "/WhatsApp Business/Media/.Statuses";

    static File putStatus(String folder, String name, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory() + folder, name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Runs the Dexter screen that the status saver starts, as the system would. */
    static void answerPermission() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().contains("Dexter")) {
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next != null) {
            try {
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The grids fade their cells in from the first draw on; a hand-made draw does not advance the window's drawing time, so end the fade. */
    static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 540, 960);
    }

    static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        endAnimations(root);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        new File("/tmp/services2-shots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("/tmp/services2-shots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
