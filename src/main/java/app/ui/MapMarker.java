/*
 * Cluster item carrying a map position, title, snippet and image URL. MarkerRenderer uses the
 * title for the marker and the image URL for its icon.
 */
package app.ui;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * Marker item for clustering; getSnippet supplies the snippet text.
 */
public class MapMarker implements ClusterItem {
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
    public String getSnippet() {
        return snippet;
    }

    /**
     * Leaves every field null, so getPosition returns null until position is assigned.
     */
    public MapMarker() {}
}
