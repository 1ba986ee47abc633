package app.news.listeners;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentForm$3;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.mobile.solution.news.GDPR;

/**
 * Logs consent errors and status under the "GDPR" tag, and shows the held form from c().
 */
public class GdprConsentFormListener extends ConsentFormListener {

    public final GDPR.FormHolder gdprHolder;

    public GdprConsentFormListener(GDPR.FormHolder gdprHolder) {
        this.gdprHolder = gdprHolder;
    }

    @Override
    public void b(final String errorDescription) {
        Log.e("GDPR", errorDescription);
    }

    @Override
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        Log.e("GDPR", "Status : " + consentStatus);
    }

    @Override
    public void d() {
    }

    @Override
    public void c() {
        // Show the loaded form full screen unless the user is tagged as under age
        ConsentForm form = gdprHolder.form;
        // Showing before the form has loaded is refused and reported through the form's own
        // listener.
        if (form.loadState != ConsentForm.LoadState.LOADED) {
            form.listener.b("Consent form is not ready to be displayed.");
        } else {
            ConsentInformation consentInformation = ConsentInformation.c(form.context);
            boolean underAgeOfConsent;
            // The under-age flag is read while holding the ConsentInformation lock, ordering it
            // with other code synchronized on that instance.
            synchronized (consentInformation) {
                underAgeOfConsent = consentInformation.f().underAgeOfConsent;
            }
            // Users tagged under age never see the form; only an error is reported.
            if (underAgeOfConsent) {
                form.listener.b("Error: tagged for under age of consent");
            } else {
                // -1 is MATCH_PARENT for width and height; ColorDrawable(0) is fully transparent.
                form.dialog.getWindow().setLayout(-1, -1);
                form.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                form.dialog.setOnShowListener(new ConsentForm$3(form));
                form.dialog.show();
                // If the dialog is still not showing after show(), that is reported as an error
                // too.
                if (!form.dialog.isShowing()) {
                    form.listener.b("Consent form could not be displayed.");
                }
            }
        }
    }
}
