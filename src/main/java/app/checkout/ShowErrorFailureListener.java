package app.checkout;

import android.app.Dialog;
import android.content.Context;

import d.i.b.c.q.e_2;
import d.n.a.a.a.e.a;

/**
 * On task failure, dismisses the dialog and shows the exception message in a toast.
 */
public final class ShowErrorFailureListener implements e_2 {
    public final Dialog dialog;
    public final Context context;

    public ShowErrorFailureListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void c(Exception e) {
        this.dialog.dismiss();
        String message = e.getMessage();
        ((a) d.n.a.a.a.a.b(this.context, message, 0)).a.show();
    }
}
