// Stand-in for AwesomeValidation 4.x (not served on Maven Central here): one rule of
// AwesomeValidation, handed to custom rules with its view and error message.
package com.basgeekball.awesomevalidation;

import android.view.View;

import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;

import java.util.regex.Pattern;

public class ValidationHolder {
    final View view;
    final String errMsg;
    final Pattern pattern;
    final CustomValidation customValidation;
    final CustomValidationCallback customValidationCallback;
    final CustomErrorReset customErrorReset;

    ValidationHolder(View view, String errMsg, Pattern pattern, CustomValidation customValidation,
                     CustomValidationCallback customValidationCallback, CustomErrorReset customErrorReset) {
        this.view = view;
        this.errMsg = errMsg;
        this.pattern = pattern;
        this.customValidation = customValidation;
        this.customValidationCallback = customValidationCallback;
        this.customErrorReset = customErrorReset;
    }

    public View getView() {
        return view;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
