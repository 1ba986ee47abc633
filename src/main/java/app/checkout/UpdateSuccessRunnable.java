package app.checkout;

import android.content.Context;
import android.content.Intent;

import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;

import com.pranavpandey.android.dynamic.toasts.DynamicToast;

/**
 * Runs after a cart upload succeeds: records the updated value, shows a toast, opens Main2Activity
 * and closes the current screen.
 */
public class UpdateSuccessRunnable implements Runnable {
    public final UpdateCompletionStep parent;

    public UpdateSuccessRunnable(UpdateCompletionStep step) {
        parent = step;
    }

    @Override
    public void run() {
        AppData.CartUploadTarget target = parent.this$2.this$1.this$0.cartIndex;
        // Set before leaving the screen so the next activity can read the new value.
        AppData.updatedValue = target.val$f;
        Context context = target.val$j;
        DynamicToast.makeSuccess(context, context.getResources().getString(R.string.successfullyupdated), 0).show();
        Intent intent = new Intent(parent.this$2.this$1.this$0.cartIndex.val$j, Main2Activity.class);
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(268435456);
        parent.this$2.this$1.this$0.cartIndex.val$j.startActivity(intent);
        // Finish the old activity only after the start request, then set the transition, which
        // must follow finish() to apply to this exit.
        parent.this$2.this$1.this$0.cartIndex.val$g.finish();
        parent.this$2.this$1.this$0.cartIndex.val$g.overridePendingTransition(R.anim.slide_from_right, R.anim.slideout_from_left);
    }
}
