/*
 * Click handler that dismisses the given dialog and then finishes the custom order activity, so
 * the dialog and its screen close together in one tap.
 */
package app.ui.slider;

import android.app.Dialog;
import android.view.View;

import com.mobile.solution.activities.CustomOrderActivity;

public class CustomOrderCloseListener implements View.OnClickListener {
    public final CustomOrderActivity activity;
    public final Dialog dialog;

    public CustomOrderCloseListener(CustomOrderActivity customOrderActivity, Dialog dialog) {
        this.activity = customOrderActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
