package app.checkout;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.ActivateMobileActivity;
import com.mobile.solution.R;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.b.c.q.k_2;
import d.i.d.t.n_2;

import java.util.HashMap;

/**
 * Completion listener for the first step of mobile activation; on success it writes the activation
 * fields to the signed-in user's document, then updates the screen.
 */
public class MobileActivationCallback implements d_2<Void> {

    public final ActivateMobileActivity activity;

    public MobileActivationCallback(ActivateMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2<Void> task) {
        if (task.t()) {
            // The map is merged into the USERS document, so only these three fields are sent.
            HashMap<String, Object> mobileUpdateData = new HashMap<>();
            mobileUpdateData.put("ismobileactivated", true);
            mobileUpdateData.put("activatedmobileimei", activity.modelInput.getText().toString());
            mobileUpdateData.put("imei_real", activity.imeiInput.getText().toString());

            // The document key is the uid of the signed-in user
            n_2.c().a("USERS").n(((d.i.d.m.e0.i0) FirebaseAuth.getInstance().f_4).c.b).h(mobileUpdateData).d(k_2.a, new d_2<Void>() {
                @Override
                public void a(i_2<Void> task) {
                    if (task.t()) {
                        activity.sendButton.setEnabled(true);
                        activity.sendButton.setAlpha(1f);

                        SharedPreferences referral = activity.getSharedPreferences("referral", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = referral.edit();
                        edit.putBoolean("mobileactivated", true);
                        // Each commit writes synchronously; the second commit also persists
                        // "setimei" alongside the flag.
                        edit.commit();
                        edit.putString("setimei", activity.modelInput.getText().toString());
                        edit.commit();
                        AppData.realImei = activity.imeiInput.getText().toString();
                        Toast.makeText(activity, activity.getResources().getString(R.string.succcess), Toast.LENGTH_SHORT).show();
                        activity.activatedLayout.setVisibility(View.VISIBLE);
                        activity.formLayout.setVisibility(View.GONE);
                        activity.infoText.setVisibility(View.INVISIBLE);
                        // Read back from preferences just after the commit, so an empty model
                        // input leaves the default description in place.
                        if (!referral.getString("setimei", "").equals("")) {
                            activity.activatedDescription.setText(activity.getResources().getString(R.string.alreadyactiv) + " " + referral.getString("setimei", ""));
                        }

                        if (activity.remoteConfig.a("is_ads_enabled")) {
                            // A new ad request is sent only when the interstitial is neither
                            // loading nor loaded, avoiding duplicate requests.
                            if (!activity.interstitialAd.b() && !activity.interstitialAd.a()) {
                                d.i.b.c.a.d_2 adRequest = new d.i.b.c.a.d_2.a().b();
                                activity.interstitialAd.c(adRequest);
                            }
                        }
                    } else {
                        activity.sendButton.setEnabled(true);
                        activity.sendButton.setAlpha(1f);
                        Toast.makeText(activity, "Error: " + task.o().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            activity.sendButton.setEnabled(true);
            activity.sendButton.setAlpha(1f);
            String error = task.o().getMessage();
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
        // Runs as soon as the first task completes, before the inner write finishes, so the
        // progress bar hides while the second write may still be pending.
        activity.progressBar.setVisibility(View.GONE);
    }
}
