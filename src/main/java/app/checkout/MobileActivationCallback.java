/*
 * Completes a mobile activation after an earlier task finishes. On success it writes the activated
 * flag and the model and IMEI inputs to the signed-in user's USERS document in Firestore. Once
 * that write succeeds, it stores the same state in the "referral" preferences and AppData,
 * switches to the activated layout and may preload an interstitial. Each failure re-enables the
 * send button and shows the error in a toast.
 */
package app.checkout;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.ActivateMobileActivity;
import com.mobile.solution.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

public class MobileActivationCallback implements OnCompleteListener<Void> {

    public final ActivateMobileActivity activity;

    public MobileActivationCallback(ActivateMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            HashMap<String, Object> mobileUpdateData = new HashMap<>();
            mobileUpdateData.put("ismobileactivated", true);
            mobileUpdateData.put("activatedmobileimei", activity.modelInput.getText().toString());
            mobileUpdateData.put("imei_real", activity.imeiInput.getText().toString());

            // The document key is the uid of the signed-in user
            FirebaseFirestore.getInstance().collection("USERS").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update(mobileUpdateData).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        activity.sendButton.setEnabled(true);
                        activity.sendButton.setAlpha(1f);

                        // Written to the same "referral" preferences that MainDrawerListener's
                        // sign-out edits.
                        SharedPreferences referral = activity.getSharedPreferences("referral", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = referral.edit();
                        edit.putBoolean("mobileactivated", true);
                        edit.commit();
                        edit.putString("setimei", activity.modelInput.getText().toString());
                        edit.commit();
                        AppData.realImei = activity.imeiInput.getText().toString();
                        Toast.makeText(activity, activity.getResources().getString(R.string.succcess), Toast.LENGTH_SHORT).show();
                        activity.activatedLayout.setVisibility(View.VISIBLE);
                        activity.formLayout.setVisibility(View.GONE);
                        activity.infoText.setVisibility(View.INVISIBLE);
                        // setimei is read back right after being committed, so the description
                        // shows the model text; when that text is empty, the default description
                        // stays.
                        if (!referral.getString("setimei", "").equals("")) {
                            activity.activatedDescription.setText(activity.getResources().getString(R.string.alreadyactiv) + " " + referral.getString("setimei", ""));
                        }

                        // An ad is requested only when the remote flag is_ads_enabled is set and
                        // no ad is already loading or loaded, so requests do not pile up.
                        if (activity.remoteConfig.getBoolean("is_ads_enabled")) {
                            if (!activity.interstitialAd.isLoading() && !activity.interstitialAd.isLoaded()) {
                                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                                activity.interstitialAd.loadAd(adRequest);
                            }
                        }
                    } else {
                        activity.sendButton.setEnabled(true);
                        activity.sendButton.setAlpha(1f);
                        Toast.makeText(activity, "Error: " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            activity.sendButton.setEnabled(true);
            activity.sendButton.setAlpha(1f);
            String error = task.getException().getMessage();
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
        // Runs as soon as the first task completes, so the progress bar hides before the Firestore
        // update has finished.
        activity.progressBar.setVisibility(View.GONE);
    }
}
