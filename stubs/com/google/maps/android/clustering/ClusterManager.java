// Stand-in for android-maps-utils (served, but it needs the real Maps SDK, which is not): keeps the
// items, and cluster() hands them, as one group, to the renderer right away on the calling thread.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ClusterManager<T extends ClusterItem> {
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;

    public ClusterManager(Context context, GoogleMap map) {
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    public void clearItems() {
        items.clear();
    }

    public void cluster() {
        List<T> group = new ArrayList<>(items);
        renderer.onClustersChanged(group.isEmpty() ? Collections.emptySet() : Collections.singleton(new Cluster<T>() {
            @Override
            public LatLng getPosition() {
                // The position is the mean of the item coordinates, (10,20) and (20,40) giving
                // (15,30), not a centre picked by the library's algorithm.
                double lat = 0, lng = 0;
                for (T item : group) {
                    lat += item.getPosition().latitude / group.size();
                    lng += item.getPosition().longitude / group.size();
                }
                return new LatLng(lat, lng);
            }

            @Override
            public Collection<T> getItems() {
                return group;
            }

            @Override
            public int getSize() {
                return group.size();
            }
        }));
    }
}
