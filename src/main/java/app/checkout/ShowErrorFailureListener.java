/*
 * Handles a failed Task by dismissing the given dialog and showing the exception's message as an
 * error toast.
 */
package app.checkout;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public final class ShowErrorFailureListener implements OnFailureListener {
    public final Dialog dialog;
    public final Context context;

    public ShowErrorFailureListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onFailure(Exception e) {
        // The dialog is closed before the toast, so a failed task does not leave it open on
        // screen.
        this.dialog.dismiss();
        String message = e.getMessage();
        DynamicToast.makeError(this.context, message, Toast.LENGTH_SHORT).show();
    }
}
