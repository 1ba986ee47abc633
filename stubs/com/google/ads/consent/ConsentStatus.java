// Stand-in for the Google ad-consent SDK (consent-library, not served on Maven Central here).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
