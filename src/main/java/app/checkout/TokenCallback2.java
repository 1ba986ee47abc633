package app.checkout;

import android.widget.Toast;

import com.mobile.solution.OrderDetailsActivity;
import com.mobile.solution.news.models.Token_Res;

import q.c0;
import q.d_2;
import q.f_2;

public class TokenCallback2 implements f_2<com.mobile.solution.news.models.Token_Res> {
    public final OrderDetailsActivity activity;

    public TokenCallback2(OrderDetailsActivity activity) {this.activity = activity;}

    @Override
    public void a(d_2<Token_Res> call, Throwable t) {
        activity.progressDialog.hide();
    }

    @Override
    public void b(d_2<Token_Res> call, c0<Token_Res> response) {

        activity.progressDialog.hide();
        try {
            if (response.a() && response.b!=null){
                // The outer test already needs a non-null body, so the toast branch below is never
                // reached.
                if (response.b!=null){
                    activity.launchPaytmTransaction(response.b.getChecksum());
                }else {
                    Toast.makeText(activity, "transaction empty", Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            Toast.makeText(activity, "transaction empty"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
