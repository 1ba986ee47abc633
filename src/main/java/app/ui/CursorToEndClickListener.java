/*
 * On click, puts the cursor after the last character of the OTP field and then forwards the click
 * to the field's clickListener, if one is set.
 */
package app.ui;

import android.view.View;

import com.mobile.solution.utils.OtpEditText;

public class CursorToEndClickListener implements View.OnClickListener {

    private final OtpEditText editText;

    public CursorToEndClickListener(OtpEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setSelection(editText.getText().length());
        if (editText.clickListener != null)
            editText.clickListener.onClick(v);
    }
}
