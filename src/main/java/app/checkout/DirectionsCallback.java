/*
 * Receives the result of a Google Maps directions request made for ContactUsFragment and passes
 * the routes to the fragment's static showDirections; a failure is only logged with its message.
 */
package app.checkout;

import android.util.Log;

import com.google.maps.PendingResult;
import com.google.maps.model.DirectionsResult;

public class DirectionsCallback implements PendingResult.Callback<DirectionsResult> {
    public final ContactUsFragment owner;

    public DirectionsCallback(ContactUsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(DirectionsResult directions) {
        ContactUsFragment.showDirections(this.owner, directions);
    }

    @Override
    public void onFailure(Throwable t) {
        Log.e("contectUs", "calculateDirections: Failed to get directions: " + t.getMessage() );
    }
}
