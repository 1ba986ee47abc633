/*
 * Re-checks the contact form's send button on every text change by calling the static
 * ContactUsFragment.updateSendButton with the fragment given at construction; the before and after
 * hooks do nothing.
 */
package app.checkout;

import android.text.Editable;
import android.text.TextWatcher;

public class FormTextWatcher implements TextWatcher {
    public final ContactUsFragment form;

    public FormTextWatcher(ContactUsFragment contactUsFragment) {
        this.form = contactUsFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        ContactUsFragment.updateSendButton(form);
    }

    @Override
    public void afterTextChanged(Editable editable) {}
}
