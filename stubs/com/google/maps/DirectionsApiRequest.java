// Stand-in for the Google Maps Directions client (com.google.maps:google-maps-services), whose real
// requests go to an outside host. No network: setCallback answers, on a background thread as the real
// client does, a direct two-point route from origin to destination: one route, one leg, one step, whose
// polyline encodes the two points, whose distance is the straight-line (haversine) distance and whose
// duration is that distance at a plain 40 km/h. alternatives() is kept but still gives one route.
package com.google.maps;

import com.google.maps.model.DirectionsLeg;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.DirectionsRoute;
import com.google.maps.model.DirectionsStep;
import com.google.maps.model.Distance;
import com.google.maps.model.Duration;
import com.google.maps.model.EncodedPolyline;
import com.google.maps.model.LatLng;

import java.util.Arrays;
import java.util.Locale;

public class DirectionsApiRequest implements PendingResult<DirectionsResult> {
    private static final double EARTH_RADIUS_METERS = 6371000;
    private static final double SPEED_METERS_PER_SECOND = 40000 / 3600.0;

    private final GeoApiContext context;
    private LatLng origin;
    private LatLng destination;
    private boolean alternatives;

    public DirectionsApiRequest(GeoApiContext context) {
        this.context = context;
    }

    public DirectionsApiRequest origin(LatLng origin) {
        this.origin = origin;
        return this;
    }

    public DirectionsApiRequest destination(LatLng destination) {
        this.destination = destination;
        return this;
    }

    public DirectionsApiRequest alternatives(boolean alternateRoutes) {
        this.alternatives = alternateRoutes;
        return this;
    }

    @Override
    public void setCallback(final Callback<DirectionsResult> callback) {
        if (origin == null || destination == null) {
            throw new IllegalArgumentException("Request must contain 'origin' and 'destination'");
        }
        final LatLng from = origin;
        final LatLng to = destination;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DirectionsResult result;
                try {
                    result = directRoute(from, to);
                } catch (RuntimeException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onResult(result);
            }
        }, "directions-request");
        thread.setDaemon(true);
        thread.start();
    }

    private static DirectionsResult directRoute(LatLng from, LatLng to) {
        long meters = Math.round(haversineMeters(from, to));
        // Unlike the service's road-based times, duration here is plain 40 km/h: 10000 m gives 900
        // s, shown as "15 mins".
        long seconds = Math.round(meters / SPEED_METERS_PER_SECOND);

        Distance distance = new Distance();
        distance.inMeters = meters;
        distance.humanReadable = meters < 1000 ? meters + " m"
                : String.format(Locale.ENGLISH, "%.1f km", meters / 1000.0);
        Duration duration = new Duration();
        duration.inSeconds = seconds;
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        duration.humanReadable = minutes == 1 ? "1 min" : minutes + " mins";

        EncodedPolyline polyline = new EncodedPolyline(Arrays.asList(from, to));

        DirectionsStep step = new DirectionsStep();
        step.startLocation = from;
        step.endLocation = to;
        step.distance = distance;
        step.duration = duration;
        step.polyline = polyline;

        DirectionsLeg leg = new DirectionsLeg();
        leg.startLocation = from;
        leg.endLocation = to;
        leg.distance = distance;
        leg.duration = duration;
        leg.steps = new DirectionsStep[] {step};

        DirectionsRoute route = new DirectionsRoute();
        route.legs = new DirectionsLeg[] {leg};
        route.overviewPolyline = polyline;

        DirectionsResult result = new DirectionsResult();
        result.routes = new DirectionsRoute[] {route};
        return result;
    }

    private static double haversineMeters(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
