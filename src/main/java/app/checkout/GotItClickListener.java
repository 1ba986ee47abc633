package app.checkout;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mobile.solution.MainActivity;
import com.mobile.solution.StartActivity;

/**
 * Closes the referral welcome dialog and goes on as a plain start: the language on first launch,
 * onboarding otherwise.
 */
public class GotItClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public GotItClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first in both branches, so it never stays behind the language
        // dialog or the next activity.
        dialog.dismiss();
        if (activity.appPrefs.isFirstTimeLaunch()) {
            activity.languageDialog.show();
        } else {
            activity.startActivity(new Intent(activity, StartActivity.class));
            // finish() drops MainActivity, so back from StartActivity does not return here.
            activity.finish();
        }
    }
}
