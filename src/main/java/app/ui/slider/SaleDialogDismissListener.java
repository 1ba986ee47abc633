/*
 * Click handler that only dismisses the given dialog, leaving the sell-old-mobile activity open,
 * unlike the finish handler, which also closes the screen.
 */
package app.ui.slider;

import android.app.Dialog;
import android.view.View;

import com.mobile.solution.activities.SaleOldMobileActivity;

public class SaleDialogDismissListener implements View.OnClickListener {
    public final SaleOldMobileActivity activity;
    public final Dialog dialog;

    public SaleDialogDismissListener(SaleOldMobileActivity saleOldMobileActivity, Dialog dialog) {
        this.activity = saleOldMobileActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
