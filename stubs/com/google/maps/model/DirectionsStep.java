// Stand-in for the Google Maps Directions client (com.google.maps:google-maps-services), whose real
// requests go to an outside host: one step of a leg.
package com.google.maps.model;

public class DirectionsStep {
    public Distance distance;
    public Duration duration;
    public LatLng startLocation;
    public LatLng endLocation;
    public EncodedPolyline polyline;
}
