// Stand-in for the news REST server that RestAdapter names (not reachable from here): a small HTTP
// server on this machine (the JDK's com.sun.net.httpserver) answering the calls of ApiInterface
// from a JSON data file (e.g. stubs/data/news.json: categories, posts, images, comments, products)
// and serving the files of the folder "news-upload" beside it under /upload/. start() points the app
// at it through the system properties "news.api.url" and "news.upload.url".
package com.mobile.solution.newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class NewsServer {
    private final JsonObject data;
    private final File uploadDir;
    private final HttpServer server;

    private NewsServer(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        uploadDir = new File(dataFile.getAbsoluteFile().getParentFile(), "news-upload");
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            long nid = post.get("nid").getAsLong();
            JsonObject category = first("categories", c -> c.get("cid").getAsLong() == post.get("cid").getAsLong());
            post.addProperty("category_name", category == null ? "" : category.get("category_name").getAsString());
            post.addProperty("comments_count", filter("comments", c -> c.get("nid").getAsLong() == nid).size());
        }
        for (JsonElement e : data.getAsJsonArray("categories")) {
            long cid = e.getAsJsonObject().get("cid").getAsLong();
            e.getAsJsonObject().addProperty("post_count", filter("posts", p -> p.get("cid").getAsLong() == cid).size());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server for the data file, points the app at it and returns its base URL. */
    public static String start(String dataFile) throws IOException {
        NewsServer newsServer = new NewsServer(new File(dataFile));
        String base = "http://127.0.0.1:" + newsServer.server.getAddress().getPort() + "/";
        System.setProperty("news.api.url", base);
        System.setProperty("news.upload.url", base + "upload/");
        return base;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        if (path.startsWith("/upload/")) {
            File file = new File(uploadDir, path.substring("/upload/".length()));
            if (file.isFile() && file.getParentFile().equals(uploadDir)) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
            return;
        }
        JsonObject reply = answer(path.substring(path.lastIndexOf('/') + 1), params);
        send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String call, Map<String, String> params) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        switch (call) {
            case "get_recent_posts":
                return page(reply, filter("posts", p -> true), params);
            case "get_video_posts":
                return page(reply, filter("posts", p -> !p.get("content_type").getAsString().equals("Post")), params);
            case "get_category_index":
                reply.add("categories", data.getAsJsonArray("categories"));
                return reply;
            case "get_category_posts":
                return page(reply, filter("posts", p -> p.get("cid").getAsString().equals(params.get("id"))), params);
            case "get_search_results":
                return page(reply, filter("posts", p -> matches(params.get("search"), p, "news_title", "news_description")), params);
            case "get_search_products":
                reply.add("products", filter("products", p -> matches(params.get("search"), p, "product_title", "product_subtitle")));
                return reply;
            case "get_comments":
                reply.add("comments", filter("comments", c -> c.get("nid").getAsString().equals(params.get("nid"))));
                return reply;
            case "get_post_detail":
            case "get_news_detail":
                JsonObject post = first("posts", p -> p.get("nid").getAsString().equals(params.get("id")));
                if (post == null) break;
                reply.add("post", post);
                JsonArray images = new JsonArray();
                JsonObject main = new JsonObject();
                for (String key : new String[]{"nid", "content_type", "video_id", "video_url"}) main.add(key, post.get(key));
                main.add("image_name", post.get("news_image"));
                images.add(main);
                images.addAll(filter("images", i -> i.get("nid").getAsString().equals(params.get("id"))));
                reply.add("images", images);
                return reply;
        }
        reply.addProperty("status", "failed");
        return reply;
    }

    private static boolean matches(String search, JsonObject item, String... keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) text.append(' ').append(item.get(key).getAsString().toLowerCase(Locale.ROOT));
        for (String word : (search == null ? "" : search).toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.toString().contains(word)) return false;
        }
        return true;
    }

    private static JsonObject page(JsonObject reply, JsonArray items, Map<String, String> params) {
        int count = Integer.parseInt(params.getOrDefault("count", "15"));
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        JsonArray posts = new JsonArray();
        for (int i = (page - 1) * count; i >= 0 && i < items.size() && i < page * count; i++) posts.add(items.get(i));
        reply.addProperty("count", posts.size());
        reply.addProperty("count_total", items.size());
        reply.add("posts", posts);
        return reply;
    }

    private JsonArray filter(String list, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (test.test(e.getAsJsonObject())) out.add(e);
        }
        return out;
    }

    private JsonObject first(String list, Predicate<JsonObject> test) {
        JsonArray found = filter(list, test);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
