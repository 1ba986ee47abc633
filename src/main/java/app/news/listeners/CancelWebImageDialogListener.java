/*
 * Handles a dialog button on the web image screen by only cancelling the dialog that was clicked,
 * whichever button was pressed.
 */
package app.news.listeners;

import android.content.DialogInterface;

import com.mobile.solution.news.ActivityWebViewImage;

public class CancelWebImageDialogListener implements DialogInterface.OnClickListener {
    public final ActivityWebViewImage activity;

    public CancelWebImageDialogListener(ActivityWebViewImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses cancel rather than dismiss, so a cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
