package app.news.network;

import com.mobile.solution.news.models.Token_Res;

import app.model.data.EmptyInfo;

import n.i0;

import q.d_2;
import q.j0.j_2;
import q.j0.m_2;
import q.j0.o_2;

/**
 * The test and live transaction calls take identical parameters and differ only in path.
 */
public interface PaytmApi {

    @j_2
    @m_2("paytm_billpayment/init_transaction_test.php")
    d_2<Token_Res> initTransactionTest(
            @o_2("code") i0 code,
            @o_2("MID") i0 MID,
            @o_2("ORDER_ID") i0 ORDER_ID,
            @o_2("AMOUNT") i0 AMOUNT,
            @o_2("CUST_ID") i0 CUST_ID
    );

    @j_2
    @m_2("paytm_billpayment/init_transaction.php")
    d_2<Token_Res> initTransaction(
            @o_2("code") i0 code,
            @o_2("MID") i0 MID,
            @o_2("ORDER_ID") i0 ORDER_ID,
            @o_2("AMOUNT") i0 AMOUNT,
            @o_2("CUST_ID") i0 CUST_ID
    );

    /**
     * Takes a raw String rather than i0 values like the calls above.
     */
    @q.j0.d_2
    @m_2("status")
    d_2<EmptyInfo> checkStatus(
            @q.j0.b("JsonData") String data
    );

}
