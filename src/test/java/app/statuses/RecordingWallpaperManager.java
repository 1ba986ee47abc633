package app.statuses;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/** Keeps the wallpaper set from a stream; Robolectric 4.18's own WallpaperManager shadow refers to SDK 36 classes. */
@Implements(WallpaperManager.class)
public class RecordingWallpaperManager {
    /**
     * Static so the test can read the decoded bitmap back after setStream. It holds only the image
     * from the most recent stream.
     */
    static Bitmap wallpaper;

    @Implementation
    protected void setStream(InputStream data) {
        wallpaper = BitmapFactory.decodeStream(data);
    }
}
