/*
 * Click handler that only dismisses the given dialog and leaves the custom order activity running,
 * unlike the close handler, which also finishes it.
 */
package app.ui.slider;

import android.app.Dialog;
import android.view.View;

import com.mobile.solution.activities.CustomOrderActivity;

public class OrderDialogDismissListener implements View.OnClickListener {
    public final CustomOrderActivity activity;
    public final Dialog dialog;

    public OrderDialogDismissListener(CustomOrderActivity customOrderActivity, Dialog dialog) {
        this.activity = customOrderActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
