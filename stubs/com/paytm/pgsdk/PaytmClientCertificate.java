// Stand-in for the Paytm PG SDK (com.paytm.pgsdk, not served on Maven Central here): a client
// certificate; the app passes none.
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
