// Stand-in for the Google Maps Directions client (com.google.maps:google-maps-services), whose real
// requests go to an outside host: a duration in seconds, with a readable text.
package com.google.maps.model;

public class Duration {
    public long inSeconds;
    public String humanReadable;
}
