// Stand-in for the Google Maps Directions client (com.google.maps:google-maps-services), whose real
// requests go to an outside host: the answer to a directions request.
package com.google.maps.model;

public class DirectionsResult {
    public DirectionsRoute[] routes;
}
