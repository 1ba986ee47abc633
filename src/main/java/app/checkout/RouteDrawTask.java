/*
 * Turns a directions result into map lines for ContactUsFragment. Each route's overview polyline
 * is decoded, its points are converted to the map LatLng type, and the result is added to the
 * fragment's googleMap. A PolylineData for each line is kept in the fragment's polylines list, so
 * a later run can remove it.
 */
package app.checkout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.DirectionsRoute;

import app.model.data.PolylineData;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes route polylines drawn earlier, then draws the new routes and selects the first.
 */
public class RouteDrawTask implements Runnable {
    public final DirectionsResult directions;

    public final ContactUsFragment owner;

    public RouteDrawTask(ContactUsFragment owner, DirectionsResult directions) {
        this.owner = owner;
        this.directions = directions;
    }

    @Override
    public void run() {
        // Lines are removed from the map before the list is emptied; clearing the list alone would
        // leave them drawn.
        if (this.owner.polylines.size() > 0) {
            for (PolylineData polyline : this.owner.polylines) {
                Polyline line = polyline.polyline;
                line.remove();
            }

            this.owner.polylines.clear();
            this.owner.polylines = new ArrayList<>();
        }

        DirectionsRoute[] routes = this.directions.routes;
        // With no routes nothing is drawn, and the earlier lines stay removed.
        if (routes.length > 0) {
            DirectionsRoute route = routes[0];
            Polyline selected = null;
            for (DirectionsRoute each : routes) {
                List<LatLng> path = new ArrayList<>();
                // decodePath yields the client library's LatLng, which is copied into the Android
                // map LatLng that PolylineOptions accepts.
                for (com.google.maps.model.LatLng point : each.overviewPolyline.decodePath()) {
                    path.add(new LatLng(point.lat, point.lng));
                }
                PolylineData polylineData = new PolylineData();
                polylineData.polyline = this.owner.googleMap.addPolyline(new PolylineOptions().addAll(path));
                this.owner.polylines.add(polylineData);
                // Compared by reference, so selected ends up as the line drawn for routes[0].
                if (each == route) selected = polylineData.polyline;
            }
            // The first route is the recommended one.
            this.owner.onPolylineClick(selected);
        }
    }
}
