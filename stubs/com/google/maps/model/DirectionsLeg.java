// Stand-in for the Google Maps Directions client (com.google.maps:google-maps-services), whose real
// requests go to an outside host: one leg of a route.
package com.google.maps.model;

public class DirectionsLeg {
    public DirectionsStep[] steps;
    public Distance distance;
    public Duration duration;
    public LatLng startLocation;
    public LatLng endLocation;
}
