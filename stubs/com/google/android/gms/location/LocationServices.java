// Stand-in for the fused location provider (play-services-location: its client needs the Google Play
// services app, which this machine lacks): the client reads the platform's LocationManager, which a
// Robolectric test drives, e.g. shadowOf(locationManager).simulateLocation(location).
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
