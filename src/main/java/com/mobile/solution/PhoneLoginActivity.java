package com.mobile.solution;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.Helper.BaseActivity;

import app.checkout.AppData;
import app.checkout.UserDocumentCallback;
import com.mobile.solution.preferences.AppPreferences;

import d.g.a.a.c;
import d.g.a.a.g_2;
import d.g.a.a.t.b.e_2;
import d.i.b.c.q.k_2;
import d.i.d.d_2;
import d.i.d.m.e0.i0;
import d.i.d.m.q_2;
import d.i.d.t.n_2;

import dmax.dialog.SpotsDialog;

import f.a0.t;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Entry screen offering phone sign-in through the auth UI, or skipping straight to the main
 * screen.
 */
public class PhoneLoginActivity extends BaseActivity {


    /**
     * Request code matched in onActivityResult; it must differ from any other request this
     * activity starts.
     */
    private static final int RC_SIGN_IN = 7171;
    /**
     * Static, so it survives across instances; both navigation helpers reset it after use.
     */
    public static boolean referralFlag = false;

    public q_2 firebaseAuth;

    public ImageView skipButton;
    public MaterialButton signInButton;
    public  List<c.a> authProviderConfigs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);;

        skipButton = findViewById(R.id.skipbtnsignin);

        signInButton = findViewById(R.id.signinmaterialbtn);

        // The return value is discarded, so this call only ensures the Firestore instance exists
        // early.
        n_2.c();

        // This list is never read.
        ArrayList<Object> coutntryIso = new ArrayList<>();
        coutntryIso.add("+91");
        coutntryIso.add("us");

        firebaseAuth = FirebaseAuth.getInstance().f_4;

        // Phone sign-in provider with "in" as the default country
        c.a.c_2 phoneBuilder = new c.a.c_2();
        Bundle phoneParams = phoneBuilder.a_4;
        // The default country may only be set when no phone number is already present in the
        // provider params, so all three keys are checked first.
        String[] phoneKeys = {"extra_phone_number", "extra_country_iso", "extra_national_number"};
        for (int i = 0; i < 3; i++) {
            if (phoneParams.containsKey(phoneKeys[i])) {
                throw new IllegalStateException("Cannot overwrite previously set phone number");
            }
        }
        // The country code must pass validation before it is stored as the default.
        if (!e_2.i("in")) {
            throw new IllegalStateException("Invalid country iso: in");
        }
        // Stored in upper case, so "in" becomes "IN".
        phoneBuilder.a_4.putString("extra_country_iso", "in".toUpperCase(Locale.getDefault()));
        ArrayList<String> whitelistedCountries = phoneBuilder.a_4.getStringArrayList("whitelisted_countries");
        ArrayList<String> blacklistedCountries = phoneBuilder.a_4.getStringArrayList("blacklisted_countries");
        // A whitelist and a blacklist cannot both be set. Whichever one is present is applied
        // again through b.
        if (whitelistedCountries != null && blacklistedCountries != null) {
            throw new IllegalStateException("You can either whitelist or blacklist country codes for phone authentication.");
        }
        if (whitelistedCountries != null) {
            phoneBuilder.b(whitelistedCountries, true);
        } else if (blacklistedCountries != null) {
            phoneBuilder.b(blacklistedCountries, false);
        }

        // The phone provider is the only configured provider; it is built once in onCreate and
        // reused on every click.
        authProviderConfigs = Arrays.asList(
                new c.a(phoneBuilder.b, phoneBuilder.a_4, null)
        );

        skipButton.setOnClickListener(v -> {
                navigateToMain(this);
        });

        signInButton.setOnClickListener(v -> {

            c authUi = c.b();
            List<c.a> providers = new ArrayList<>();
            c.a();
            List<c.a> configs = authProviderConfigs;
            t.z(configs, "idpConfigs cannot be null");
            // A guest-only configuration is rejected because the sign-in screen would have nothing
            // to show.
            if (configs.size() == 1 && configs.get(0).b.equals("anonymous")) {
                throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
            }
            providers.clear();
            for (c.a config : configs) {
                // A duplicate provider entry throws instead of being silently dropped.
                if (providers.contains(config)) {
                    throw new IllegalArgumentException("Each provider can only be set once. " + config.b + " was set twice.");
                }
                providers.add(config);
            }

            d_2 themeApp = authUi.a_4;
            themeApp.a();
            Context themeContext = themeApp.a_4;
            Object[] formatArgs = new Object[0];
            try {
                // The theme must resolve to a style resource. A missing id throws
                // NotFoundException, which is turned into the same error.
                if (!"style".equals(themeContext.getResources().getResourceTypeName(R.style.phoneVerificationTheme))) {
                    throw new IllegalArgumentException(String.format("theme identifier is unknown or not a style definition", formatArgs));
                }
            } catch (Resources.NotFoundException e) {
                throw new IllegalArgumentException(String.format("theme identifier is unknown or not a style definition", formatArgs));
            }

            // Fall back to e-mail sign-in when no provider is configured
            if (providers.isEmpty()) {
                Bundle passwordParams = new Bundle();
                if (!c.c_3.contains("password") && !c.d_4.contains("password")) {
                    throw new IllegalArgumentException("Unknown provider: password");
                }
                providers.add(new c.a("password", passwordParams, null));
            }

            d_2 intentApp = authUi.a_4;
            intentApp.a();
            Context intentContext = intentApp.a_4;
            d_2 nameApp = authUi.a_4;
            nameApp.a();
            String appName = nameApp.b_3;

            Intent intent = KickoffActivity.I(intentContext,
                    new d.g.a.a.r.a.b(appName, providers, R.style.phoneVerificationTheme, -1, null, null, true, true, false,
                            false, null, null));


           // The result arrives in onActivityResult with RC_SIGN_IN.
           startActivityForResult(intent, RC_SIGN_IN);

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // The return value is ignored; only resultCode decides success below.
            g_2.b(data);
            if (resultCode == RESULT_OK) {
                q_2 user = FirebaseAuth.getInstance().f_4;
                // Non-cancelable while the user document loads. UserDocumentCallback receives the
                // dialog, presumably so it can close it.
                SpotsDialog progressDialog = new SpotsDialog(this);
                progressDialog.show();
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                AppPreferences sharedPreference = new AppPreferences(this);
                // Looks up USERS/{uid} for the signed-in user; the callback decides the next
                // screen.
                AppData.firestore.a("USERS").n(((i0) user).c.b).d().d(k_2.a, new UserDocumentCallback(this, progressDialog, user, sharedPreference));
            } else {
                ((d.n.a.a.a.e.a) d.n.a.a.a.a.b(this, getResources().getString(R.string.failedtosignin), 0)).a.show();
            }
        }
    }

    /**
     * Goes to the main screen and finishes this one. With the referral flag set, it navigates only
     * if no stored "latitude" exists, otherwise it just finishes.
     */
    public static void navigateToMain(PhoneLoginActivity phoneLoginActivity) {
        if (referralFlag) {
            SharedPreferences referralPref = phoneLoginActivity.getSharedPreferences("referral", 0);
            // The editor returned here is discarded, so nothing is written.
            referralPref.edit();
            String str = referralPref.getString("latitude", "");
            if (str.equals("")) {
                Intent intent = new Intent(phoneLoginActivity, Main2Activity.class);
                phoneLoginActivity.startActivity(intent);
            }
            referralFlag = false;
        } else {
            Intent intent = new Intent(phoneLoginActivity, Main2Activity.class);
            phoneLoginActivity.startActivity(intent);
        }
        phoneLoginActivity.finish();
        phoneLoginActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slideout_from_left);
    }

    /**
     * Opens the profile screen either way; the referral branch differs only by clearing the flag.
     */
    public static void navigateToNameAndProfile(PhoneLoginActivity phoneLoginActivity) {
        if (referralFlag) {
            SharedPreferences referralPref = phoneLoginActivity.getSharedPreferences("referral", 0);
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
