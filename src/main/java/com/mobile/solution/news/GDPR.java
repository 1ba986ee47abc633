/*
 * Handles ad consent through Google's consent library. getBundleAd turns the stored consent status
 * into ad-request extras, and updateConsentStatus asks for fresh consent info and, when the status
 * is unknown, builds and loads a consent form. FormHolder is created before the form so the form's
 * listener can hold it and reach the form once it is built. The two methods share only the
 * ConsentInformation instance for the activity.
 */
package com.mobile.solution.news;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.mobile.solution.R;

import app.news.listeners.GdprConsentFormListener;

import java.net.MalformedURLException;
import java.net.URL;

public class GDPR  {

    /**
     * Lets the listener be built before the form exists; form is assigned right after build(), so
     * anything reading it earlier sees null.
     */
    public static class FormHolder {
        public Activity activity;

        public ConsentForm form;

        public FormHolder(Activity activity) {
            this.activity = activity;
        }
    }

    public static Bundle getBundleAd(Activity activity) {
        Bundle bundle = new Bundle();
        ConsentInformation information = ConsentInformation.getInstance(activity);
        ConsentStatus consentStatus;
        synchronized (information) {
            consentStatus = information.getConsentStatus();
        }
        // Only NON_PERSONALIZED adds "npa" = "1"; PERSONALIZED and UNKNOWN give an empty bundle.
        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
            bundle.putString("npa", "1");
        }

        return bundle;
    }


    public static void updateConsentStatus(Activity activity) {
        ConsentInformation information = ConsentInformation.getInstance(activity);
        // A single publisher id, read from string resources.
        String[] publisherIds = {activity.getString(R.string.admob_publisher_id)};
        ConsentInfoUpdateListener listener = new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Get the updated ConsentStatus enum value.
                if (consentStatus == ConsentStatus.UNKNOWN) {
                    // Only UNKNOWN builds a form; a known status leaves the stored consent as it
                    // is.
                    FormHolder formHolder = new FormHolder(activity);

                    // Create the consent form object.
                    URL privacyUrl;
                    try {
                        String privacyPolicy = activity.getString(R.string.privacy_policy);
                        privacyUrl = new URL(privacyPolicy);
                    } catch (MalformedURLException e) {
                        // If privacy_policy is not a well-formed URL, the error is logged and the
                        // builder receives null.
                        Log.e("GDPR", e.getMessage());
                        privacyUrl = null;
                    }
                    ConsentForm.Builder formBuilder = new ConsentForm.Builder(activity, privacyUrl);
                    // Offers both the personalized and the non-personalized choice.
                    formBuilder.withPersonalizedAdsOption();
                    formBuilder.withNonPersonalizedAdsOption();
                    formBuilder.withListener(new GdprConsentFormListener(formHolder));
                    formHolder.form = formBuilder.build();

                    // Load the consent form.
                    // Mirrors the form's own load guard: reports an error while loading, calls the
                    // loaded callback if ready, and otherwise marks it loading before loading the
                    // bundled form page.
                    formHolder.form.load();


                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.e("GDPR", errorDescription);
            }
        };

        // The result arrives later through one of the listener's two methods.
        information.requestConsentInfoUpdate(publisherIds, listener);
    }
}
