// Stand-in for the ad SDK's ad server, on 127.0.0.1.
package com.cocos.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the ad SDK's ad server: one HTTP server on 127.0.0.1 at the port of the setting
 * TAP_AD_BASE_URL (default http://127.0.0.1:8792), to which the ad SDK's routes are added. It
 * holds the ads of the data file (setting TAP_AD_DATA, default stubs/host/data/ads.json), serves
 * the files under /files/ from TAP_AD_FILES (default stubs/host/data/ad-files) and the SDK's default
 * art under /adn_resources/ from its adn_resources folder, answers the hits
 * under /monitor/&lt;kind&gt; (exposure, click, win, loss, ...) with 200, and prints one
 * {@code @ad-server ...} line for each request.
 */
public final class AdServer {
    /** A handler of the requests under a path. */
    public interface Route {
        void handle(HttpExchange exchange) throws Exception;
    }

    private final HttpServer server;
    private final PrintStream out;
    private final JSONObject ads;
    private final Path files;

    public AdServer(int port, Path adsFile, Path files, PrintStream out) throws Exception {
        this.out = out;
        this.files = files.normalize();
        ads = new JSONObject(Files.readString(adsFile));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/files/", this::file);
        route("/adn_resources/", this::file);
        route("/monitor/", exchange -> {
            String kind = exchange.getRequestURI().getPath().substring("/monitor/".length());
            out.println("@ad-server monitor " + kind + " " + exchange.getRequestURI());
            answer(exchange, 200, "text/plain", new byte[0]);
        });
        route("/", exchange -> {
            out.println("@ad-server unknown " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            answer(exchange, 404, "text/plain", new byte[0]);
        });
        // Requests are served side by side: a slow download does not hold up the monitor hits.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(task -> new Thread(task, "ad-server")));
        server.start();
    }

    public static AdServer fromSettings(PrintStream out) throws Exception {
        URI base = URI.create(Settings.get("TAP_AD_BASE_URL", "http://127.0.0.1:8792"));
        return new AdServer(base.getPort(), Path.of(Settings.get("TAP_AD_DATA", "stubs/host/data/ads.json")),
                Path.of(Settings.get("TAP_AD_FILES", "stubs/host/data/ad-files")), out);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public PrintStream out() {
        return out;
    }

    /** The data file: {"spaces": {"<space id>": {"format": ..., "ads": [...]}}}. */
    public JSONObject ads() {
        return ads;
    }

    /** Serves the paths under this prefix with the handler. */
    public void route(String prefix, Route handler) {
        server.createContext(prefix, exchange -> {
            try (exchange) {
                handler.handle(exchange);
            } catch (Exception e) {
                out.println("@ad-server error " + exchange.getRequestURI() + " " + e);
                try {
                    answer(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                    // The caller is gone.
                }
            }
        });
    }

    private void file(HttpExchange exchange) throws Exception {
        String requested = exchange.getRequestURI().getPath();
        String name = requested.startsWith("/files/") ? requested.substring("/files/".length()) : requested.substring(1);
        serveFile(exchange, files, name, "@ad-server", out);
    }

    /**
     * Answers with the file of that name in the folder, typed by its extension, and prints
     * {@code <label> file <name> -> <n> bytes} (or {@code -> 404} for none there).
     */
    static void serveFile(HttpExchange exchange, Path folder, String name, String label, PrintStream out) throws IOException {
        Path path = folder.resolve(name).normalize();
        if (!path.startsWith(folder) || !Files.isRegularFile(path)) {
            out.println(label + " file " + name + " -> 404");
            answer(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] body = Files.readAllBytes(path);
        out.println(label + " file " + name + " -> " + body.length + " bytes");
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".apk") ? AdWebCommands.APK_TYPE : "application/octet-stream";
        answer(exchange, 200, type, body);
    }

    public static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
