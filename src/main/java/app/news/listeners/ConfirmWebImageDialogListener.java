/*
 * Handles a dialog button on the web image screen by closing the dialog, then opening the app's
 * settings through the activity.
 */
package app.news.listeners;

import android.content.DialogInterface;

import com.mobile.solution.news.ActivityWebViewImage;

public class ConfirmWebImageDialogListener implements DialogInterface.OnClickListener {
    public final ActivityWebViewImage activity;

    public ConfirmWebImageDialogListener(ActivityWebViewImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before the settings screen is opened.
        dialog.cancel();
        ActivityWebViewImage.openAppSettings(activity);
    }
}
