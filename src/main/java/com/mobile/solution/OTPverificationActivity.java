package com.mobile.solution;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.solution.Helper.BaseActivity;

import d.c.b.f_2;
import d.c.b.n_2;
import d.c.b.p_2;
import d.c.b.t;
import d.c.b.v.h_2;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class OTPverificationActivity extends BaseActivity {

    public TextView phoneText;
    public EditText otpInput;
    public Button verifyButton;
    public String mobileNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        phoneText = findViewById(R.id.phone_no);
        otpInput = findViewById(R.id.otp);
        verifyButton = findViewById(R.id.verify_btn);

        mobileNo = getIntent().getStringExtra("mobileNo");
        phoneText.setText(getResources().getString(R.string.verificationcodesentto) + mobileNo);

        final int min = 111111;
        final int max = 888888;
        final int random = new SecureRandom().nextInt(max) + min;

        n_2 request = new h_2(1, "https://www.fast2sms.com/dev/bulk",
                new OtpSendListener(this), new p_2.a() {
            @Override
            public void a(t volleyError) {
                finish();
                ((d.n.a.a.a.e.a) d.n.a.a.a.a.b(OTPverificationActivity.this, "Failed to send the OTP verification code", 0)).a.show();
            }
        }) {
            @Override
            public Map<String, String> k() {
                Map<String, String> params = new HashMap<>();
                params.put("authorization", "YOUR_API_KEY");
                return params;
            }

            @Override
            public Map<String, String> m() {
                Map<String, String> params = new HashMap<>();
                params.put("sender_id", "FSTSMS");
                params.put("language", "english");
                params.put("route", "qt");
                params.put("numbers", mobileNo);
                params.put("message", "17426");
                params.put("variables", "{#BB#}");
                params.put("variables_values", String.valueOf(random));
                return params;
            }
        };

        request.n = new f_2(
                6000,
                0,
                1.0F
        );
        f.a0.t.J0(this).a(request);
    }
}
