/*
 * Wraps the private SharedPreferences file named referral. Reads use fixed keys with defaults, and
 * writes go through one editor that commits synchronously after each put. A GeoPoint is stored as
 * Gson JSON text and read back only as that raw string.
 */
package com.mobile.solution.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.firestore.GeoPoint;
import com.google.gson.Gson;

public class AppPreferences {

    // Shared Preferences
    public SharedPreferences pref;

    // Editor for Shared preferences
    public SharedPreferences.Editor editor;

    // Context
    public Context _context;

    public int launchCount = 0;

    public AppPreferences(Context context){
        this._context = context;
        pref = _context.getSharedPreferences("referral", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void setLatitude(GeoPoint latitude){
        Gson gson = new Gson();
        String value = gson.toJson(latitude);
        editor.putString("latitude", value);
        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }

    public String getLatitude(){
        // Empty string until setLatitude has run; callers get the JSON text, not a GeoPoint.
        return pref.getString("latitude", "");
    }

    public boolean isFirstTimeLaunch() {
        // Returns true while the key is absent from the file.
        return pref.getBoolean("IsFirstTimeLaunch", true);
    }


    public void setReferralUrl(String url){
        editor.putString("referal_url", url);
        editor.commit();
    }

    public String getReferralUrl() {
        return pref.getString("referal_url", "");
    }

    //app launche count
    public void setAppLaunchCount(int launchCount) {
        // The given value is stored as passed; no increment happens here.
        editor.putInt("applaunchcount", launchCount);
        editor.commit();
    }

    public int getTotalItemClicks()
    {
        // Zero until setTotalItemClicks first stores a count.
        return pref.getInt("TOTAL_ITEM_CLICKS", 0);
    }

    public void setTotalItemClicks(int updatedCount)
    {
        editor.putInt("TOTAL_ITEM_CLICKS", updatedCount);
        editor.commit();
    }

    public void setReviewBlocked(boolean isReviewBlocked){
        editor.putBoolean("isreviewblocked", isReviewBlocked);
        editor.commit();
    }
}
