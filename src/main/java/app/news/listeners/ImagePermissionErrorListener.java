/*
 * Shows a short toast with Dexter's error text when a permission request itself fails, for example
 * when another request is still running, as opposed to the user denying it.
 */
package app.news.listeners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.mobile.solution.news.ActivityFullScreenImage;

public class ImagePermissionErrorListener implements PermissionRequestErrorListener {

    public final ActivityFullScreenImage activity;

    public ImagePermissionErrorListener(ActivityFullScreenImage activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DexterError error) {
        // The application context is used, so the toast does not depend on the activity's window.
        Toast.makeText(activity.getApplicationContext(), "Error occurred! " + error.toString(), Toast.LENGTH_SHORT)
                .show();
    }
}
