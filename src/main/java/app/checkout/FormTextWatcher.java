package app.checkout;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each text change asks the form to update the send button.
 */
public class FormTextWatcher implements TextWatcher {
    public final ContactUsFragment form;

    public FormTextWatcher(ContactUsFragment contactUsFragment) {
        this.form = contactUsFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        ContactUsFragment.updateSendButton(form);
    }

    @Override
    public void afterTextChanged(Editable editable) {}
}
