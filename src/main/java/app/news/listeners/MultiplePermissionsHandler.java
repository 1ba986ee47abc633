/*
 * Receives the result of a Dexter multi-permission request made from the full-screen image screen.
 * It either starts saving the current image or points the user to a permission dialog.
 */
package app.news.listeners;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mobile.solution.news.ActivityFullScreenImage;
import com.mobile.solution.news.Constant;

import java.util.List;

public class MultiplePermissionsHandler implements MultiplePermissionsListener {

    public final ActivityFullScreenImage activity;

    public MultiplePermissionsHandler(ActivityFullScreenImage activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                   PermissionToken token) {
        // Continues at once without showing a rationale, so the system prompt appears again.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // The download URL is the upload base URL joined directly with the activity's
            // imageName, so imageName must already hold any needed path part.
            activity.new saveImage(activity).execute(Constant.getUploadUrl() + activity.imageName);
        }

        // This is checked separately from the grant above, so a report that grants nothing and has
        // a permanent denial only shows the dialog.
        if (report.isAnyPermissionPermanentlyDenied()) {
            ActivityFullScreenImage.showPermissionDialog(activity);
        }
    }

}
