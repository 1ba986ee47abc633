/*
 * Broadcast receiver that checks the active network on each broadcast and shows a long warning
 * toast when there is no Wi-Fi or mobile data connection.
 */
package com.mobile.solution.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns null when no network is active, which the check below treats as offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only Wi-Fi and mobile count as connected, so other active network types, such as
        // Ethernet, also trigger the warning.
        boolean isConnected = activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
        String status = isConnected ? "available" : "no";

        if(status.isEmpty() ){
            status ="no";
        }

        if (status.equals("no")) {
            DynamicToast.makeWarning(context, "No Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }
}
