package app.statuses;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Puts status files in the folders the status saver scans; opens the screens they start. */
final class StatusSaverTestSupport {
    /**
     * These paths are appended to the external storage directory, so each starts with a slash.
     */
    static final String WHATSAPP = "/WhatsApp/Media/.Statuses";
    static final String BUSINESS = "/WhatsApp Business/Media/.Statuses";

    /**
     * Writes a 40 by 40 JPEG of one colour at quality 90. Missing parent folders are created, and
     * an existing file is overwritten.
     */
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
        // Skips other queued intents. If no Dexter intent is queued, only the main looper is
        // idled.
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

    static void layout(View view) {
        // Measures to exactly 540 by 960 pixels and lays the view out at that size from the top
        // left.
        view.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 540, 960);
    }
}
