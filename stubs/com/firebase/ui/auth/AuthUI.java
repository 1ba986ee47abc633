// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth, not served on Maven Central here):
// the sign-in intent opens KickoffActivity, a small screen that signs in the phone number typed
// into it (see KickoffActivity). The real AuthUI takes the application context from its init
// provider; the stand-in asks ActivityThread for it, which Robolectric answers.
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        final String defaultCountryIso;

        IdpConfig(String defaultCountryIso) {
            this.defaultCountryIso = defaultCountryIso;
        }

        public static class PhoneBuilder {
            private String defaultCountryIso;

            public PhoneBuilder setDefaultCountryIso(String iso) {
                defaultCountryIso = iso.toUpperCase(Locale.ROOT);
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig(defaultCountryIso);
            }
        }
    }

    public class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();
        private int theme;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(ActivityThread.currentApplication(), KickoffActivity.class);
            intent.putExtra(KickoffActivity.EXTRA_THEME, theme);
            for (IdpConfig config : providers) {
                if (config.defaultCountryIso != null) {
                    intent.putExtra(KickoffActivity.EXTRA_COUNTRY_ISO, config.defaultCountryIso);
                }
            }
            return intent;
        }
    }
}
