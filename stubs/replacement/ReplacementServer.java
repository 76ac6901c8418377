/*
 * Replacement, on this machine, for the two servers the app calls; the README's start and the
 * tests that need it run it. It answers from the data files beside this one, computed from each
 * request:
 * - the recipe update server, GET /api/get_update?last_update=DATE: code 200 with the SQL of every
 *   change in recipe_changes.json made after DATE, then one statement that records the newest
 *   date in tb_last_update; nothing newer gives no statements;
 * - the YouTube Data API's playlistItems, GET /youtube/v3/playlistItems?playlistId=…&maxResults=…
 *   &pageToken=…&key=…: a page of the playlist in playlists.json, with nextPageToken while more
 *   remain.
 */
package replacement;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplacementServer {

    private static final String TOKEN_PREFIX = "page_";

    static class Change {
        String date;
        String sql;
    }

    static class Video {
        String videoId;
        String title;
    }

    private final HttpServer server;
    private final List<Change> changes;
    private final Map<String, List<Video>> playlists;

    private ReplacementServer(int port, Path dataDir) throws IOException {
        Gson gson = new Gson();
        changes = gson.fromJson(Files.readString(dataDir.resolve("recipe_changes.json")),
                new TypeToken<List<Change>>() { }.getType());
        playlists = gson.fromJson(Files.readString(dataDir.resolve("playlists.json")),
                new TypeToken<Map<String, List<Video>>>() { }.getType());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/get_update", this::update);
        server.createContext("/youtube/v3/playlistItems", this::playlistItems);
        server.start();
    }

    /**
     * Starts on the given port, 0 for any free one, with the data files of stubs/replacement.
     */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port, Paths.get("stubs", "replacement"));
    }

    /**
     * The address to hand to APIConstant.setHosts.
     */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void update(HttpExchange exchange) throws IOException {
        String since = query(exchange).get("last_update");
        if (since == null) {
            send(exchange, 400, error(400, "last_update is required"));
            return;
        }
        JsonArray queries = new JsonArray();
        String newest = null;
        for (Change change : changes) {
            if (change.date.compareTo(since) > 0) {
                queries.add(change.sql);
                if (newest == null || change.date.compareTo(newest) > 0) {
                    newest = change.date;
                }
            }
        }
        if (newest != null) {
            queries.add("INSERT INTO tb_last_update (last_update) VALUES ('" + newest + "')");
        }
        JsonObject result = new JsonObject();
        result.add("queries", queries);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("result", result);
        send(exchange, 200, answer);
    }

    private void playlistItems(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String key = query.get("key");
        if (key == null || key.isEmpty()) {
            send(exchange, 403, error(403, "The request is missing a valid API key."));
            return;
        }
        List<Video> videos = playlists.get(query.get("playlistId"));
        if (videos == null) {
            send(exchange, 404, error(404, "playlistNotFound"));
            return;
        }
        int start;
        int max;
        try {
            String token = query.getOrDefault("pageToken", "");
            start = token.isEmpty() ? 0 : Integer.parseInt(token.substring(TOKEN_PREFIX.length()));
            max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        } catch (RuntimeException e) {
            send(exchange, 400, error(400, "invalidPageToken"));
            return;
        }
        if (start < 0 || start > videos.size() || max < 0 || max > 50) {
            send(exchange, 400, error(400, "invalidPageToken"));
            return;
        }
        int end = Math.min(start + max, videos.size());
        JsonArray items = new JsonArray();
        for (Video video : videos.subList(start, end)) {
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("kind", "youtube#video");
            resourceId.addProperty("videoId", video.videoId);
            // Each snippet carries only title and resourceId, and each item has no id or etag,
            // while a YouTube Data API playlist item also has fields such as description,
            // thumbnails and position.
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", video.title);
            snippet.add("resourceId", resourceId);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", videos.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#playlistItemListResponse");
        if (end < videos.size()) {
            // The next page token here is readable, page_ followed by the start offset, where the
            // YouTube Data API hands back an opaque token.
            answer.addProperty("nextPageToken", TOKEN_PREFIX + end);
        }
        answer.add("items", items);
        answer.add("pageInfo", pageInfo);
        send(exchange, 200, answer);
    }

    /**
     * Errors carry only code and message, unlike the YouTube Data API, whose error object also
     * lists an errors array with a reason for each.
     */
    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server at " + server.url());
    }
}
