// Stand-in for the Google Maps Directions client (com.google.maps:google-maps-services), whose real
// requests go to an outside host: one route of a directions answer.
package com.google.maps.model;

public class DirectionsRoute {
    public DirectionsLeg[] legs;
    public EncodedPolyline overviewPolyline;
}
