package app.checkout;

import android.os.RemoteException;

import d.i.b.c.k.i.d_2;
import d.i.b.c.k.i.e_2;
import d.i.g.n.c;
import app.model.data.PolylineData;

import java.util.ArrayList;

/**
 * Removes route polylines drawn earlier, then reads the new routes.
 */
public class MarkerCleanupTask implements Runnable {
    public final c markers;

    public final ContactUsFragment owner;

    public MarkerCleanupTask(ContactUsFragment owner, c markers) {
        this.owner = owner;
        this.markers = markers;
    }

    @Override
    public void run() {
        // Every polyline is removed from the map before the list is dropped, so none stay drawn.
        if (this.owner.clusterItems.size() > 0) {
            for (PolylineData polyline : this.owner.clusterItems) {
                d_2 line = polyline.polyline;
                try {
                    line.a.remove();
                } catch (RemoteException e) {
                    // A map RemoteException is rethrown unchecked, ending the cleanup.
                    throw new e_2(e);
                }
            }

            this.owner.clusterItems.clear();
            this.owner.clusterItems = new ArrayList<>();
        }

        d.i.g.n.d_2[] routes = this.markers.b;
        // An empty route array ends the task with nothing drawn.
        if (routes.length > 0) {
            d.i.g.n.d_2 route = routes[0];
            // Any returned route ends in a NullPointerException
            throw null;
        }
    }
}
