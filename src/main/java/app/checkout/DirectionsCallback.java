package app.checkout;

import android.util.Log;

import d.i.g.i_2;
import d.i.g.n.c;

/**
 * Passes computed directions to the contact screen; a failure is only logged.
 */
public class DirectionsCallback implements i_2.a {
    public final ContactUsFragment owner;

    public DirectionsCallback(ContactUsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object result) {
        c directions = (c) result;
        ContactUsFragment.showDirections(this.owner, directions);
    }

    @Override
    public void b(Throwable t) {
        Log.e("contectUs", "calculateDirections: Failed to get directions: " + t.getMessage() );
    }
}
