/*
 * Ends the profile-save flow by reading the ProfileSaver reached through its UpdateCompletionStep
 * for its imageUrl, context and activity. The URL is copied into AppData before Main2Activity
 * starts, and the current activity finishes last with a slide transition.
 */
package app.checkout;

import app.checkout.ProfileSaver.UpdateCompletionStep;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;

import com.pranavpandey.android.dynamic.toasts.DynamicToast;

/**
 * Runs after a profile with a photo is saved: records the photo URL, shows a toast, opens Main2Activity
 * and closes the current screen.
 */
public class UpdateSuccessRunnable implements Runnable {
    public final UpdateCompletionStep parent;

    public UpdateSuccessRunnable(UpdateCompletionStep step) {
        parent = step;
    }

    @Override
    public void run() {
        ProfileSaver target = parent.target;
        AppData.profileUrl = target.imageUrl;
        Context context = target.context;
        DynamicToast.makeSuccess(context, context.getResources().getString(R.string.successfullyupdated), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(parent.target.context, Main2Activity.class);
        // NEW_TASK lets the intent start from a Context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        parent.target.context.startActivity(intent);
        parent.target.activity.finish();
        // Called right after finish so the closing screen uses these slide animations instead of
        // the default ones.
        parent.target.activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slideout_from_left);
    }
}
