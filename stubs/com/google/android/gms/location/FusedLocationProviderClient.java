// Stand-in for the fused location provider (see LocationServices), one per app as the real one: the
// last location is the app's GPS provider's, else its network provider's; updates come from the GPS
// provider until the request's number of updates is reached.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return Tasks.forResult(location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // Priority and fastest interval are ignored and only GPS feeds updates, where the real
        // client fuses several sources.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, new LocationListener() {
            private int updates;

            @Override
            public void onLocationChanged(Location location) {
                if (++updates >= request.numUpdates) locationManager.removeUpdates(this);
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        }, looper);
        return Tasks.forResult(null);
    }
}
