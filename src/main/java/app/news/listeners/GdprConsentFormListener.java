package app.news.listeners;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.mobile.solution.news.GDPR;

/**
 * Logs consent errors and status under the "GDPR" tag, and shows the held form from onConsentFormLoaded().
 */
public class GdprConsentFormListener extends ConsentFormListener {

    public final GDPR.FormHolder gdprHolder;

    public GdprConsentFormListener(GDPR.FormHolder gdprHolder) {
        this.gdprHolder = gdprHolder;
    }

    @Override
    public void onConsentFormError(final String errorDescription) {
        Log.e("GDPR", errorDescription);
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        Log.e("GDPR", "Status : " + consentStatus);
    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormLoaded() {
        // Show the loaded form full screen unless the user is tagged as under age
        // Showing before the form has loaded is refused and reported through the form's own
        // listener.
        // Users tagged under age never see the form; only an error is reported.
        // If the dialog is still not showing after show(), that is reported as an error
        // too.
        gdprHolder.form.show();
    }
}
