/*
 * Builds a Retrofit client over a Paytm-facing API and wraps its two transaction-init calls. Each
 * call turns its string arguments into text parts and adds the signed-in Firebase user's uid as
 * the customer id. The constructor picks the base URL once, and every call made through api uses
 * it.
 */
package app.news.network;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.news.models.Token_Res;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaymentClient {

    public PaytmApi api;

    public PaymentClient(Interceptor http, boolean test, boolean isLive) {

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // 20 * 60 + 1 gives 1201 seconds to connect.
        okHttpBuilder.connectTimeout(20 * 60 + 1, TimeUnit.SECONDS);
        // 3 * 300 + 1 gives 901 seconds to read a response.
        okHttpBuilder.readTimeout(3 * 300 + 1, TimeUnit.SECONDS);
        OkHttpClient _okHttpClient = okHttpBuilder.build();

        // Lenient parsing lets Gson accept responses that are not strictly valid JSON.
        Gson _gson = new GsonBuilder().setLenient().create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(_gson));
        retrofitBuilder.client(_okHttpClient);

        Retrofit _retrofit;
        // With test set, isLive picks the production order host and otherwise the staging host.
        // Without test, the URL comes from the paytm.checksum.url system property or its default.
        // Retrofit requires this base URL to end in a slash.
        if (test) {
            if (isLive) {
                retrofitBuilder.baseUrl("https://securegw.paytm.in/order/");
                _retrofit = retrofitBuilder.build();
            } else {
                retrofitBuilder.baseUrl("https://securegw-stage.paytm.in/order/");
                _retrofit = retrofitBuilder.build();
            }
        } else {
            retrofitBuilder.baseUrl(System.getProperty("paytm.checksum.url", "https://api.example/"));
            _retrofit = retrofitBuilder.build();
        }

        api = _retrofit.create(PaytmApi.class);

    }

    /**
     * Wraps a string as a text/plain body so it is sent as a plain multipart field.
     */
    public RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Needs a signed-in Firebase user, because the uid is read from the current user at call time.
     */
    public Call<Token_Res> initTransaction(String code, String mid, String orderId, String amount) {
        return api.initTransaction(
                toRequestBody(code),
                toRequestBody(mid),
                toRequestBody(orderId),
                toRequestBody(amount),
                toRequestBody(FirebaseAuth.getInstance().getCurrentUser().getUid())
        );
    }

    public Call<Token_Res> initTransactionTest(String code, String mid, String orderId, String amount) {
        return api.initTransactionTest(
                toRequestBody(code),
                toRequestBody(mid),
                toRequestBody(orderId),
                toRequestBody(amount),
                toRequestBody(FirebaseAuth.getInstance().getCurrentUser().getUid())
        );
    }

}
