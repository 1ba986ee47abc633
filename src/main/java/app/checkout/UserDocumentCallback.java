package app.checkout;

import android.widget.Toast;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.mobile.solution.PhoneLoginActivity;
import com.mobile.solution.preferences.AppPreferences;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import dmax.dialog.SpotsDialog;

/**
 * After sign-in: a user with a USERS document goes to the main screen, a new one to the profile
 * screen.
 */
public class UserDocumentCallback implements OnCompleteListener<DocumentSnapshot> {
    public final PhoneLoginActivity activity;
    public final SpotsDialog progressDialog;
    public final FirebaseUser user;
    public final AppPreferences preferences;

    public UserDocumentCallback(PhoneLoginActivity activity, SpotsDialog progressDialog, FirebaseUser user, AppPreferences preferences) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.user = user;
        this.preferences = preferences;
    }

    @Override
    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
        // Dismissed first so the dialog closes on failure as well as on success.
        progressDialog.dismiss();
        if (!task.isSuccessful()) {
            // On failure the user stays on the login screen with the error message.
            DynamicToast.makeError(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
        } else if (task.getResult().exists()) {
            // An existing USERS document means a returning user.
            PhoneLoginActivity.navigateToMain(activity);
        } else {
            // No document means a first sign-in, so the name and profile are asked for next.
            PhoneLoginActivity.navigateToNameAndProfile(activity);
        }
    }
}
