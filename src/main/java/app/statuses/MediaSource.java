package app.statuses;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * Which status folders to scan: "w" (WhatsApp), "wb" (WhatsApp Business) or "wball" (both), kept
 * in a preference that MainActivity sets from the folders found; also holds the fragment's item
 * click listener for the status grid.
 */
public class MediaSource {
    public Activity activity;
    public ItemClickListener itemClickListener;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Key in the "wpsaver" preferences that getSource reads.
     */
    public String preferenceKey = "status_source";

    public MediaSource(Activity activity) {
        this.activity = activity;
        preferences = activity.getSharedPreferences("wpsaver", Context.MODE_PRIVATE);
        // One editor is kept for the object's life, and writes through it still need apply or
        // commit.
        editor = preferences.edit();
    }

    public MediaSource(Activity activity, ItemClickListener itemClickListener) {
        this(activity);
        this.itemClickListener = itemClickListener;
    }

    public String getSource() {
        // Before anything is saved, both folders are scanned.
        return preferences.getString(preferenceKey, "wball");
    }

    public boolean hasPrimarySource() {
        // Only the folder's presence is checked, not whether it holds any status.
        return new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses").exists();
    }

    public boolean hasBusinessSource() {
        return new File(Environment.getExternalStorageDirectory() + "/WhatsApp Business/Media/.Statuses").exists();
    }
}
