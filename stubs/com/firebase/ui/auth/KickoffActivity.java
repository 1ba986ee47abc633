// Stand-in for FirebaseUI Auth's sign-in screen (firebase-ui-auth is not served here; see AuthUI):
// built in code, no layout resources. An EditText (id android.R.id.edit) takes the phone number,
// national numbers are read in the provider's default country; the button (id android.R.id.button1)
// signs that number in through FirebaseAuth and finishes with RESULT_OK and an IdpResponse extra
// (IdpResponse.fromResultIntent). An invalid number gets an error on the field; Back cancels.
// Needs a manifest entry: <activity android:name="com.firebase.ui.auth.KickoffActivity"/>
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Locale;

public class KickoffActivity extends Activity {
    static final String EXTRA_THEME = "extra_theme";
    static final String EXTRA_COUNTRY_ISO = "extra_country_iso";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        String countryIso = getIntent().getStringExtra(EXTRA_COUNTRY_ISO);
        String region = countryIso != null ? countryIso : Locale.getDefault().getCountry();

        EditText phoneInput = new EditText(this);
        phoneInput.setId(android.R.id.edit);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setHint("Phone number");
        Button verifyButton = new Button(this);
        verifyButton.setId(android.R.id.button1);
        verifyButton.setText("Verify phone number");
        verifyButton.setOnClickListener(v -> {
            String phoneNumber = PhoneNumberUtils.formatNumberToE164(phoneInput.getText().toString(), region);
            if (phoneNumber == null) {
                phoneInput.setError("Enter a valid phone number");
                return;
            }
            // The number is signed in at once, with no SMS code. The library's phone flow sends a
            // code and checks it first.
            FirebaseAuth.getInstance().signInWithCustomToken(phoneNumber);
            setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_IDP_RESPONSE, new IdpResponse("phone", phoneNumber)));
            finish();
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(phoneInput);
        layout.addView(verifyButton);
        setContentView(layout);
    }
}
