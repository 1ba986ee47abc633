// Stand-in for Dynamic Toasts 3.x (com.pranavpandey.android:dynamic-toasts, not served on Maven
// Central here): every kind of toast is a plain Toast with the given text and duration.
package com.pranavpandey.android.dynamic.toasts;

import android.content.Context;
import android.widget.Toast;

public class DynamicToast {

    public static Toast make(Context context, CharSequence text) {
        return make(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast make(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeError(Context context, CharSequence text) {
        return make(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeError(Context context, CharSequence text, int duration) {
        return make(context, text, duration);
    }

    public static Toast makeSuccess(Context context, CharSequence text, int duration) {
        return make(context, text, duration);
    }

    public static Toast makeWarning(Context context, CharSequence text, int duration) {
        return make(context, text, duration);
    }
}
