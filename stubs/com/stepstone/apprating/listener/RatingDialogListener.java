// Stand-in for StepStone's app-rating 1.2 (com.stepstone.apprating:app-rating, not served on Maven
// Central here): the buttons of AppRatingDialog report to this listener.
package com.stepstone.apprating.listener;

public interface RatingDialogListener {
    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
