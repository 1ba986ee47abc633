// Stand-in for AwesomeValidation 4.x (not served on Maven Central here): a rule that decides by
// itself whether its view is valid.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

public interface CustomValidation {
    boolean compare(ValidationHolder validationHolder);
}
