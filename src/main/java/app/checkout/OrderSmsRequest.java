/*
 * Builds a Volley StringRequest that sends an order SMS through a gateway. getHeaders supplies the
 * authorization value. getParams fills the form fields: DeliveryActivity's support number as the
 * recipient, a template id, and a pipe-joined list of values for the template's placeholders.
 * getParams reads the signed-in Firebase user and DeliveryActivity.cartItems, so it needs both a
 * signed-in user and a non-empty cart list when the request is sent.
 */
package app.checkout;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.DeliveryActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class OrderSmsRequest extends StringRequest {
    public final DeliveryActivity activity;


    public OrderSmsRequest(DeliveryActivity activity, int requestType, String url, Response.Listener<String> listener, Response.ErrorListener onErrorListener) {
        super(requestType, url, listener, onErrorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> header = new HashMap();
        header.put("authorization", "YOUR_SMS_API_KEY");
        return header;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> body = new HashMap<>();
        body.put("sender_id", "FSTSMS");
        body.put("language", "english");
        body.put("route", "qt");
        body.put("numbers", this.activity.supportPhone);
        body.put("message", "29634");
        body.put("variables", "{#DD#}|{#BB#}|{#EE#}|{#CC#}");
        // substring(3) drops the "+91" of the signed-in user's phone.
        String mobile = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().substring(3);
        // The values are the user's mobile, full name, order id and the first cart item's total
        // amount, joined by pipes in the same positions as the four placeholders above.
        String value = (mobile+"|"+ this.activity.fullName+"|"+ this.activity.orderId+"|₹"+DeliveryActivity.cartItems.get(0).totalAmount);
        body.put("variables_values", value);
        return body;
    }
}
