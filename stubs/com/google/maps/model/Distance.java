// Stand-in for the Google Maps Directions client (com.google.maps:google-maps-services), whose real
// requests go to an outside host: a distance in meters, with a readable text.
package com.google.maps.model;

public class Distance {
    public long inMeters;
    public String humanReadable;
}
