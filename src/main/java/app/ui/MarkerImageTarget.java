/*
 * Picasso target for one marker. A loaded bitmap is drawn into the renderer's shared ImageView,
 * and a new icon is generated from it and set on the marker. Both success and failure make the
 * marker visible; on failure it keeps its earlier icon.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class MarkerImageTarget implements Target {
    private final MarkerRenderer renderer;
    private final Marker marker;

    public MarkerImageTarget(MarkerRenderer renderer, Marker marker) {
        this.renderer = renderer;
        this.marker = marker;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        marker.setVisible(true);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        renderer.imageView.setImageBitmap(bitmap);
        // makeIcon draws the generator's content view, which is renderer.imageView, so it must run
        // after setImageBitmap.
        renderer.icon = renderer.iconGenerator.makeIcon();
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(renderer.icon);
        marker.setIcon(descriptor);
        marker.setVisible(true);
    }
}
