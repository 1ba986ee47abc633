package com.mobile.solution;

import android.app.Application;

import app.checkout.locale.LocaleHelper;

/**
 * The application: holds the locale helper that every activity applies to its context.
 */
public class App extends Application {
    public static LocaleHelper localeHelper;
    // Set once the home screen has applied the remote configuration.
    public static boolean configApplied;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before any activity starts, so every activity can apply the saved language from
        // its first context.
        localeHelper = new LocaleHelper(this);
    }
}
