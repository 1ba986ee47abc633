package app.checkout.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the chosen language ("en" or "hi") under "language_key" and applies it to a context.
 */
public class LocaleHelper {
    public final SharedPreferences preferences;

    public LocaleHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Context applyLocale(Context context) {
        // With no saved choice, English is used.
        return applyLocale(context, preferences.getString("language_key", "en"));
    }

    public Context applyLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // Also sets the JVM default, so formatting that uses Locale.getDefault() follows the
        // choice.
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        // The resources are updated in place, and a context built on the new configuration is
        // returned for the caller to use.
        return context.createConfigurationContext(config);
    }
}
