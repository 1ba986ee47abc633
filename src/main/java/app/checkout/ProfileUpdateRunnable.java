/*
 * Runs after a username update succeeds. It restores the form by hiding the progress view and
 * re-enabling the submit button at full opacity, then shows a success toast. It then opens the
 * main screen in a new task and finishes the current activity with a slide animation.
 */
package app.checkout;

import app.checkout.ProfileSaver.UsernameUpdateListener;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;

import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public class ProfileUpdateRunnable implements Runnable {
    public final UsernameUpdateListener outer;

    public ProfileUpdateRunnable(UsernameUpdateListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.owner.progressView.setVisibility(View.GONE);
        outer.owner.submitButton.setEnabled(true);
        outer.owner.submitButton.setAlpha(1f);
        DynamicToast.makeSuccess(outer.owner.context, "Username Updated Successfully!", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(outer.owner.context, Main2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outer.owner.context.startActivity(intent);
        outer.owner.activity.finish();
        // Called right after finish() so that the slide-in and slide-out animation applies to this
        // screen's exit.
        outer.owner.activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slideout_from_left);
    }
}
