/*
 * Network helpers: a blocking HTTP GET that returns the body as a string, two connectivity checks,
 * and a screen-width lookup. getScreenWidth is the only instance method and uses the context given
 * to the constructor; the rest are static and take their own context or URL.
 */
package com.mobile.solution.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkCheck {

    /* It gives information about current network connection */

    public Context context;

    public NetworkCheck(Context context) {
        this.context = context;
    }

    /**
     * Reads the body one byte at a time into a buffer and decodes it with the platform default
     * charset. Returns null on any status other than 200 or on any exception, and disconnects in
     * every case. It blocks, so Android forbids calling it on the main thread.
     */
    public static String getJSONString(String url) {
        String data = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int i;
                while ((i = in.read()) != -1) {
                    bos.write(i);
                }
                byte[] array = bos.toByteArray();
                data = new String(array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    /**
     * Check device has connection available
     */
    public static boolean isConnect(Context context) {
        // True only when an active network reports connected or connecting; with no active
        // network, or on any exception such as a null context, it returns false.
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isConnected() || networkInfo.isConnectedOrConnecting()) {
                    connected = true;
                }
            }
        } catch (Exception e) {
            return connected;
        }
        return connected;
    }

    /**
     * Unlike isConnect, scans every network instead of the active one and needs the state
     * CONNECTED, so connecting does not count; a null manager or array gives false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        // Get connectivity manager and network info
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;

        // Check for network connections
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null) {
            for (NetworkInfo info : allNetworkInfo) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the default display's width in pixels; despite the variable's name it is the full
     * display width.
     */
    public int getScreenWidth() {
        int columnWidth;
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        Point point = new Point();
        point.x = display.getWidth();
        point.y = display.getHeight();
        columnWidth = point.x;
        return columnWidth;
    }

}
