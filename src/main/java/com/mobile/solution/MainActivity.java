package com.mobile.solution;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.Helper.BaseActivity;
import com.mobile.solution.services.MyReceiver;

import app.checkout.GotItClickListener;
import app.checkout.LoginResultListener;
import app.checkout.locale.LocaleHelper;
import com.mobile.solution.preferences.AppPreferences;
import app.statuses.MediaSource;

import d.i.b.c.q.e_2;
import d.i.b.c.q.f_2;
import d.i.b.c.q.i_2;
import d.i.d.m.e0.i0;
import d.i.d.m.q_2;
import d.i.d.t.k_2;
import d.i.d.t.n_2;

public class MainActivity extends BaseActivity {
    public BroadcastReceiver connectivityReceiver = null;
    public FirebaseAuth auth;
    public AppPreferences appPrefs;
    public Dialog languageDialog;
    public RadioGroup languageGroup;
    public Button continueButton;
    public String selectedLanguage = null;
    public MediaSource mediaSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        connectivityReceiver = new MyReceiver();
        auth = FirebaseAuth.getInstance();
        mediaSource = new MediaSource(this);

        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        languageDialog = new Dialog(this);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setContentView(R.layout.dialogchooslanguage);
        languageDialog.setCancelable(false);
        continueButton = languageDialog.findViewById(R.id.continuelang);
        languageGroup = languageDialog.findViewById(R.id.rgDefault);
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbeng:
                        selectedLanguage = "ENG";
                        break;
                    case R.id.rbhindi:
                        selectedLanguage = "HINDI";
                        break;
                }
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedLanguage == null) {
                    Toast.makeText(MainActivity.this, "Please select your language", Toast.LENGTH_SHORT).show();
                } else if (selectedLanguage.equals("HINDI")) {
                    setLanguageAndRestart(MainActivity.this, "hi", false);
                } else if (selectedLanguage.equals("ENG")) {
                    setLanguageAndRestart(MainActivity.this, "en", false);
                }
            }
        });

    }

    // Stores the chosen language, applies it and restarts from StartActivity in a fresh task.
    public static boolean setLanguageAndRestart(MainActivity activity, String language, boolean isLangArabic) {
        LocaleHelper localeHelper = App.localeHelper;
        localeHelper.preferences.edit().putString("language_key", language).commit();
        localeHelper.applyLocale(activity, language);
        activity.startActivity(new Intent(activity, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        if (isLangArabic)
            System.exit(0);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (connectivityReceiver != null)
            try {
                unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException e) {
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        final q_2 firebaseUser = auth.f_4;
        appPrefs = new AppPreferences(MainActivity.this);
        appPrefs.setAppLaunchCount(appPrefs.preferences.getInt("applaunchcount", 0) + 1);
        appPrefs.editor.putBoolean("FORCE_UPDATE", true);
        appPrefs.editor.commit();

        if (mediaSource.hasPrimarySource() && mediaSource.hasBusinessSource()) {
            mediaSource.editor.putString(mediaSource.preferenceKey, "wball");
            mediaSource.editor.commit();
        } else if (mediaSource.hasPrimarySource()) {
            mediaSource.editor.putString(mediaSource.preferenceKey, "w");
            mediaSource.editor.commit();
        } else if (mediaSource.hasBusinessSource()) {
            mediaSource.editor.putString(mediaSource.preferenceKey, "wb");
            mediaSource.editor.commit();

        }

        if (firebaseUser == null) {
            // Not signed in: a dynamic link may carry a referral or a product id
            d.i.d.q.a.b()
                    .a(getIntent())
                    .h(this, new f_2<d.i.d.q.b>() {
                        @Override
                        public void a(d.i.d.q.b pendingDynamicLinkData) {
                            Uri deepLink = null;
                            if (pendingDynamicLinkData != null) {
                                d.i.d.q.d.a l = pendingDynamicLinkData.a;
                                if (l != null && l.c != null) {
                                    deepLink = Uri.parse(l.c);
                                }
                            }
                            if (deepLink != null && deepLink.getBooleanQueryParameter("invitedby", false)) {
                                String referrer = deepLink.getQueryParameter("invitedby");
                                String[] strArr = referrer.split("--");
                                String referrerName = strArr[strArr.length - 1];
                                String referUID = strArr[0];
                                appPrefs.editor.putString("isfromreferral", referUID);
                                appPrefs.editor.commit();
                                final Dialog congDialog = new Dialog(MainActivity.this);
                                congDialog.setContentView(R.layout.welcomreferaldialog);
                                congDialog.getWindow().setLayout(-1, -2);
                                congDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                TextView congMessage = congDialog.findViewById(R.id.congMessage);
                                congMessage.setText(getResources().getString(R.string.youareref) + referrerName + getResources().getString(R.string.youwillget10));
                                congDialog.setCancelable(false);
                                congDialog.show();
                                congDialog.findViewById(R.id.gotit).setOnClickListener(new GotItClickListener(this, congDialog));
                            } else if (deepLink != null && deepLink.getBooleanQueryParameter("productID", false)) {
                                Intent deepLinkIntent = new Intent(MainActivity.this, Main2Activity.class);
                                String deepLinkPID = deepLink.getQueryParameter("productID");
                                deepLinkIntent.putExtra("productId", deepLinkPID);
                                startActivity(deepLinkIntent);
                                finish();
                            } else {
                                if (appPrefs.isFirstTimeLaunch()) {
                                    languageDialog.show();
                                } else {
                                    Intent intent = new Intent(MainActivity.this, StartActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    });
        } else {
            i_2<d.i.d.q.b> dynamicLink = d.i.d.q.a.b()
                    .a(getIntent());

            dynamicLink.h(this, new f_2<d.i.d.q.b>() {
                @Override
                public void a(d.i.d.q.b pendingDynamicLinkData) {
                    d.i.d.q.d.a mDeepLinkData = null;
                    if (pendingDynamicLinkData != null && pendingDynamicLinkData.a != null) {
                        mDeepLinkData = pendingDynamicLinkData.a;
                    }
                    Uri deepLink = null;
                    if (mDeepLinkData != null && mDeepLinkData.c != null) {
                        deepLink = Uri.parse(mDeepLinkData.c);
                    }
                    if (deepLink != null && deepLink.getBooleanQueryParameter("productID", false)) {
                        String pid = deepLink.getQueryParameter("productID");
                        updateLastSeen(MainActivity.this, pid);
                    } else {
                        updateLastSeen(MainActivity.this, null);
                    }
                }
            });
            dynamicLink.g(d.i.b.c.q.k_2.a, new e_2() {
                @Override
                public final void c(Exception e) {
                    updateLastSeen(MainActivity.this, null);
                }
            });
        }
    }

    // Writes the server timestamp as the user's last seen time, then continues with the optional product id.
    public static void updateLastSeen(MainActivity activity, String pid) {
        n_2.c().a("USERS")
                .n(((i0) FirebaseAuth.getInstance().f_4).c.b)
                .g("Last seen", k_2.a)
                .d(d.i.b.c.q.k_2.a, new LoginResultListener(activity, pid));
    }

}
