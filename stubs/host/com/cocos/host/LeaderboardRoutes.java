// Stand-in for the platform SDK's leaderboard server and page (routes of SdkServer).
package com.cocos.host;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the leaderboard server, on the SDK server stand-in: the endpoints under
 * /leaderboard/v1/ that the leaderboard module's API calls, and the leaderboard web page at
 * /leaderboard/page. The boards come from a data file (setting TAP_SDK_LEADERBOARDS, default
 * stubs/host/data/leaderboards.json): id, name, order (desc: higher is better, asc: lower),
 * score_format ("{score}" is replaced), group, the current period_token, and the page size of
 * score lists. It keeps each player's best score per board and period in memory, ranks by score,
 * then by the earlier submit, and answers a caller without a known kid with code 401. Prints one
 * "@leaderboard ..." line per request.
 */
public final class LeaderboardRoutes {
    static final int NOT_SIGNED_IN = 401;

    private final SdkServer server;
    private final int pageSize;
    private final Map<String, JSONObject> boards = new LinkedHashMap<>();
    /** Best entry per "board period" key, by openid. */
    private final Map<String, Map<String, Entry>> best = new HashMap<>();
    private long submits;

    private static final class Entry {
        final String openId;
        final long score;
        final long submittedAt;
        final long order;

        Entry(String openId, long score, long submittedAt, long order) {
            this.openId = openId;
            this.score = score;
            this.submittedAt = submittedAt;
            this.order = order;
        }
    }

    private LeaderboardRoutes(SdkServer server, JSONObject data) throws Exception {
        this.server = server;
        this.pageSize = data.optInt("page_size", 20);
        JSONArray list = data.getJSONArray("leaderboards");
        for (int i = 0; i < list.length(); i++) {
            boards.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        }
    }

    /** Adds the leaderboard routes to the server. */
    public static void install(SdkServer server) throws Exception {
        Path file = Path.of(Settings.get("TAP_SDK_LEADERBOARDS", "stubs/host/data/leaderboards.json"));
        LeaderboardRoutes routes = new LeaderboardRoutes(server, new JSONObject(Files.readString(file)));
        server.route("/leaderboard/", routes::handle);
    }

    private synchronized void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = SdkServer.query(exchange);
        if (path.equals("/leaderboard/page")) {
            server.out().println("@leaderboard page " + query);
            page(exchange, query);
            return;
        }
        JSONObject caller = server.caller(exchange);
        String action = path.substring(path.lastIndexOf('/') + 1);
        JSONObject body = exchange.getRequestMethod().equals("POST") ? SdkServer.body(exchange) : null;
        server.out().println("@leaderboard " + action + " " + (caller == null ? "-" : caller.getString("openid"))
                + " " + (body == null ? query : body));
        if (caller == null) {
            SdkServer.failure(exchange, NOT_SIGNED_IN, "unauthorized", "not signed in");
            return;
        }
        if (action.equals("submit-scores")) {
            submit(exchange, caller, body);
            return;
        }
        if (action.equals("get-url")) {
            SdkServer.success(exchange, new JSONObject().put("url", server.baseUrl() + "/leaderboard/page"));
            return;
        }
        if (action.equals("user-scores")) {
            userScores(exchange, query.getOrDefault("sdk_user_id", ""));
            return;
        }
        JSONObject board = boards.get(query.getOrDefault("leaderboard_id", ""));
        if (board == null) {
            SdkServer.failure(exchange, 404, "not_found", "no leaderboard " + query.get("leaderboard_id"));
            return;
        }
        String period = query.getOrDefault("period_token", board.getString("period_token"));
        boolean friends = action.contains("friend");
        List<Entry> ranking = ranking(board, period, friends ? friendsOf(caller) : null);
        JSONObject answer = new JSONObject().put("leaderboard", leaderboard(board, period));
        switch (action) {
            case "my-top-score":
            case "my-friend-score":
                int mine = indexOf(ranking, caller.getString("openid"));
                answer.put("current_user_score", mine < 0 ? JSONObject.NULL : score(board, ranking, mine));
                break;
            case "top-scores":
            case "friend-scores":
                int from = query.getOrDefault("continuation_token", "0").matches("\\d{1,9}")
                        ? Integer.parseInt(query.getOrDefault("continuation_token", "0")) : -1;
                if (from < 0) {
                    SdkServer.failure(exchange, 400, "invalid_request", "bad continuation_token");
                    return;
                }
                int to = Math.min(ranking.size(), from + pageSize);
                answer.put("scores", scores(board, ranking, from, to));
                answer.put("next_continuation_token", to < ranking.size() ? String.valueOf(to) : JSONObject.NULL);
                answer.put("is_truncated", to < ranking.size());
                break;
            case "user-centered-top-scores":
            case "user-centered-friend-scores":
                int count = Math.max(1, Integer.parseInt(query.getOrDefault("max_results", "10")));
                int index = indexOf(ranking, caller.getString("openid"));
                int start = index < 0 ? 0 : Math.max(0, Math.min(index - (count - 1) / 2, ranking.size() - count));
                int end = index < 0 ? 0 : Math.min(ranking.size(), start + count);
                answer.put("scores", scores(board, ranking, start, end));
                answer.put("next_continuation_token", JSONObject.NULL);
                answer.put("is_truncated", false);
                break;
            default:
                SdkServer.failure(exchange, 404, "not_found", "no endpoint " + action);
                return;
        }
        SdkServer.success(exchange, answer);
    }

    private void submit(HttpExchange exchange, JSONObject caller, JSONObject body) throws Exception {
        JSONArray items = body.optJSONArray("scores");
        if (items == null || items.length() == 0) {
            SdkServer.failure(exchange, 400, "invalid_request", "no scores");
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            if (!boards.containsKey(items.getJSONObject(i).optString("leaderboard_id"))) {
                SdkServer.failure(exchange, 404, "not_found", "no leaderboard " + items.getJSONObject(i).optString("leaderboard_id"));
                return;
            }
        }
        String openId = caller.getString("openid");
        JSONArray results = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject board = boards.get(items.getJSONObject(i).getString("leaderboard_id"));
            long score = items.getJSONObject(i).getLong("score");
            String period = board.getString("period_token");
            Map<String, Entry> entries = best.computeIfAbsent(board.getString("id") + " " + period, key -> new HashMap<>());
            Entry old = entries.get(openId);
            boolean newBest = old == null || better(board, score, old.score);
            if (newBest) {
                entries.put(openId, new Entry(openId, score, System.currentTimeMillis() / 1000, ++submits));
            }
            results.put(new JSONObject().put("leaderboard_id", board.getString("id")).put("openid", openId)
                    .put("unionid", caller.getString("unionid")).put("period_token", period)
                    .put("score_result", new JSONObject().put("new_best", newBest).put("raw_score", score)
                            .put("score_display", display(board, score))));
        }
        SdkServer.success(exchange, new JSONObject().put("results", results));
    }

    private void userScores(HttpExchange exchange, String openId) throws Exception {
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (JSONObject board : boards.values()) {
            List<Entry> ranking = ranking(board, board.getString("period_token"), null);
            int index = indexOf(ranking, openId);
            groups.computeIfAbsent(board.getString("group"), name -> new JSONArray())
                    .put(new JSONObject().put("id", board.getString("id")).put("name", board.getString("name"))
                            .put("score", index < 0 ? JSONObject.NULL : score(board, ranking, index)));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            list.put(new JSONObject().put("name", group.getKey()).put("leaderboards", group.getValue()));
        }
        SdkServer.success(exchange, new JSONObject().put("groups", list));
    }

    /** The plain web page of a leaderboard: its name and the first page of its public ranking. */
    private void page(HttpExchange exchange, Map<String, String> query) throws Exception {
        JSONObject board = boards.get(query.getOrDefault("leaderboard_id", ""));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Leaderboard</title></head><body>");
        if (board == null) {
            html.append("<p>No such leaderboard.</p>");
        } else {
            html.append("<h1>").append(escape(board.getString("name"))).append("</h1><p>")
                    .append(escape(query.getOrDefault("collection", "public"))).append("</p><ol>");
            List<Entry> ranking = ranking(board, board.getString("period_token"), null);
            for (int i = 0; i < Math.min(pageSize, ranking.size()); i++) {
                JSONObject user = server.userByOpenId(ranking.get(i).openId);
                html.append("<li>").append(escape(user == null ? ranking.get(i).openId : user.getString("name")))
                        .append(" ").append(escape(display(board, ranking.get(i).score))).append("</li>");
            }
            html.append("</ol><canvas id=\"card\" width=\"320\" height=\"120\"></canvas>")
                    .append("<button onclick=\"share()\">Share</button><button onclick=\"filter()\">Leaderboards</button>")
                    .append("<script>function send(action, data) { NativeBridge.postMessage(JSON.stringify({action: action, data: JSON.stringify(data)})); }")
                    .append("function share() { var c = document.getElementById('card'); var g = c.getContext('2d');")
                    .append(" g.fillText(document.title, 10, 60); send('shareImage', {base64Image: c.toDataURL('image/png'), fileExtension: 'png'}); }")
                    .append("function filter() { send('openFilter', {}); }</script>");
        }
        html.append("</body></html>");
        SdkServer.answer(exchange, 200, "text/html", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private List<Entry> ranking(JSONObject board, String period, Set<String> only) throws Exception {
        List<Entry> ranking = new ArrayList<>();
        for (Entry entry : best.getOrDefault(board.getString("id") + " " + period, Map.of()).values()) {
            if (only == null || only.contains(entry.openId)) {
                ranking.add(entry);
            }
        }
        Comparator<Entry> byScore = Comparator.comparingLong(entry -> entry.score);
        if (!board.getString("order").equals("asc")) {
            byScore = byScore.reversed();
        }
        ranking.sort(byScore.thenComparingLong(entry -> entry.order));
        return ranking;
    }

    private static boolean better(JSONObject board, long score, long than) throws Exception {
        return board.getString("order").equals("asc") ? score < than : score > than;
    }

    private Set<String> friendsOf(JSONObject caller) throws Exception {
        Set<String> set = new HashSet<>();
        set.add(caller.getString("openid"));
        JSONArray friends = caller.optJSONArray("friends");
        for (int i = 0; friends != null && i < friends.length(); i++) {
            set.add(friends.getString(i));
        }
        return set;
    }

    private static int indexOf(List<Entry> ranking, String openId) {
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).openId.equals(openId)) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject leaderboard(JSONObject board, String period) throws Exception {
        return new JSONObject().put("id", board.getString("id")).put("name", board.getString("name")).put("period_token", period);
    }

    private JSONArray scores(JSONObject board, List<Entry> ranking, int from, int to) throws Exception {
        JSONArray scores = new JSONArray();
        for (int i = from; i < to; i++) {
            scores.put(score(board, ranking, i));
        }
        return scores;
    }

    private JSONObject score(JSONObject board, List<Entry> ranking, int index) throws Exception {
        Entry entry = ranking.get(index);
        JSONObject player = server.userByOpenId(entry.openId);
        JSONObject user = new JSONObject().put("openid", entry.openId);
        if (player != null) {
            String avatar = server.url(player.optString("avatar"));
            user.put("unionid", player.getString("unionid")).put("name", player.getString("name"))
                    .put("avatar", avatar.isEmpty() ? JSONObject.NULL : new JSONObject().put("color", "")
                            .put("url", avatar).put("medium_url", avatar).put("small_url", avatar)
                            .put("original_url", avatar).put("original_format", ""));
        }
        return new JSONObject().put("rank", index + 1).put("rank_display", String.valueOf(index + 1))
                .put("score", entry.score).put("score_display", display(board, entry.score))
                .put("score_submitted_time", entry.submittedAt).put("user", user);
    }

    private static String display(JSONObject board, long score) throws Exception {
        return board.optString("score_format", "{score}").replace("{score}", String.valueOf(score));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
