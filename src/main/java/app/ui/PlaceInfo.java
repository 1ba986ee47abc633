/*
 * Plain holder for a place's name, address, detail text and Firestore GeoPoint location.
 */
package app.ui;

import com.google.firebase.firestore.GeoPoint;

public class PlaceInfo {
    public String name, address, detail;
    public GeoPoint location;

    public PlaceInfo(String name, String address, String phone, String detail, GeoPoint location) {
        this.name = name;
        this.address = address;
        this.detail = detail;
        this.location = location;
    }
}
