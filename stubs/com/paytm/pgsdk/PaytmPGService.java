// Stand-in for the Paytm PG SDK (com.paytm.pgsdk, not served on Maven Central here): billing
// stand-in. No payment page opens and no money moves: startPaymentTransaction answers the order as
// unpaid (STATUS "TXN_FAILURE") through onTransactionResponse on the main thread. Only tests set
// testAnswerPaid, which makes it answer paid ("TXN_SUCCESS") instead.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PaytmPGService {
    // Only tests set this.
    public static boolean testAnswerPaid;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static synchronized PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public static synchronized PaytmPGService getStagingService(String inURL) {
        return new PaytmPGService();
    }

    public synchronized void initialize(PaytmOrder inOrder, PaytmClientCertificate inCertificate) {
        order = inOrder;
    }

    public synchronized void startPaymentTransaction(Context inCtxt, boolean inHideHeader, boolean inSendAllChecksumResponseParamsToPG, PaytmPaymentTransactionCallback inPaymentTransactionCallback) {
        Map<String, String> request = order.getRequestParamMap();
        boolean paid = testAnswerPaid;
        Bundle response = new Bundle();
        response.putString("MID", request.get("MID"));
        response.putString("ORDERID", request.get("ORDER_ID"));
        response.putString("TXNAMOUNT", request.get("TXN_AMOUNT"));
        response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        // Only onTransactionResponse ever fires, and CHECKSUMHASH echoes the request's rather than
        // one the gateway makes.
        response.putString("CHECKSUMHASH", request.get("CHECKSUMHASH"));
        new Handler(Looper.getMainLooper()).post(() -> inPaymentTransactionCallback.onTransactionResponse(response));
    }
}
