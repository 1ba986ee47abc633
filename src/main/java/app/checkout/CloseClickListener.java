package app.checkout;

import android.view.View;

/**
 * The contact dialog's close text: closes the dialog.
 */
public class CloseClickListener implements View.OnClickListener {
    public final ContactUsFragment form;

    public CloseClickListener(ContactUsFragment contactUsFragment) {
        this.form = contactUsFragment;
    }

    @Override
    public void onClick(View view) {
        // contactDialog is read at click time, so it must exist before the close text can be
        // tapped.
        form.contactDialog.dismiss();
    }
}
