// Stand-in for Firebase Dynamic Links' DynamicLink and its builders (firebase-dynamic-links is not
// served here; see FirebaseDynamicLinks). buildShortDynamicLink answers the long link as the short
// link; without a long link, the domain prefix with the Android/iOS parameters as query parameters.
// The preview link is the short link with "d=1", as the real service's.
package com.google.firebase.dynamiclinks;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private final Bundle parameters = new Bundle();
        private Uri longLink;
        private String domainUriPrefix;

        Builder() {
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            parameters.putAll(androidParameters.parameters);
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            parameters.putAll(iosParameters.parameters);
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri link = longLink;
            if (link == null) {
                if (domainUriPrefix == null) {
                    return Tasks.forException(new IllegalArgumentException(
                            "FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain()."));
                }
                Uri.Builder builder = Uri.parse(domainUriPrefix).buildUpon();
                for (String key : parameters.keySet()) {
                    builder.appendQueryParameter(key, parameters.getString(key));
                }
                link = builder.build();
            }
            Uri shortLink = link;
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return shortLink.buildUpon().appendQueryParameter("d", "1").build();
                }
            });
        }
    }

    public static final class AndroidParameters {
        final Bundle parameters;

        AndroidParameters(Bundle parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Bundle parameters = new Bundle();

            public Builder() {
                Application app = ActivityThread.currentApplication();
                if (app != null) {
                    parameters.putString("apn", app.getPackageName());
                }
            }

            public AndroidParameters build() {
                return new AndroidParameters(parameters);
            }
        }
    }

    public static final class IosParameters {
        final Bundle parameters;

        IosParameters(Bundle parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Bundle parameters = new Bundle();

            public Builder(String bundleId) {
                parameters.putString("ibi", bundleId);
            }

            public Builder setMinimumVersion(String minimumVersion) {
                parameters.putString("imv", minimumVersion);
                return this;
            }

            public IosParameters build() {
                return new IosParameters(parameters);
            }
        }
    }
}
