/*
 * Handles the click that confirms a phone number change for the signed-in user of
 * UpdateInfoFragment. It uses the fragment's ready credential when one is held; otherwise it
 * builds one from the stored verification id and the typed OTP. The result of updatePhoneNumber
 * comes back on the main thread. Success stops the resend timer, flags the change and saves the
 * profile, while each failure type gets its own toast.
 */
package app.checkout;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

public class PhoneUpdateClickListener implements View.OnClickListener {
    public final UpdateInfoFragment owner;

    public PhoneUpdateClickListener(UpdateInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PhoneAuthCredential credential;
        // Without a credential already held, the OTP text typed by the user is paired with
        // secondVerificationId.
        if (owner.secondCredential == null) {
            credential = PhoneAuthProvider.getCredential(owner.secondVerificationId, owner.otpInput.getText().toString());
        } else {
            credential = owner.secondCredential;
        }
        Task<Void> task = owner.currentUser.updatePhoneNumber(credential);
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    CountDownTimer resendTimer = owner.resendTimer;
                    // The countdown reset to 30 and the OTP dialog dismissal happen only when a
                    // resend timer is still running.
                    if (resendTimer != null) {
                        resendTimer.cancel();
                        owner.resendTimer = null;
                        owner.resendCountdown = 30;
                        owner.otpDialog.dismiss();
                    }
                    Toast.makeText(owner.getContext(), "Phone Number successfully updated", Toast.LENGTH_SHORT).show();
                    owner.phoneChanged = true;
                    // phoneChanged is set before saveProfile, so the save sees the new state.
                    owner.saveProfile(owner.currentUser);
                } else if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                    Toast.makeText(owner.getContext(), "User Already Exist with this number", Toast.LENGTH_SHORT).show();
                } else if (task.getException() instanceof FirebaseAuthRecentLoginRequiredException) {
                    Toast.makeText(owner.getContext(), "For This Operation Its required to recently signed in", Toast.LENGTH_SHORT).show();
                } else if (task.getException() instanceof FirebaseAuthInvalidUserException) {
                    Toast.makeText(owner.getContext(), "user's account has been disabled, deleted, or its credentials are no longer valid", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(owner.getContext(), "You have typed incorrect otp!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
