// Replacement for the shop's Paytm checksum server (paytm_billpayment/init_transaction[_test].php),
// which can't be reached here: a small HTTP server on this machine (JDK com.sun.net.httpserver)
// that answers each request with a made-up CHECKSUMHASH and keeps the order ids asked for. No
// payment is made: the Paytm SDK stand-in answers unpaid. start() sets the system property
// "paytm.checksum.url", which PaymentClient reads instead of the server's address.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PaytmChecksumServer {
    public static final List<String> requests = new ArrayList<>();
    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/paytm_billpayment/", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (requests) {
                    requests.add(body);
                }
                // The hash is random and ignores the body; the real server derives CHECKSUMHASH
                // from the posted fields.
                byte[] answer = ("{\"CHECKSUMHASH\":\"" + UUID.randomUUID() + "\"}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            });
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("paytm.checksum.url", url);
        return url;
    }
}
