// Stand-in for the ad server's config and user-action endpoints (routes of AdServer).
package com.cocos.host;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

/**
 * Stand-in for the ad server's global config and user-action upload. POST /global-config takes a
 * GlobalConfigRequest and answers a GlobalConfigResponse (protobuf) from the data file (setting
 * TAP_AD_CONFIG, default stubs/host/data/ad-config.json): feature flags, the splash timeout, the
 * loss-notice URL, the apps whose installation the SDK checks, and the analytics servers, events
 * and batch size.
 * POST /user-action takes the JSON upload and answers {"code":0}, or 400 when it holds no
 * action. POST /analytics takes the SDK's batches of listed events. Prints
 * {@code @ad-server config ...}, {@code @ad-server upload ...} and {@code @ad-server analytics ...}.
 */
public final class AdConfigRoutes {
    private final AdServer server;
    private final JSONObject config;

    private AdConfigRoutes(AdServer server, JSONObject config) {
        this.server = server;
        this.config = config;
    }

    /** Adds the config and user-action routes to the server. */
    public static void install(AdServer server) throws Exception {
        Path file = Path.of(Settings.get("TAP_AD_CONFIG", "stubs/host/data/ad-config.json"));
        AdConfigRoutes routes = new AdConfigRoutes(server, new JSONObject(Files.readString(file)));
        server.route("/global-config", routes::globalConfig);
        server.route("/user-action", routes::userAction);
        server.route("/analytics", exchange -> {
            server.out().println("@ad-server analytics " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            AdServer.answer(exchange, 200, "text/plain", new byte[0]);
        });
    }

    private void globalConfig(HttpExchange exchange) throws Exception {
        CodedInputStream in = CodedInputStream.newInstance(exchange.getRequestBody().readAllBytes());
        long mediaId = 0;
        String version = "";
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            switch (WireFormat.getTagFieldNumber(tag)) {
                case 1:
                    version = in.readString();
                    break;
                case 2:
                    mediaId = in.readInt64();
                    break;
                default:
                    in.skipField(tag);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt64(2, config.optLong("splash_timeout_millisecond"));
        JSONObject flags = config.optJSONObject("feature_flags");
        for (Iterator<String> names = flags == null ? null : flags.keys(); names != null && names.hasNext(); ) {
            String name = names.next();
            out.writeByteArray(3, message(name, flags.getString(name)));
        }
        out.writeString(4, config.optString("lose_notice_template"));
        JSONArray apps = config.optJSONArray("installed_apps");
        for (int i = 0; apps != null && i < apps.length(); i++) {
            out.writeByteArray(5, message(apps.getString(i), null));
        }
        JSONObject analytics = config.optJSONObject("analytics");
        if (analytics != null) {
            JSONArray servers = analytics.optJSONArray("servers");
            for (int i = 0; servers != null && i < servers.length(); i++) {
                // A path is a route of this stand-in (its "/analytics" prints the events it gets).
                String address = servers.getString(i);
                out.writeString(6, address.startsWith("/") ? server.baseUrl() + address : address);
            }
            JSONArray events = analytics.optJSONArray("events");
            for (int i = 0; events != null && i < events.length(); i++) {
                out.writeString(7, events.getString(i));
            }
            out.writeInt32(8, analytics.optInt("count"));
        }
        out.flush();
        server.out().println("@ad-server config media=" + mediaId + " version=" + version + " -> flags="
                + (flags == null ? 0 : flags.length()) + " apps=" + (apps == null ? 0 : apps.length()));
        AdServer.answer(exchange, 200, "application/x-protobuf", bytes.toByteArray());
    }

    /** A message of string field 1 and, when given, string field 2. */
    private static byte[] message(String first, String second) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, first);
        if (second != null) {
            out.writeString(2, second);
        }
        out.flush();
        return bytes.toByteArray();
    }

    private void userAction(HttpExchange exchange) throws Exception {
        JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONArray actions = body.optJSONArray("actions");
        server.out().println("@ad-server upload media=" + body.optLong("media_id") + " " + actions);
        if (actions == null || actions.length() == 0) {
            byte[] error = new JSONObject().put("data", new JSONObject().put("code", 400).put("msg", "no actions"))
                    .toString().getBytes(StandardCharsets.UTF_8);
            AdServer.answer(exchange, 400, "application/json", error);
            return;
        }
        AdServer.answer(exchange, 200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
    }
}
