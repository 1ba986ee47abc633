/*
 * Runs phone-number sign-in through FirebaseUI or lets the user skip it. The sign-in button
 * launches the flow with the phone provider built in onCreate; onActivityResult takes the outcome
 * and, on success, reads the user's USERS document and passes it on to UserDocumentCallback. The
 * static helpers open the next screen, close this one with a slide animation and clear the
 * referral flag.
 */
package com.mobile.solution;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.firebase.ui.auth.AuthUI;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.Helper.BaseActivity;

import app.checkout.AppData;
import app.checkout.UserDocumentCallback;
import com.mobile.solution.preferences.AppPreferences;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneLoginActivity extends BaseActivity {


    /**
     * Request code that ties the FirebaseUI result back to this activity in onActivityResult;
     * results with any other code are not handled there.
     */
    private static final int RC_SIGN_IN = 7171;
    /**
     * Static, so it is shared by every instance for the life of the process; each navigation
     * helper resets it to false once it has acted on it.
     */
    public static boolean referralFlag = false;

    public FirebaseUser currentUser;

    public ImageView skipButton;
    public MaterialButton signInButton;
    public  List<AuthUI.IdpConfig> authProviderConfigs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);;

        skipButton = findViewById(R.id.skipbtnsignin);

        signInButton = findViewById(R.id.signinmaterialbtn);

        FirebaseFirestore.getInstance();

        ArrayList<Object> coutntryIso = new ArrayList<>();
        coutntryIso.add("+91");
        coutntryIso.add("us");

        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // Phone sign-in provider with "in" as the default country
        // The phone provider is the only configured provider; it is built once in onCreate and
        // reused on every click.
        authProviderConfigs = Arrays.asList(
                new AuthUI.IdpConfig.PhoneBuilder().setDefaultCountryIso("in").build()
        );

        // Skipping sign-in goes through navigateToMain, so the referral check applies here too.
        skipButton.setOnClickListener(v -> {
                navigateToMain(this);
        });

        signInButton.setOnClickListener(v -> {

            Intent intent = AuthUI.getInstance().createSignInIntentBuilder()
                    .setAvailableProviders(authProviderConfigs)
                    .setTheme(R.style.phoneVerificationTheme)
                    .build();


           startActivityForResult(intent, RC_SIGN_IN);

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            IdpResponse.fromResultIntent(data);
            // RESULT_OK means FirebaseUI finished sign-in, so FirebaseAuth now holds the signed-in
            // user.
            if (resultCode == RESULT_OK) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // The wait dialog is handed to UserDocumentCallback along with the user and
                // preferences, which continue the flow once the USERS/{uid} read completes on the
                // main thread.
                SpotsDialog progressDialog = new SpotsDialog(this);
                progressDialog.show();
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                AppPreferences sharedPreference = new AppPreferences(this);
                AppData.firestore.collection("USERS").document(user.getUid()).get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new UserDocumentCallback(this, progressDialog, user, sharedPreference));
            } else {
                // Any other result, including the user backing out of the flow, shows an error
                // toast and leaves this screen open.
                DynamicToast.makeError(this, getResources().getString(R.string.failedtosignin), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the main screen and finishes this one. With the referral flag set, Main2Activity
     * starts only when the saved referral latitude is empty; for example a stored latitude of 12.5
     * starts nothing here, yet the activity still finishes and the flag is cleared.
     */
    public static void navigateToMain(PhoneLoginActivity phoneLoginActivity) {
        if (referralFlag) {
            SharedPreferences referralPref = phoneLoginActivity.getSharedPreferences("referral", Context.MODE_PRIVATE);
            referralPref.edit();
            String latitude = referralPref.getString("latitude", "");
            if (latitude.equals("")) {
                Intent intent = new Intent(phoneLoginActivity, Main2Activity.class);
                phoneLoginActivity.startActivity(intent);
            }
            referralFlag = false;
        } else {
            Intent intent = new Intent(phoneLoginActivity, Main2Activity.class);
            phoneLoginActivity.startActivity(intent);
        }
        // Finishing removes the login screen from the back stack; the transition call must follow
        // it to replace the default exit animation.
        phoneLoginActivity.finish();
        phoneLoginActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slideout_from_left);
    }

    /**
     * Both branches open NameAndProfileActivity; the referral branch only adds resetting the flag.
     */
    public static void navigateToNameAndProfile(PhoneLoginActivity phoneLoginActivity) {
        if (referralFlag) {
            SharedPreferences referralPref = phoneLoginActivity.getSharedPreferences("referral", Context.MODE_PRIVATE);
            SharedPreferences.Editor referralditor = referralPref.edit();
            phoneLoginActivity.startActivity(new Intent(phoneLoginActivity, NameAndProfileActivity.class));
            referralFlag = false;
        } else {
            phoneLoginActivity.startActivity(new Intent(phoneLoginActivity, NameAndProfileActivity.class));
        }
        phoneLoginActivity.finish();
        phoneLoginActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slideout_from_left);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
