/*
 * Handles a dialog button on the full-screen image screen by closing the dialog, then opening the
 * app's settings through the activity.
 */
package app.news.listeners;

import android.content.DialogInterface;

import com.mobile.solution.news.ActivityFullScreenImage;

public class ConfirmImageDialogListener implements DialogInterface.OnClickListener {
    public final ActivityFullScreenImage activity;

    public ConfirmImageDialogListener(ActivityFullScreenImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before the settings screen is opened.
        dialog.cancel();
        ActivityFullScreenImage.openAppSettings(activity);
    }
}
