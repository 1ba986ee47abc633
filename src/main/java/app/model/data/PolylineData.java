package app.model.data;

import d.i.b.c.k.i.d_2;

public class PolylineData {
    public d_2 polyline;

    @Override
    public String toString() {
        // The leg field is always printed as null.
        return "PolylineData{" +
                "polyline=" + polyline +
                ", leg=" + null +
                '}';
    }
}
