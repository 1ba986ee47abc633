package app.checkout;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.mobile.solution.OTPverificationActivity;
import com.mobile.solution.OtpSendListener;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

/**
 * Verify button of the OTP screen, bound once the SMS is sent: only the code that was sent
 * verifies the number (the screen then closes with RESULT_OK).
 */
public class VerifyClickListener implements View.OnClickListener {
    public final OtpSendListener sender;

    public VerifyClickListener(OtpSendListener sender) {
        this.sender = sender;
    }

    @Override
    public void onClick(View v) {
        OTPverificationActivity activity = sender.activity;
        // The typed code is trimmed, so surrounding spaces don't fail it. It must otherwise equal
        // sentCode exactly.
        if (activity.otpInput.getText().toString().trim().equals(activity.sentCode)) {
            DynamicToast.makeSuccess(activity, "Phone number verified", Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the caller the number is verified. A wrong code leaves the screen
            // open for another try.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.otpInput.setError("Wrong verification code");
        }
    }
}
