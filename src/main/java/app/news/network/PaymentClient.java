package app.news.network;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.news.models.Token_Res;

import d.i.f.c0;
import d.i.f.d_2;
import d.i.f.e0.o_2;
import d.i.f.k_2;
import d.i.f.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import n.a0;
import n.b0;
import n.d0;
import n.i0;
import n.o0.c;

public class PaymentClient {

    public PaytmApi api;

    public PaymentClient(a0 http, boolean test, boolean isLive) {

        d0.a okHttpBuilder = new d0.a();
        // 20 * 60 + 1 = 1201 seconds, just over twenty minutes.
        okHttpBuilder.s = c.d("timeout", 20 * 60 + 1, TimeUnit.SECONDS);
        // 3 * 300 + 1 = 901 seconds, just over fifteen minutes.
        okHttpBuilder.t_2 = c.d("timeout", 3 * 300 + 1, TimeUnit.SECONDS);
        d0 _okHttpClient = new d0(okHttpBuilder);

        HashMap instanceCreators = new HashMap<>();
        ArrayList<c0> factories = new ArrayList<>();
        ArrayList<c0> hierarchyFactories = new ArrayList<>();
        // Both source lists are empty, so allFactories stays empty; the reverse-and-append order
        // only matters once entries exist.
        ArrayList<c0> allFactories = new ArrayList<>(factories.size() + hierarchyFactories.size() + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList<c0> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        k_2 _gson = new k_2(o_2.g, d_2.IDENTITY, instanceCreators, false, false, false, true, false, true, false,
                z.DEFAULT, null, 2, 2, factories, hierarchyFactories, allFactories);

        q.d0.b retrofitBuilder = new q.d0.b();
        retrofitBuilder.d.add(Objects.requireNonNull(q.i0.a.a.d(_gson), "factory == null"));
        retrofitBuilder.c(_okHttpClient);

        q.d0 _retrofit;
        // When test is true, isLive picks the production or staging Paytm gateway; otherwise
        // isLive is ignored and the app host is used.
        if (test) {
            if (isLive) {
                retrofitBuilder.a("https://securegw.paytm.in/order/");
                _retrofit = retrofitBuilder.b();
            } else {
                retrofitBuilder.a("https://securegw-stage.paytm.in/order/");
                _retrofit = retrofitBuilder.b();
            }
        } else {
            retrofitBuilder.a("https://api.example/");
            _retrofit = retrofitBuilder.b();
        }

        api = _retrofit.b(PaytmApi.class);

    }

    /**
     * Every field is sent with the text/plain media type.
     */
    public i0 toRequestBody(String value) {
        return i0.c(b0.d("text/plain"), value);
    }

    public q.d_2<Token_Res> initTransaction(String code, String mid, String orderId, String amount) {
        // The customer id is read from the FirebaseAuth instance on each call, not at
        // construction; a mismatched cast throws.
        return api.initTransaction(
                toRequestBody(code),
                toRequestBody(mid),
                toRequestBody(orderId),
                toRequestBody(amount),
                toRequestBody(((d.i.d.m.e0.i0) FirebaseAuth.getInstance().f_4).c.b)
        );
    }

    /**
     * Same fields as initTransaction, sent to the test path on whichever host was chosen.
     */
    public q.d_2<Token_Res> initTransactionTest(String code, String mid, String orderId, String amount) {
        return api.initTransactionTest(
                toRequestBody(code),
                toRequestBody(mid),
                toRequestBody(orderId),
                toRequestBody(amount),
                toRequestBody(((d.i.d.m.e0.i0) FirebaseAuth.getInstance().f_4).c.b)
        );
    }

}
