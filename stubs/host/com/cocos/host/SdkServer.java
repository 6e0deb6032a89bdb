// Stand-in for the platform SDK's servers, on 127.0.0.1.
package com.cocos.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the platform SDK's servers: one HTTP server on 127.0.0.1 at the port of the setting
 * TAP_SDK_BASE_URL (default http://127.0.0.1:8791), to which each module's routes are added. It
 * knows the players of the data file (setting TAP_SDK_USERS, default stubs/host/data/users.json)
 * and finds the caller by the X-Tap-Kid header that the SDK's network client sends. Answers use the
 * SDK's envelope: {"success":true,"data":...} or {"success":false,"data":{"code","error","msg"}}.
 * The images of the players' cards are served under /files/ from the sdk-files folder beside the
 * data file, with one {@code @sdk-server file <name> -> <n> bytes} line each.
 */
public final class SdkServer {
    /** A module's handler of the requests under its path. */
    public interface Route {
        void handle(HttpExchange exchange) throws Exception;
    }

    private final HttpServer server;
    private final PrintStream out;
    private final Map<String, JSONObject> usersByKid = new LinkedHashMap<>();
    private final Path files;

    public SdkServer(int port, Path usersFile, PrintStream out) throws Exception {
        this.out = out;
        JSONArray users = new JSONObject(Files.readString(usersFile)).getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            usersByKid.put(users.getJSONObject(i).getString("kid"), users.getJSONObject(i));
        }
        files = usersFile.toAbsolutePath().resolveSibling("sdk-files").normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/files/", this::file);
        server.start();
    }

    public static SdkServer fromSettings(PrintStream out) throws Exception {
        URI base = URI.create(Settings.get("TAP_SDK_BASE_URL", "http://127.0.0.1:8791"));
        return new SdkServer(base.getPort(), Path.of(Settings.get("TAP_SDK_USERS", "stubs/host/data/users.json")), out);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public PrintStream out() {
        return out;
    }

    /** Serves the paths under this prefix with the handler. */
    public void route(String prefix, Route handler) {
        server.createContext(prefix, exchange -> {
            try (exchange) {
                handler.handle(exchange);
            } catch (Exception e) {
                out.println("@sdk-server error " + exchange.getRequestURI() + " " + e);
                try {
                    answer(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                    // The caller is gone.
                }
            }
        });
    }

    private void file(HttpExchange exchange) throws Exception {
        AdServer.serveFile(exchange, files, exchange.getRequestURI().getPath().substring("/files/".length()), "@sdk-server", out);
    }

    /** A path on this server ("/files/...") as its URL; anything else as it is. */
    public String url(String path) {
        return path.startsWith("/") ? baseUrl() + path : path;
    }

    /** Every player of the data file, by kid. */
    public Map<String, JSONObject> users() {
        return usersByKid;
    }

    /** The signed-in caller, or null when the request names no known kid. */
    public JSONObject caller(HttpExchange exchange) {
        String kid = exchange.getRequestHeaders().getFirst("X-Tap-Kid");
        return kid == null ? null : usersByKid.get(kid);
    }

    public JSONObject userByOpenId(String openId) {
        for (JSONObject user : usersByKid.values()) {
            if (user.optString("openid").equals(openId)) {
                return user;
            }
        }
        return null;
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    public static JSONObject body(HttpExchange exchange) throws Exception {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isBlank() ? new JSONObject() : new JSONObject(text);
    }

    public static void success(HttpExchange exchange, Object data) throws Exception {
        JSONObject envelope = new JSONObject().put("success", true).put("data", data == null ? JSONObject.NULL : data);
        answer(exchange, 200, "application/json", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void failure(HttpExchange exchange, int code, String error, String message) throws Exception {
        JSONObject data = new JSONObject().put("code", code).put("error", error).put("msg", message);
        JSONObject envelope = new JSONObject().put("success", false).put("data", data);
        answer(exchange, 200, "application/json", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
