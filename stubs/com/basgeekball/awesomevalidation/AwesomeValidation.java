// Stand-in for AwesomeValidation 4.x (com.basgeekball:awesome-validation, not served on Maven
// Central here): regex rules check the text of a TextInputLayout (or EditText) and set or clear its
// error; custom rules run their own check, error and reset callbacks. validate() runs every rule.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {
    private static boolean autoFocusOnFirstFailure = true;
    private final List<ValidationHolder> holders = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
    }

    public static void disableAutoFocusOnFirstFailure() {
        autoFocusOnFirstFailure = false;
    }

    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        holders.add(new ValidationHolder(activity.findViewById(viewId), activity.getString(errMsgId),
                Pattern.compile(regex), null, null, null));
    }

    public void addValidation(Activity activity, int viewId, CustomValidation customValidation,
                              CustomValidationCallback customValidationCallback,
                              CustomErrorReset customErrorReset, int errMsgId) {
        holders.add(new ValidationHolder(activity.findViewById(viewId), activity.getString(errMsgId), null,
                customValidation, customValidationCallback, customErrorReset));
    }

    public boolean validate() {
        View firstFailure = null;
        for (ValidationHolder holder : holders) {
            boolean valid;
            if (holder.customValidation != null) {
                valid = holder.customValidation.compare(holder);
                if (valid) {
                    holder.customErrorReset.reset(holder);
                } else {
                    holder.customValidationCallback.execute(holder);
                }
            } else {
                EditText editText = holder.view instanceof TextInputLayout
                        ? ((TextInputLayout) holder.view).getEditText() : (EditText) holder.view;
                valid = holder.pattern.matcher(editText.getText()).matches();
                String error = valid ? null : holder.errMsg;
                if (holder.view instanceof TextInputLayout) {
                    ((TextInputLayout) holder.view).setError(error);
                } else {
                    editText.setError(error);
                }
            }
            if (!valid && firstFailure == null) {
                firstFailure = holder.view;
            }
        }
        if (firstFailure != null && autoFocusOnFirstFailure) {
            firstFailure.requestFocus();
        }
        return firstFailure == null;
    }
}
