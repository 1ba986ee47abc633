package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.solution.R;

import d.o.b.t;

/**
 * Draws each item as its own marker with a remotely loaded image icon.
 */
public class MarkerRenderer extends d.i.g.k.f.e.b {
    public final d.i.g.k.j.b iconGenerator;
    public final ImageView imageView;
    private final int iconWidth, iconHeight;
    public Bitmap icon;
    private Context context;

    public MarkerRenderer(Context context, d.i.b.c.k.b map, d.i.g.k.f.c clusterManager) {
        super(context, map, clusterManager);

        iconGenerator = new d.i.g.k.j.b(context.getApplicationContext());
        imageView = new ImageView(context.getApplicationContext());
        iconWidth = (int) context.getResources().getDimension(R.dimen.custom_marker_width);
        // Height also uses custom_marker_width, so the icon is square.
        iconHeight = (int)context.getResources().getDimension(R.dimen.custom_marker_width);
        imageView.setLayoutParams (new ViewGroup.LayoutParams(iconWidth, iconHeight));
        int padding = (int) context.getResources().getDimension(R.dimen.custom_marker_padding);
        imageView.setPadding(padding, padding, padding, padding);
        // The generator renders this shared ImageView, so every marker draws whatever it currently
        // holds.
        iconGenerator.c(imageView);
        this.context = context;
    }

    @Override
    public void c(d.i.g.k.f.b poiItem, d.i.b.c.k.i.c markerOptions) {
        MapMarker item = (MapMarker) poiItem;
        // The initial icon shows whatever the shared view last held, until the image loads.
        icon = iconGenerator.a();
        markerOptions.e = d.i.b.c.e.u.f_2.J(icon);
        markerOptions.c = item.getTitle();
    }

    @Override
    public void d(d.i.g.k.f.b poiItem, d.i.b.c.k.i.b callback) {
        MapMarker item = (MapMarker) poiItem;

        // Loading is asynchronous; MarkerImageTarget replaces the icon when it arrives.
        t.f(context)
                .d(item.imageUrl)
                .d(new MarkerImageTarget(this, callback));
    }

    @Override
    public boolean e(d.i.g.k.f.a cluster) {
        // Returning false means clusters are never drawn; each item gets its own marker.
        return false;
    }
}
