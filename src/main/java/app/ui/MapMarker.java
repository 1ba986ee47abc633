package app.ui;

import com.google.android.gms.maps.model.LatLng;

/**
 * Marker item for clustering; V0 supplies the snippet text.
 */
public class MapMarker implements d.i.g.k.f.b {
    public LatLng position;
    public String title, snippet, imageUrl;

    public MapMarker(LatLng position, String title, String snippet, String urlImage) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.imageUrl = urlImage;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String V0() {
        return snippet;
    }

    /**
     * Leaves all fields null.
     */
    public MapMarker() {}
}
