/*
 * Shows the number a code was sent to, generates a random six-digit code and posts it with that
 * number to an SMS endpoint through Volley. The code is kept in sentCode for checking later. On
 * success OtpSendListener attaches the verify action to the button; on failure the screen closes
 * with an error toast.
 */
package com.mobile.solution;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.solution.Helper.BaseActivity;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class OTPverificationActivity extends BaseActivity {

    public TextView phoneText;
    public EditText otpInput;
    public Button verifyButton;
    public String mobileNo;
    // the code sent by SMS, that VerifyClickListener checks the typed one against
    public String sentCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        phoneText = findViewById(R.id.phone_no);
        otpInput = findViewById(R.id.otp);
        verifyButton = findViewById(R.id.verify_btn);

        // Read from the launching intent before the request is built, so it is both shown and
        // available to getParams as the numbers value.
        mobileNo = getIntent().getStringExtra("mobileNo");
        phoneText.setText(getResources().getString(R.string.verificationcodesentto) + mobileNo);

        final int min = 111111;
        final int max = 888888;
        // nextInt(888888) yields 0 to 888887, so adding 111111 gives codes from 111111 to 999998,
        // always six digits.
        final int random = new SecureRandom().nextInt(max) + min;
        sentCode = String.valueOf(random);

        // The endpoint can be overridden with the sms.url system property; otherwise the built-in
        // default is used.
        Request request = new StringRequest(Request.Method.POST, System.getProperty("sms.url", "https://www.fast2sms.com/dev/bulk"),
                new OtpSendListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error closes this screen and reports the failure with a toast.
                finish();
                DynamicToast.makeError(OTPverificationActivity.this, "Failed to send the OTP verification code", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("authorization", "YOUR_API_KEY");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("sender_id", "FSTSMS");
                params.put("language", "english");
                params.put("route", "qt");
                params.put("numbers", mobileNo);
                params.put("message", "17426");
                params.put("variables", "{#BB#}");
                // The same value stored in sentCode is sent here, so the typed code can be
                // compared against it.
                params.put("variables_values", String.valueOf(random));
                return params;
            }
        };

        // A 6-second timeout with zero retries, so a slow send fails once instead of possibly
        // posting the same code a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                0,
                1.0F
        ));
        Volley.newRequestQueue(this).add(request);
    }
}
