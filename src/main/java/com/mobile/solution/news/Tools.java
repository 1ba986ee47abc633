package com.mobile.solution.news;

import android.app.Activity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Ad request and date helpers of the news section. Dates come from the server as
 * "yyyy-MM-dd HH:mm:ss".
 */
public class Tools {

    public static AdRequest getAdRequest(Activity activity) {
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, GDPR.getBundleAd(activity)).build();
    }

    /**
     * Text that does not match the pattern gives 0. A null string is not caught here, because
     * parse throws NullPointerException for it.
     */
    public static long timeStringtoMilis(String time) {
        try {
            // A new formatter on every call, because SimpleDateFormat must not be shared between
            // threads. Locale.US keeps the parsing independent of the device language.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Example: "2020-03-05 14:30:00" becomes "March 05, 2020". The 0 returned for bad input shows
     * as January 01, 1970, or December 31, 1969 in zones west of UTC.
     */
    public static String getFormatedDateSimple(String date) {
        return new SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(new Date(timeStringtoMilis(date)));
    }
}
