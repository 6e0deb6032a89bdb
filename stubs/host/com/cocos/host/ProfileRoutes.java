// Stand-in for the platform SDK's profile and friendship server (routes of SdkServer).
package com.cocos.host;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The profile endpoints of the SDK server stand-in: a player's card (GET /account/v1/profile with
 * openid or unionid) and following (POST /friendship/v1/create and /delete with {sdk_user_id}).
 * Each player's sdk_user_id, background and card rows (achievement, game duration, leaderboard
 * ranks) come from the data file (setting TAP_SDK_PROFILES, default stubs/host/data/profiles.json).
 * Whom each signed-in player follows starts as their friends in the players' file and is kept in
 * memory. Prints "@profile-server ..." for each card it gives and each relation it changes.
 */
public final class ProfileRoutes {
    private final SdkServer server;
    private final JSONObject profiles;
    /** Caller's openid to the sdk_user_ids they follow. */
    private final Map<String, Set<String>> following = new HashMap<>();

    private ProfileRoutes(SdkServer server, JSONObject profiles) {
        this.server = server;
        this.profiles = profiles;
    }

    public static void install(SdkServer server) throws Exception {
        Path file = Path.of(Settings.get("TAP_SDK_PROFILES", "stubs/host/data/profiles.json"));
        ProfileRoutes routes = new ProfileRoutes(server, new JSONObject(Files.readString(file)).getJSONObject("profiles"));
        server.route("/account/v1/profile", routes::profile);
        server.route("/friendship/v1/", routes::friendship);
    }

    private JSONObject profileOf(JSONObject user) {
        JSONObject profile = profiles.optJSONObject(user.optString("openid"));
        return profile == null ? new JSONObject() : profile;
    }

    private String sdkUserId(JSONObject user) {
        return profileOf(user).optString("sdk_user_id", user.optString("openid"));
    }

    private JSONObject userBySdkUserId(String sdkUserId) {
        for (JSONObject user : server.users().values()) {
            if (sdkUserId(user).equals(sdkUserId)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject userByUnionId(String unionId) {
        for (JSONObject user : server.users().values()) {
            if (user.optString("unionid").equals(unionId)) {
                return user;
            }
        }
        return null;
    }

    /** Whom the caller follows; at first their friends. */
    private Set<String> followedBy(JSONObject caller) {
        return following.computeIfAbsent(caller.optString("openid"), openId -> {
            Set<String> followed = new LinkedHashSet<>();
            JSONArray friends = caller.optJSONArray("friends");
            for (int i = 0; friends != null && i < friends.length(); i++) {
                JSONObject friend = server.userByOpenId(friends.optString(i));
                if (friend != null) {
                    followed.add(sdkUserId(friend));
                }
            }
            return followed;
        });
    }

    private synchronized void profile(HttpExchange exchange) throws Exception {
        Map<String, String> query = SdkServer.query(exchange);
        String openId = query.getOrDefault("openid", "");
        String unionId = query.getOrDefault("unionid", "");
        JSONObject user = openId.isEmpty() ? null : server.userByOpenId(openId);
        if (user == null && !unionId.isEmpty()) {
            user = userByUnionId(unionId);
        }
        JSONObject caller = server.caller(exchange);
        String callerId = caller == null ? "-" : caller.getString("openid");
        if (user == null) {
            server.out().println("@profile-server profile " + openId + "/" + unionId + " for " + callerId + " -> not found");
            SdkServer.failure(exchange, 404, "not_found", "no player " + openId + "/" + unionId);
            return;
        }
        JSONObject profile = profileOf(user);
        String sdkUserId = sdkUserId(user);
        JSONObject data = new JSONObject()
                .put("sdk_user_id", sdkUserId)
                .put("user", new JSONObject()
                        .put("openid", user.getString("openid"))
                        .put("unionid", user.optString("unionid"))
                        .put("name", user.optString("name"))
                        .put("avatar", server.url(user.optString("avatar"))))
                .put("background", server.url(profile.optString("background")))
                .put("is_following", caller != null && followedBy(caller).contains(sdkUserId))
                .put("achievement", profile.optJSONObject("achievement"))
                .put("game_duration", profile.optJSONObject("game_duration"))
                .put("leaderboards", profile.has("leaderboards") ? profile.getJSONArray("leaderboards") : new JSONArray());
        server.out().println("@profile-server profile " + user.getString("openid") + " for " + callerId);
        SdkServer.success(exchange, data);
    }

    private synchronized void friendship(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        boolean follow = path.equals("/friendship/v1/create");
        if (!follow && !path.equals("/friendship/v1/delete") || !"POST".equals(exchange.getRequestMethod())) {
            SdkServer.answer(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        JSONObject caller = server.caller(exchange);
        if (caller == null) {
            SdkServer.failure(exchange, 401, "not_signed_in", "sign in first");
            return;
        }
        String target = SdkServer.body(exchange).optString("sdk_user_id");
        JSONObject user = userBySdkUserId(target);
        if (user == null) {
            SdkServer.failure(exchange, 404, "not_found", "no player " + target);
            return;
        }
        if (user == caller) {
            SdkServer.failure(exchange, 400, "self", "you cannot follow yourself");
            return;
        }
        Set<String> followed = followedBy(caller);
        if (follow) {
            followed.add(target);
        } else {
            followed.remove(target);
        }
        server.out().println("@profile-server " + (follow ? "follow " : "unfollow ") + caller.getString("openid") + " " + target);
        SdkServer.success(exchange, new JSONObject().put("is_following", followed.contains(target)));
    }
}
