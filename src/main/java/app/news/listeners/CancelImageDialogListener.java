/*
 * Handles a dialog button on the full-screen image screen by only cancelling the dialog that was
 * clicked, whichever button was pressed.
 */
package app.news.listeners;

import android.content.DialogInterface;

import com.mobile.solution.news.ActivityFullScreenImage;

public class CancelImageDialogListener implements DialogInterface.OnClickListener {
    public final ActivityFullScreenImage activity;

    public CancelImageDialogListener(ActivityFullScreenImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses cancel rather than dismiss, so a cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
