// Stand-in for the Google Maps SDK (play-services-maps, not served on Maven Central here): the
// map-ready callback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
