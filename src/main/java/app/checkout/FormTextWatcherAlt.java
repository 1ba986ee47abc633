package app.checkout;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Same as FormTextWatcher: every change updates the send button.
 */
public class FormTextWatcherAlt implements TextWatcher {
    public final ContactUsFragment form;

    public FormTextWatcherAlt(ContactUsFragment contactUsFragment) {
        this.form = contactUsFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        ContactUsFragment.updateSendButton(form);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
