// Stand-in for the Google Maps SDK (play-services-maps, not served on Maven Central here): map UI
// switches; nothing is drawn, so they change nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
