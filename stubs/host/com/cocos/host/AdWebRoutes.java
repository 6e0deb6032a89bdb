// Stand-in for the ad SDK's web side: the ads' pages, a page's file and the advertised app's APK (routes of AdServer).
package com.cocos.host;

import com.sun.net.httpserver.HttpExchange;
import com.tapsdk.tapad.model.entities.TapAdResp;
import com.tapsdk.tapad.model.entities.TapAdResp$AppInfo;
import com.tapsdk.tapad.model.entities.TapAdResp$Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * The ad server stand-in's web routes:
 * <ul>
 * <li>{@code /pages/<name>}: an ad's pages (landing, privacy, permissions, functions) as plain HTML;
 * the landing page links the page file;</li>
 * <li>{@code /downloads/<name>}: a page file (64 KiB of text), sent as an attachment;
 * {@code /downloads/slow/<name>} sends it in fifteen parts 600 ms apart;</li>
 * <li>{@code /apk/<name>}: the advertised app's APK that the build makes (setting TAP_AD_APK,
 * default target/ad-app.apk); {@code /apk/slow/<name>} sends it in fifteen parts 600 ms apart (a
 * download that can be paused on the way); {@code /apk/broken/<name>} sends it with one byte
 * changed, so that its size is right and its MD5 is not.</li>
 * </ul>
 * Files answer HEAD and a Range request ({@code bytes=<from>-}) with 206. Each request prints
 * {@code @ad-server <route> <path> range=<range> -> <status> <bytes>}.
 */
public final class AdWebRoutes {
    private static final int PAGE_FILE_SIZE = 64 * 1024;

    private final AdServer server;

    private AdWebRoutes(AdServer server) {
        this.server = server;
    }

    public static void install(AdServer server) {
        AdWebRoutes routes = new AdWebRoutes(server);
        server.route("/pages/", routes::page);
        server.route("/downloads/", routes::download);
        server.route("/apk/", routes::apk);
    }

    /** An app whose APKs this stand-in serves (under /apk/) gets their size and MD5 in the bid answer. */
    static void app(TapAdResp$AppInfo app, JSONObject appJson) throws Exception {
        JSONArray apks = appJson.optJSONArray("apk_urls");
        if (apks != null && apks.length() > 0 && apks.getString(0).startsWith("/apk/")) {
            byte[] apk = apk();
            TapAdResp$AppInfo.setAppSize(app, apk.length);
            TapAdResp$AppInfo.setMd5(app, md5(apk));
        }
    }

    /**
     * The ad's web side in the bid answer: the monitor URLs of its in-app browser
     * ("inner_browser"), of a landing page that fails to load ("h5_open_failed") and of an app that
     * a page opens ("open_deeplink"), and the landing page's request headers ("landing_headers").
     */
    static void ad(TapAdResp.AdObject ad, JSONObject json, UnaryOperator<String> url) throws Exception {
        JSONObject monitor = json.optJSONObject("monitor");
        if (monitor != null) {
            TapAdResp.AdObject.addAllInnerBrowserMonitorUrls(ad, urls(monitor.optJSONArray("inner_browser"), url));
            TapAdResp.AdObject.addAllInnerH5OpenFailedMonitorUrls(ad, urls(monitor.optJSONArray("h5_open_failed"), url));
            TapAdResp.AdObject.addAllOpenDeeplinkMonitorUrls(ad, urls(monitor.optJSONArray("open_deeplink"), url));
        }
        JSONObject headers = json.optJSONObject("landing_headers");
        if (headers != null) {
            TapAdResp.HeaderSet set = TapAdResp.HeaderSet.newBuilder().build();
            for (String name : headers.keySet()) {
                TapAdResp$Header header = TapAdResp$Header.newBuilder().build();
                TapAdResp$Header.setName(header, name);
                TapAdResp$Header.addAllValue(header, Collections.singletonList(headers.getString(name)));
                TapAdResp.HeaderSet.addLandingHeaders(set, header);
            }
            TapAdResp.AdObject.setComprehensiveHeaders(ad, set);
        }
    }

    private static List<String> urls(JSONArray paths, UnaryOperator<String> url) throws Exception {
        List<String> urls = new ArrayList<>();
        for (int i = 0; paths != null && i < paths.length(); i++) {
            urls.add(url.apply(paths.getString(i)));
        }
        return urls;
    }

    /** The APK that the build makes. */
    public static byte[] apk() throws Exception {
        return Files.readAllBytes(Path.of(Settings.get("TAP_AD_APK", "target/ad-app.apk")));
    }

    public static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void page(HttpExchange exchange) throws Exception {
        String name = exchange.getRequestURI().getPath().substring("/pages/".length());
        String body = "<html><body><h1>" + name + "</h1>"
                + ("landing".equals(name) ? "<a href=\"/downloads/guide.txt\">Guide</a>" : "") + "</body></html>";
        send(exchange, "page", "text/html; charset=utf-8", null, body.getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        byte[] body = new byte[PAGE_FILE_SIZE];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) ('a' + i % 26);
        }
        send(exchange, "download", "text/plain", path.substring(path.lastIndexOf('/') + 1), body,
                path.startsWith("/downloads/slow/") ? 15 : 1);
    }

    private void apk(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        byte[] body = apk();
        if (path.startsWith("/apk/broken/")) {
            body[body.length / 2] ^= 0x55;
        }
        send(exchange, "apk", AdWebCommands.APK_TYPE, path.substring(path.lastIndexOf('/') + 1), body,
                path.startsWith("/apk/slow/") ? 15 : 1);
    }

    private void send(HttpExchange exchange, String route, String type, String attachment, byte[] body) throws Exception {
        send(exchange, route, type, attachment, body, 1);
    }

    private void send(HttpExchange exchange, String route, String type, String attachment, byte[] body, int parts) throws Exception {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (attachment != null) {
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + attachment + "\"");
        }
        int status = range == null ? 200 : from < body.length ? 206 : 416;
        int length = status == 416 ? 0 : body.length - from;
        server.out().println("@ad-server " + route + " " + exchange.getRequestURI().getPath() + " range=" + range
                + " -> " + status + " " + length);
        if (status == 206) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        int part = (length + parts - 1) / Math.max(parts, 1);
        for (int sent = 0; sent < length; sent += part) {
            if (sent > 0) {
                Thread.sleep(600);
            }
            try {
                exchange.getResponseBody().write(body, from + sent, Math.min(part, length - sent));
                exchange.getResponseBody().flush();
            } catch (IOException e) {
                server.out().println("@ad-server " + route + " " + exchange.getRequestURI().getPath() + " stopped by the client after " + sent + " bytes");
                return;
            }
        }
    }
}
