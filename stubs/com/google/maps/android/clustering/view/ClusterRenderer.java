// Stand-in for android-maps-utils (served, but it needs the real Maps SDK, which is not): draws the
// groups it is given.
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);
}
