package app.checkout;

import android.view.View;

/**
 * The contact dialog's send button: mails the form.
 */
public class SendClickListener implements View.OnClickListener {
    public final ContactUsFragment form;

    public SendClickListener(ContactUsFragment contactUsFragment) {
        this.form = contactUsFragment;
    }

    @Override
    public void onClick(View view) {
        // All the work is done in ContactUsFragment.sendMessage; this only passes the form.
        ContactUsFragment.sendMessage(form);
    }
}
