// Stand-in for the app's backend, which can't be had here: serves /keyboard/... from stubs/data on 127.0.0.1.
package com.calnolix.foolkeyboard.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * JSON lists come from data/*.json ("{base}" becomes this server's address), cards and actions
 * from data/cards.json and data/actions.json, other objects (covers) from data/&lt;key&gt;.
 * Feedback lines go to foolkeyboard-feedback.log in java.io.tmpdir and to {@link #feedback()}.
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, String> LISTS = Map.of(
            "/keyboard/config", "config.json",
            "/keyboard/version", "version.json",
            "/keyboard/packages/list", "packages.json",
            "/keyboard/packages/gif/list", "gif_packages.json",
            "/keyboard/academic/tool/list", "tools.json");

    private final HttpServer server;
    private final File dataDir;
    private final String base;
    private final Map<String, JsonElement> objects = new HashMap<>();
    private final JsonArray gifs;
    private final Mac mac;
    private final Random random = new Random();
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    private final File feedbackLog = new File(System.getProperty("java.io.tmpdir"), "foolkeyboard-feedback.log");

    private BackendServer(HttpServer server, File dataDir) throws Exception {
        this.server = server;
        this.dataDir = dataDir;
        base = "http://127.0.0.1:" + port();
        for (String kind : new String[] {"cards", "actions"}) {
            for (JsonElement e : JsonParser.parseString(text(kind + ".json")).getAsJsonArray()) {
                objects.put(kind + "/" + e.getAsJsonObject().get("id").getAsInt(), e);
            }
        }
        gifs = JsonParser.parseString(text("gifs.json")).getAsJsonArray();
        byte[] secret = new byte[32];
        new SecureRandom().nextBytes(secret);
        mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port, File dataDir) throws Exception {
        return new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), dataDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Backend stand-in at " + s.base + "/keyboard/, feedback in " + s.feedbackLog);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String key = query(ex, "key");
            if (LISTS.containsKey(path)) {
                send(ex, 200, "application/json", text(LISTS.get(path)).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/keyboard/other/s3") || path.equals("/keyboard/other/cover")) {
                byte[] bytes = object(key);
                send(ex, bytes != null ? 200 : 404, type(key), bytes);
            } else if (path.equals("/keyboard/other/presign")) {
                json(ex, Map.of("url", base + "/objects/" + key + "?sig=" + sign(key)));
            } else if (path.startsWith("/objects/")) {
                key = path.substring("/objects/".length());
                boolean signed = sign(key).equals(query(ex, "sig"));
                byte[] bytes = signed ? object(key) : null;
                send(ex, bytes != null ? 200 : signed ? 404 : 403, type(key), bytes);
            } else if (path.equals("/keyboard/other/feedback")) {
                String line = GSON.toJson(JsonParser.parseString(body(ex)));
                Files.writeString(feedbackLog.toPath(), line + "\n", StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                feedback.add(line);
                send(ex, 200, "application/json", null);
            } else if (path.equals("/keyboard/gif/randomId")) {
                json(ex, Map.of("base", status(0, "ok"), "random_id", UUID.randomUUID().toString()));
            } else if (path.startsWith("/keyboard/gif/")) {
                gif(ex, path.substring("/keyboard/gif/".length()));
            } else if (path.startsWith("/keyboard/pages/") || path.startsWith("/gifs/")) {
                byte[] bytes = object(path.replaceFirst("^/(keyboard/)?", ""));
                send(ex, bytes != null ? 200 : 404, type(path), bytes);
            } else {
                send(ex, 404, "text/plain", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", null);
        } finally {
            ex.close();
        }
    }

    /** trending gives the first GIF, random any one, search the first whose keywords hold the keyword. */
    private void gif(HttpExchange ex, String kind) throws IOException {
        String body = body(ex);
        JsonObject req = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String keyword = req.has("keyword") && !req.get("keyword").isJsonNull() ? req.get("keyword").getAsString() : "";
        JsonObject found = null;
        if (kind.equals("trending")) {
            found = gifs.get(0).getAsJsonObject();
        } else if (kind.equals("random")) {
            found = gifs.get(random.nextInt(gifs.size())).getAsJsonObject();
        } else if (kind.equals("search")) {
            for (JsonElement e : gifs) {
                for (JsonElement k : e.getAsJsonObject().getAsJsonArray("keywords")) {
                    if (found == null && k.getAsString().equalsIgnoreCase(keyword)) {
                        found = e.getAsJsonObject();
                    }
                }
            }
        } else {
            send(ex, 404, "text/plain", null);
            return;
        }
        Map<String, Object> resp = new HashMap<>();
        resp.put("base", found != null ? status(0, "ok") : status(1, "no gif for keyword " + keyword));
        resp.put("gif", found == null ? null : Map.of("id", found.get("id").getAsString(),
                "url", base + "/gifs/" + found.get("id").getAsString() + ".gif", "title", found.get("title").getAsString()));
        json(ex, resp);
    }

    private static Map<String, Object> status(int code, String msg) {
        return Map.of("status_code", code, "status_msg", msg);
    }

    /** A card or action as JSON, else the file data/&lt;key&gt; (covers); null when there is none. */
    private byte[] object(String key) throws IOException {
        if (objects.containsKey(key)) {
            return GSON.toJson(objects.get(key)).getBytes(StandardCharsets.UTF_8);
        }
        File file = new File(dataDir, key);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private synchronized String sign(String key) {
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(key.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private String text(String name) throws IOException {
        return Files.readString(new File(dataDir, name).toPath(), StandardCharsets.UTF_8);
    }

    private static String type(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/json";
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? "application/json; charset=utf-8" : type);
        ex.sendResponseHeaders(code, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            ex.getResponseBody().write(bytes);
        }
    }
}
