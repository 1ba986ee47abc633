// Stand-in for AwesomeValidation 4.x (not served on Maven Central here): clears the error of a
// custom rule that passed.
package com.basgeekball.awesomevalidation.utility.custom;

import com.basgeekball.awesomevalidation.ValidationHolder;

public interface CustomErrorReset {
    void reset(ValidationHolder validationHolder);
}
