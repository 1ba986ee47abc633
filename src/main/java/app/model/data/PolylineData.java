/*
 * Wraps a map Polyline in a public field that getPolyline returns; toString prints it with leg
 * always shown as null.
 */
package app.model.data;

import com.google.android.gms.maps.model.Polyline;

public class PolylineData {
    public Polyline polyline;

    public Polyline getPolyline() {
        return polyline;
    }

    @Override
    public String toString() {
        return "PolylineData{" +
                "polyline=" + polyline +
                ", leg=" + null +
                '}';
    }
}
