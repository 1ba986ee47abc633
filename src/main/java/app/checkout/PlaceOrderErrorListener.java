/*
 * Volley error listener that holds a DeliveryActivity; its callback takes no action, so an error
 * changes nothing in that activity.
 */
package app.checkout;

import com.mobile.solution.DeliveryActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PlaceOrderErrorListener implements Response.ErrorListener {
	
	public final DeliveryActivity activity;
	
	public PlaceOrderErrorListener(DeliveryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
