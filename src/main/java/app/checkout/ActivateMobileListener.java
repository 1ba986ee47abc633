package app.checkout;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.ActivateMobileActivity;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.b.c.q.k_2;
import d.i.d.d0.j_2;
import d.i.d.t.n_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs after the purchase slip upload and then saves the activation record under the current
 * user's id.
 */
public class ActivateMobileListener implements d_2<d.i.d.d0.i0.b> {

    public final ActivateMobileActivity activity;
    public final j_2 storageRef;

    public ActivateMobileListener(ActivateMobileActivity activity, j_2 storageRef) {
        this.activity = activity;
        this.storageRef = storageRef;
    }

    @Override
    public void a(i_2<d.i.d.d0.i0.b> task) {
        if (task.t()) {
            // The download URL is only available once the upload has finished, so the document is
            // written inside this second callback.
            storageRef.c().d(k_2.a, new d_2<Uri>() {
                @Override
                public void a(@NonNull i_2<Uri> task) {
                    if (task.t()) {
                        Uri downloadUri = task.p();

                        Map<String, Object> mobileDetails = new HashMap<>();
                        // The field values are read from the inputs at completion time, so edits
                        // made while uploading are what gets saved.
                        mobileDetails.put("fullname", activity.nameInput.getText().toString());
                        mobileDetails.put("mobile_model", activity.modelInput.getText().toString());
                        mobileDetails.put("mobile_imei", activity.imeiInput.getText().toString());
                        mobileDetails.put("purchase_slip", downloadUri.toString());

                        // The document id is the signed-in user's id, so a second submission
                        // overwrites the first rather than adding a record.
                        n_2.c().a("MOBILE_ACTIVATE")
                                .n(((d.i.d.m.e0.i0) FirebaseAuth.getInstance().f_4).c.b)
                                .e(mobileDetails)
                                .d(k_2.a, new ActivateSuccessListener(activity));
                    } else {
                        // restore view
                        activity.sendButton.setEnabled(true);
                        // Both failure paths re-enable the button and hide the progress bar so the
                        // user can try again.
                        activity.sendButton.setAlpha(1f);
                        activity.progressBar.setVisibility(View.GONE);
                        // show error
                        String error = task.o().getMessage();
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // restore view
            activity.sendButton.setEnabled(true);
            activity.sendButton.setAlpha(1f);
            activity.progressBar.setVisibility(View.GONE);
            // show error
            String error = task.o().getMessage();
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }
}
