package com.mobile.solution;

import com.android.volley.Response;
import app.checkout.VerifyClickListener;

// Enables the verify button once the OTP request has succeeded.
public class OtpSendListener implements Response.Listener {
    public final OTPverificationActivity activity;

    public OtpSendListener(OTPverificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object message) {
        // Until this runs the button has no listener, so taps before the SMS is sent do nothing.
        activity.verifyButton.setOnClickListener(new VerifyClickListener(this));
    }
}
