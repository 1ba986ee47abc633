// Stand-in for AwesomeValidation 4.x (com.basgeekball:awesome-validation, not served on Maven Central
// here): the validation styles; the stand-in reports errors the TEXT_INPUT_LAYOUT way for all.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC, COLORATION, UNDERLABEL, TEXT_INPUT_LAYOUT
}
