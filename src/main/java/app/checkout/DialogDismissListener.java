/*
 * Dialog button listener whose only action is to dismiss the clicked dialog; the fragment argument
 * is not kept.
 */
package app.checkout;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(ContactUsFragment contactUsFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
