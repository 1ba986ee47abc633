// Stand-in for the fused location provider's callback (see LocationServices).
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
