// Stand-in for AwesomeValidation 4.x (not served on Maven Central here): shows the error of a
// custom rule that failed.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

public interface CustomValidationCallback {
    void execute(ValidationHolder validationHolder);
}
