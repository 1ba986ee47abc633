// Replacement for the SMS gateway the app posts to (fast2sms "dev/bulk"), which can't be reached
// here: a small HTTP server on this machine (JDK com.sun.net.httpserver). It keeps every message
// posted (the form fields) and answers as the gateway does. start() sets the system property
// "sms.url", which the app's SMS senders read instead of the gateway's address.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsServer {
    public static final List<Map<String, String>> messages = new ArrayList<>();
    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/dev/bulk", exchange -> {
                Map<String, String> form = new HashMap<>();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
                synchronized (messages) {
                    messages.add(form);
                }
                // Every post gets this success answer, whatever its fields; the gateway answers
                // "return":false for a request it rejects.
                byte[] answer = "{\"return\":true,\"message\":[\"SMS sent successfully.\"]}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            });
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dev/bulk";
        System.setProperty("sms.url", url);
        return url;
    }
}
