package app.news.listeners;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mobile.solution.news.ActivityWebViewImage;

import java.util.List;

/**
 * Saves the image only when every permission was granted.
 */
public class PermissionsListener implements MultiplePermissionsListener {
    public final ActivityWebViewImage activity;

    public PermissionsListener(ActivityWebViewImage activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            // The saved file is fetched from the image URL as the web view gave it.
            activity.new saveImage(activity).execute(activity.imageUrl);
        }

        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied()) {
            ActivityWebViewImage.showPermissionDialog(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Asks again without first showing a rationale.
        token.continuePermissionRequest();
    }
}
