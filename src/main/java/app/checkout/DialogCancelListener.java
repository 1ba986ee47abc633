/*
 * Cancels the dialog on any button; the fragment given to the constructor is not kept.
 */
package app.checkout;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener(UpdateInfoFragment fragment) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
