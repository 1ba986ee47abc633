// Stand-in for android-maps-utils (served, but it needs the real Maps SDK, which is not): an item
// to place.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
