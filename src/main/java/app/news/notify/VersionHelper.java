/*
 * Holds a context and a callback, and reads the app's version name reduced to digits and dots.
 * Builder only stores a context and a callback field; it produces no VersionHelper.
 */
package app.news.notify;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionHelper {

    public Context context;
    public VersionHelper.Callback callback;

    public VersionHelper(Context context, VersionHelper.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Reads from the context passed in, not the stored field.
     */
    public final String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;

            // Removes every letter and hyphen, e.g. "1.4.2-beta" becomes "1.4.2". If the package
            // lookup throws, this is skipped and the empty string is returned.
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            // the version read so far is returned
        }

        return result;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public VersionHelper.Callback callback;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public interface Callback {
    }

}
