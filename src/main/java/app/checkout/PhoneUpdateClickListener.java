package app.checkout;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.b.c.q.k_2;
import d.i.d.m.l_2;
import d.i.d.m.m_2;
import d.i.d.m.n_2;
import d.i.d.m.w;
import d.i.d.m.x;

public class PhoneUpdateClickListener implements View.OnClickListener {
    public final UpdateInfoFragment owner;

    public PhoneUpdateClickListener(UpdateInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Reuse a stored credential when one exists; otherwise build one from the verification id
        // and the typed OTP.
        w credential;
        if (owner.secondCredential == null) {
            credential = x.a(owner.secondVerificationId, owner.otpInput.getText().toString());
        } else {
            credential = owner.secondCredential;
        }
        i_2<Void> task = owner.currentUser.S0(credential);
        task.d(k_2.a, new d_2<Void>() {
            @Override
            public void a(i_2<Void> task) {
                if (task.t()) {
                    // The timer and OTP dialog are reset only when a timer is still running; with
                    // no timer the dialog is left as it is.
                    CountDownTimer resendTimer = owner.resendTimer;
                    if (resendTimer != null) {
                        resendTimer.cancel();
                        owner.resendTimer = null;
                        // Restores the resend countdown to 30 for the next OTP attempt.
                        owner.resendCountdown = 30;
                        owner.otpDialog.dismiss();
                    }
                    Toast.makeText(owner, "Phone Number successfully updated", Toast.LENGTH_SHORT).show();
                    // phoneChanged is set before saveProfile so the save can see that the number
                    // changed.
                    owner.phoneChanged = true;
                    owner.saveProfile(owner.currentUser);
                } else if (task.o() instanceof n_2) {
                    Toast.makeText(owner, "User Already Exist with this number", Toast.LENGTH_SHORT).show();
                } else if (task.o() instanceof m_2) {
                    Toast.makeText(owner,"For This Operation Its required to recently signed in", Toast.LENGTH_SHORT).show();
                } else if (task.o() instanceof l_2) {
                    Toast.makeText(owner,"user's account has been disabled, deleted, or its credentials are no longer valid", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(owner,"You have typed incorrect otp!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
