/*
 * Declares the Retrofit endpoints, resolved against the base URL that PaymentClient sets. The two
 * init calls post the same five multipart fields to different PHP scripts, and checkStatus posts a
 * form field.
 */
package app.news.network;

import com.mobile.solution.news.models.Token_Res;

import app.model.data.EmptyInfo;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PaytmApi {

    /**
     * The part names code, MID, ORDER_ID, AMOUNT and CUST_ID are the field names the server
     * receives.
     */
    @Multipart
    @POST("paytm_billpayment/init_transaction_test.php")
    Call<Token_Res> initTransactionTest(
            @Part("code") RequestBody code,
            @Part("MID") RequestBody MID,
            @Part("ORDER_ID") RequestBody ORDER_ID,
            @Part("AMOUNT") RequestBody AMOUNT,
            @Part("CUST_ID") RequestBody CUST_ID
    );

    @Multipart
    @POST("paytm_billpayment/init_transaction.php")
    Call<Token_Res> initTransaction(
            @Part("code") RequestBody code,
            @Part("MID") RequestBody MID,
            @Part("ORDER_ID") RequestBody ORDER_ID,
            @Part("AMOUNT") RequestBody AMOUNT,
            @Part("CUST_ID") RequestBody CUST_ID
    );

    /**
     * Sends one form-encoded JsonData field and parses the reply as EmptyInfo.
     */
    @FormUrlEncoded
    @POST("status")
    Call<EmptyInfo> checkStatus(
            @Field("JsonData") String data
    );

}
