package app.news.listeners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.mobile.solution.news.ActivityWebViewImage;

import com.pranavpandey.android.dynamic.toasts.DynamicToast;

/**
 * Shows any permission request error to the user as a short toast.
 */
public class PermissionErrorListener implements PermissionRequestErrorListener {
    public final ActivityWebViewImage activity;

    public PermissionErrorListener(ActivityWebViewImage activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DexterError error) {
        DynamicToast.makeWarning(activity.getApplicationContext(), "Error occurred! " + error.toString(),
                Toast.LENGTH_SHORT).show();
    }
}
