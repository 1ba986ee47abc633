package app.checkout;

import com.mobile.solution.PlaceOrderActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for placing an order; errors are ignored here.
 */
public class PlaceOrderErrorListener implements Response.ErrorListener {
	
	public final PlaceOrderActivity activity;
	
	public PlaceOrderErrorListener(PlaceOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
