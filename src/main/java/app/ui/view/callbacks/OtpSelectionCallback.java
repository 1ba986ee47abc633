package app.ui.view.callbacks;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.mobile.solution.utils.OtpEditText;

/**
 * Selection callback of the OTP field: it opens no copy/paste menu, so a code is only typed.
 */
public class OtpSelectionCallback implements ActionMode.Callback {

    /**
     * The field is not kept, because the callback needs no state.
     */
    public OtpSelectionCallback(OtpEditText editText) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false cancels the action mode, so the copy/paste bar never appears.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
