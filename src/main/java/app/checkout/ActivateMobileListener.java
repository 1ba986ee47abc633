/*
 * Handles the end of a purchase-slip upload. On success it asks the same storage reference for its
 * download URL, then writes the activity's name, model and IMEI inputs plus that URL to a
 * Firestore document keyed by the signed-in user's uid, and hands the write result to
 * MobileActivationCallback. If either the upload or the URL lookup fails, it re-enables the send
 * button, hides the progress bar and shows the error message in a toast.
 */
package app.checkout;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.ActivateMobileActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class ActivateMobileListener implements OnCompleteListener<UploadTask.TaskSnapshot> {

    public final ActivateMobileActivity activity;
    /**
     * Must be the reference the upload went to, since its download URL is what gets stored as the
     * slip link.
     */
    public final StorageReference storageRef;

    public ActivateMobileListener(ActivateMobileActivity activity, StorageReference storageRef) {
        this.activity = activity;
        this.storageRef = storageRef;
    }

    @Override
    public void onComplete(Task<UploadTask.TaskSnapshot> task) {
        if (task.isSuccessful()) {
            // Running the URL callback on the main thread lets it read the activity's input fields
            // and change views directly.
            storageRef.getDownloadUrl().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();

                        Map<String, Object> mobileDetails = new HashMap<>();
                        mobileDetails.put("fullname", activity.nameInput.getText().toString());
                        mobileDetails.put("mobile_model", activity.modelInput.getText().toString());
                        mobileDetails.put("mobile_imei", activity.imeiInput.getText().toString());
                        mobileDetails.put("purchase_slip", downloadUri.toString());

                        // set replaces the whole document for this uid, so a later activation by
                        // the same user overwrites the earlier one; a signed-in user is required
                        // because the uid is read without a check.
                        FirebaseFirestore.getInstance().collection("MOBILE_ACTIVATE")
                                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                .set(mobileDetails)
                                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new MobileActivationCallback(activity));
                    } else {
                        // restore view
                        activity.sendButton.setEnabled(true);
                        activity.sendButton.setAlpha(1f);
                        activity.progressBar.setVisibility(View.GONE);
                        // show error
                        String error = task.getException().getMessage();
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // restore view
            activity.sendButton.setEnabled(true);
            // Same restore as in the URL-failure branch, so the user can send again.
            activity.sendButton.setAlpha(1f);
            activity.progressBar.setVisibility(View.GONE);
            // show error
            String error = task.getException().getMessage();
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }
}
