/*
 * Draws every map item as its own marker with an image icon. Before a marker is added, it gets an
 * icon made from the shared ImageView as it stands. After that, Picasso loads the item's imageUrl
 * into a MarkerImageTarget, which redraws the ImageView and replaces the icon. All markers share
 * one IconGenerator, one ImageView and the icon field.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.mobile.solution.R;

import com.squareup.picasso.Picasso;

public class MarkerRenderer extends DefaultClusterRenderer {
    public final IconGenerator iconGenerator;
    public final ImageView imageView;
    private final int iconWidth, iconHeight;
    public Bitmap icon;
    private Context context;

    public MarkerRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
        super(context, map, clusterManager);

        // The generator and view use the application context, so they do not keep the Activity
        // alive.
        iconGenerator = new IconGenerator(context.getApplicationContext());
        imageView = new ImageView(context.getApplicationContext());
        iconWidth = (int) context.getResources().getDimension(R.dimen.custom_marker_width);
        iconHeight = (int)context.getResources().getDimension(R.dimen.custom_marker_width);
        imageView.setLayoutParams (new ViewGroup.LayoutParams(iconWidth, iconHeight));
        int padding = (int) context.getResources().getDimension(R.dimen.custom_marker_padding);
        imageView.setPadding(padding, padding, padding, padding);
        // Registers the ImageView as the generator's content, so each makeIcon call renders
        // whatever bitmap that view holds.
        iconGenerator.setContentView(imageView);
        this.context = context;
    }

    @Override
    public void onBeforeClusterItemRendered(ClusterItem poiItem, MarkerOptions markerOptions) {
        MapMarker item = (MapMarker) poiItem;
        // The first icon reflects whichever image the shared ImageView last received, or an empty
        // view if none has loaded yet.
        icon = iconGenerator.makeIcon();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        markerOptions.title(item.getTitle());
    }

    @Override
    public void onClusterItemRendered(ClusterItem poiItem, Marker marker) {
        MapMarker item = (MapMarker) poiItem;

        Picasso.with(context)
                .load(item.imageUrl)
                .into(new MarkerImageTarget(this, marker));
    }

    /**
     * Returning false means clusters never form, so every item gets its own marker.
     */
    @Override
    public boolean shouldRenderAsCluster(Cluster cluster) {
        return false;
    }
}
