/*
 * Runs when ContactUsFragment's contact dialog is dismissed. If the email was sent, it clears the
 * name and message fields, puts their hints back, disables the send button and confirms with a
 * toast. Otherwise it only shows an error toast. In both cases it then dismisses the fragment's
 * contactDialog.
 */
package app.checkout;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Toast;

public class ContactDismissListener implements DialogInterface.OnDismissListener {
    public final ContactUsFragment owner;
    public final boolean emailSent;

    public ContactDismissListener(ContactUsFragment owner, boolean emailSent) {
        this.owner = owner;
        this.emailSent = emailSent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (emailSent) {
            this.owner.nameInput.setText(null);
            this.owner.nameInput.setHint("Name");
            this.owner.messageInput.setText(null);
            this.owner.messageInput.setHint("Message");
            this.owner.sendButton.invalidate();
            // The send button is left disabled, with no ripple, a fixed stroke color and a
            // transparent background, until the fragment enables it again.
            this.owner.sendButton.setEnabled(false);
            this.owner.sendButton.setRippleColor(null);
            this.owner.sendButton.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#B8B6B6")));
            this.owner.sendButton.setBackgroundColor(this.owner.getResources().getColor(android.R.color.transparent));
            Toast.makeText(this.owner.getContext(), "Email Sent Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.getContext(), "An error occour, Try later", Toast.LENGTH_SHORT).show();
        }

        this.owner.contactDialog.dismiss();
    }
}
