package com.mobile.solution;

import d.c.b.p_2;
import app.checkout.VerifyClickListener;

// Enables the verify button once the OTP request has succeeded.
public class OtpSendListener implements p_2.b {
    public final OTPverificationActivity activity;

    public OtpSendListener(OTPverificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object message) {
        activity.verifyButton.setOnClickListener(new VerifyClickListener(this));
    }
}
