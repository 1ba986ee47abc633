/*
 * Reports a failed task for WalletActivity by showing the exception's message as an error toast on
 * that activity.
 */
package app.checkout;

import android.widget.Toast;
import com.mobile.solution.WalletActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public class WalletFailureListener implements OnFailureListener {
    public final WalletActivity activity;

    public WalletFailureListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        DynamicToast.makeError(activity, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
    }
}
