// Stand-in for the Google Maps SDK (play-services-maps, not served on Maven Central here): a line
// kept by the map that made it, with its points, colour and z-index; remove() takes it off that
// map.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private static int count;

    private final String id = "pl" + count++;
    private final List<Polyline> mapPolylines;
    private final List<LatLng> points;
    private int color = Color.BLACK;
    private float zIndex;

    public Polyline(PolylineOptions options, List<Polyline> mapPolylines) {
        this.mapPolylines = mapPolylines;
        points = new ArrayList<>(options.points);
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void remove() {
        mapPolylines.remove(this);
    }
}
