/*
 * Acts as the entry screen that decides where each launch goes next. onCreate builds a
 * non-cancelable language picker. Each onResume re-registers the connectivity receiver, updates
 * stored counters, records which media sources exist and then reads any Firebase dynamic link from
 * the launching intent. Signed-out users go to a referral welcome dialog, a product screen, the
 * language picker on first launch, or StartActivity. Signed-in users get their last seen time
 * written to Firestore, with any product id from the link passed along.
 */
package com.mobile.solution;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.mobile.solution.Helper.BaseActivity;
import com.mobile.solution.services.MyReceiver;

import app.checkout.GotItClickListener;
import app.checkout.LastSeenUpdateListener;
import app.checkout.locale.LocaleHelper;
import com.mobile.solution.preferences.AppPreferences;
import app.statuses.MediaSource;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

public class MainActivity extends BaseActivity {
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it only listens
     * while the screen is in front.
     */
    public BroadcastReceiver connectivityReceiver = null;
    public FirebaseAuth auth;
    public AppPreferences appPrefs;
    public Dialog languageDialog;
    public RadioGroup languageGroup;
    public Button continueButton;
    /**
     * Stays null until a radio button is checked; the continue button will not proceed while it is
     * null.
     */
    public String selectedLanguage = null;
    public MediaSource mediaSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        connectivityReceiver = new MyReceiver();
        auth = FirebaseAuth.getInstance();
        mediaSource = new MediaSource(this);

        languageDialog = new Dialog(this);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setContentView(R.layout.dialogchooslanguage);
        // Back presses and outside taps do not dismiss the picker; leaving it depends on a
        // language being chosen and confirmed.
        languageDialog.setCancelable(false);
        continueButton = languageDialog.findViewById(R.id.continuelang);
        languageGroup = languageDialog.findViewById(R.id.rgDefault);
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to a language tag that the continue button later turns
                // into a locale code; any other id leaves the previous choice in place.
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
                // Without a choice only a toast is shown and the dialog stays open; "HINDI"
                // restarts with "hi" and "ENG" with "en", and neither passes the exit flag.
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
        // commit() writes synchronously, so the language is saved before the restart begins,
        // rather than queued as apply() would leave it.
        localeHelper.preferences.edit().putString("language_key", language).commit();
        localeHelper.applyLocale(activity, language);
        // NEW_TASK combined with CLEAR_TASK finishes every activity in the current task, this one
        // included, so the app comes back up from StartActivity under the new locale.
        activity.startActivity(new Intent(activity, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // With the flag set the process ends right after the start request; callers here pass
        // false, so the method returns true.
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
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that case is ignored rather than crashing the pause.
        if (connectivityReceiver != null)
            try {
                unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException e) {
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        final FirebaseUser firebaseUser = auth.getCurrentUser();
        appPrefs = new AppPreferences(MainActivity.this);
        // Every resume, not only a cold start, adds one: a first resume reads the default 0 and
        // stores 1.
        appPrefs.setAppLaunchCount(appPrefs.pref.getInt("applaunchcount", 0) + 1);
        // The flag is staged on the same editor and written by the commit on the next line.
        appPrefs.editor.putBoolean("FORCE_UPDATE", true);
        appPrefs.editor.commit();

        // Both sources give "wball", only the primary gives "w" and only the business gives "wb";
        // with neither, the stored value is left as it was.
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

        // The branch follows the sign-in state read at resume time; both branches resolve the link
        // from the intent that launched this activity.
        if (firebaseUser == null) {
            // Not signed in: a dynamic link may carry a referral or a product id
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            Uri deepLink = null;
                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.getLink();
                            }
                            // getBooleanQueryParameter treats a missing parameter, or a value of
                            // "false" or "0", as false, so only a present, non-false invitedby
                            // enters this branch.
                            if (deepLink != null && deepLink.getBooleanQueryParameter("invitedby", false)) {
                                String referrer = deepLink.getQueryParameter("invitedby");
                                // The value is split on "--": the first part becomes the stored
                                // referrer uid and the last part the shown name, so "U1--Name"
                                // gives uid "U1" and name "Name"; without "--" both are the whole
                                // value.
                                String[] referrerParts = referrer.split("--");
                                String referrerName = referrerParts[referrerParts.length - 1];
                                String referUID = referrerParts[0];
                                // Saved before the dialog appears, so the referral is recorded
                                // even if the dialog is never acknowledged.
                                appPrefs.editor.putString("isfromreferral", referUID);
                                appPrefs.editor.commit();
                                final Dialog congDialog = new Dialog(MainActivity.this);
                                congDialog.setContentView(R.layout.welcomreferaldialog);
                                congDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                congDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                TextView congMessage = congDialog.findViewById(R.id.congMessage);
                                congMessage.setText(getResources().getString(R.string.youareref) + referrerName + getResources().getString(R.string.youwillget10));
                                congDialog.setCancelable(false);
                                congDialog.show();
                                congDialog.findViewById(R.id.gotit).setOnClickListener(new GotItClickListener(MainActivity.this, congDialog));
                            } else if (deepLink != null && deepLink.getBooleanQueryParameter("productID", false)) {
                                Intent deepLinkIntent = new Intent(MainActivity.this, Main2Activity.class);
                                String deepLinkPID = deepLink.getQueryParameter("productID");
                                deepLinkIntent.putExtra("productId", deepLinkPID);
                                startActivity(deepLinkIntent);
                                finish();
                            } else {
                                // With no usable link, a first launch gets the language picker,
                                // whose continue button restarts the app; later launches go
                                // straight to StartActivity.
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
            Task<PendingDynamicLinkData> dynamicLink = FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent());

            dynamicLink.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                @Override
                public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                    Uri deepLink = null;
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink();
                    }
                    // A product id from the link is handed on, otherwise null; together with the
                    // failure listener, the last-seen write happens whether or not a link is
                    // found.
                    if (deepLink != null && deepLink.getBooleanQueryParameter("productID", false)) {
                        String pid = deepLink.getQueryParameter("productID");
                        updateLastSeen(MainActivity.this, pid);
                    } else {
                        updateLastSeen(MainActivity.this, null);
                    }
                }
            });
            // Runs on the main thread like the success listener, so updateLastSeen always starts
            // there.
            dynamicLink.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                @Override
                public final void onFailure(Exception e) {
                    updateLastSeen(MainActivity.this, null);
                }
            });
        }
    }

    // Writes the server timestamp as the user's last seen time, then continues with the optional product id.
    public static void updateLastSeen(MainActivity activity, String pid) {
        // Requires a signed-in user, since the document id is the current uid; it is only called
        // from the signed-in branch of onResume. addOnCompleteListener runs the listener on the
        // main thread whether the update succeeds or fails, giving it the activity and pid to
        // continue with.
        FirebaseFirestore.getInstance().collection("USERS")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .update("Last seen", FieldValue.serverTimestamp())
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new LastSeenUpdateListener(activity, pid));
    }

}
