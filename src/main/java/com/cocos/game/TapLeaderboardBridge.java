/*
 * Connects the game's script layer to the TapTap leaderboard SDK. Script events arriving through
 * JsbBridge.jbw carry JSON requests, which are parsed, checked and forwarded to TapTapLeaderboard,
 * and each outcome goes back to script as a JSON event. init registers the script listeners and
 * the SDK leaderboard and share callbacks once, and cleanup undoes both; static fields hold the
 * registration state and callback instances between those calls. Request-style calls echo the
 * caller's requestId on a matching ...Back event, with ok true and data, or with ok false, code
 * and message. SDK response objects become JSON through getters called reflectively by name, with
 * fallback names, so a missing getter yields JSON null instead of an error.
 */
package com.cocos.game;

import android.text.TextUtils;

import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardResponseCallback;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardShareCallback;
import com.taptap.sdk.leaderboard.data.error.LeaderboardErrorCode;
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection;
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest;
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse;
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse;
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and a private constructor, so it is used without instances and all of
 * its state lives in the static fields below.
 */
public final class TapLeaderboardBridge {
    private static final String TAG = "TapLeaderboard";

    /**
     * Stops init from running twice and stops cleanup from running before init. It is set only
     * after both registrations finish and cleared at the end of cleanup.
     */
    private static boolean isInitialized = false;
    /**
     * Kept so that cleanup can unregister the same instance that registerSdkCallbacks registered.
     */
    private static TapTapLeaderboardCallback leaderboardCallback;
    /**
     * Reference to the share callback given to the SDK. cleanup clears the SDK slot by passing
     * null, not by passing this instance.
     */
    private static TapTapLeaderboardShareCallback shareCallback;

    private TapLeaderboardBridge() {
    }

    /**
     * Returns early while JsbBridge.jbw is null without setting isInitialized, so a later call
     * made once the wrapper exists still does the registration.
     */
    public static void init() {
        if (isInitialized || JsbBridge.jbw == null) {
            return;
        }

        registerScriptEvents();
        registerSdkCallbacks();
        // Set last, so an exception thrown by either registration leaves the bridge uninitialized
        // and open to another init.
        isInitialized = true;
    }

    /**
     * Undoes init: unregisters the SDK leaderboard and share callbacks and removes all script
     * listeners. It then allows init to run again.
     */
    public static void cleanup() {
        if (!isInitialized) {
            return;
        }

        if (leaderboardCallback != null) {
            TapTapLeaderboard.unregisterLeaderboardCallback(leaderboardCallback);
            leaderboardCallback = null;
        }

        // The wrapper may have become null since init. Listener removal is then skipped, but the
        // SDK callbacks are still cleared.
        if (JsbBridge.jbw != null) {
            JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.LeaderboardOpen.name());
            JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.LeaderboardSubmit.name());
            JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.LeaderboardLoadScores.name());
            JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.LeaderboardLoadCurrentScore.name());
            JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.LeaderboardLoadCenteredScores.name());
        }

        // Resets the share callback through the same setter that init used, passing null.
        TapTapLeaderboard.setShareCallback(null);
        shareCallback = null;
        isInitialized = false;
    }

    /**
     * Clears any listeners already on the five request events before adding new ones, so each
     * event has a single handler from this class afterward instead of duplicates.
     */
    private static void registerScriptEvents() {
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.LeaderboardOpen.name());
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.LeaderboardSubmit.name());
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.LeaderboardLoadScores.name());
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.LeaderboardLoadCurrentScore.name());
        JsbBridge.jbw.removeAllListenersForEvent(JsbBridge.JsbType.LeaderboardLoadCenteredScores.name());

        // Each listener receives the raw JSON string from script and passes it to its handler,
        // which does its own parsing and error reporting.
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.LeaderboardOpen.name(), jsonData -> openLeaderboard(jsonData));
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.LeaderboardSubmit.name(), jsonData -> submitScores(jsonData));
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.LeaderboardLoadScores.name(), jsonData -> loadLeaderboardScores(jsonData));
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.LeaderboardLoadCurrentScore.name(), jsonData -> loadCurrentPlayerScore(jsonData));
        JsbBridge.jbw.addScriptEventListener(JsbBridge.JsbType.LeaderboardLoadCenteredScores.name(), jsonData -> loadPlayerCenteredScores(jsonData));
    }

    /**
     * SDK leaderboard results carry no requestId, so they are sent on the shared
     * LeaderboardEventBack event, not as a per-request reply.
     */
    private static void registerSdkCallbacks() {
        leaderboardCallback = new TapTapLeaderboardCallback() {
            @Override
            public void onLeaderboardResult(int code, String message) {
                dispatchLeaderboardEvent(code, message);
            }
        };
        TapTapLeaderboard.registerLeaderboardCallback(leaderboardCallback);

        shareCallback = new TapTapLeaderboardShareCallback() {
            @Override
            public void onShareFailed(Throwable error) {
                // A null Throwable gets a fixed message. A Throwable whose getMessage returns null
                // ends up as an empty message in dispatchShareEvent.
                dispatchShareEvent(false, null, error == null ? "share failed" : error.getMessage());
            }

            @Override
            public void onShareSuccess(String localPath) {
                dispatchShareEvent(true, localPath, "success");
            }
        };
        TapTapLeaderboard.setShareCallback(shareCallback);
    }

    /**
     * Opens the SDK leaderboard view for the given id. It has no requestId and no reply event;
     * input and parse errors are reported through dispatchLeaderboardEvent with code 500002.
     */
    private static void openLeaderboard(String jsonData) {
        try {
            JSONObject data = new JSONObject(jsonData);
            String leaderboardId = data.optString("leaderboardId", "");
            // This collection string goes to the SDK unchanged, not mapped through
            // parseCollection, and is public when absent.
            String collection = data.optString("collection", "public");

            if (TextUtils.isEmpty(leaderboardId)) {
                dispatchLeaderboardEvent(500002, "leaderboardId is required");
                return;
            }

            // No response callback is passed here, so this method sends nothing to script on
            // success.
            TapTapLeaderboard.openLeaderboard(JsbBridge.getActivity(), leaderboardId, collection);
        } catch (JSONException ex) {
            LogUtil.e(TAG, "openLeaderboard parse failed", ex);
            dispatchLeaderboardEvent(500002, ex.getMessage());
        }
    }

    /**
     * Builds score items and silently skips entries that are not objects, lack a leaderboardId, or
     * have a missing or non-numeric score. Example:
     * [{"leaderboardId":"a","score":5},{"score":3},7] yields one item (a, 5). If none remain, a
     * 500002 failure is sent and the SDK is not called.
     */
    private static void submitScores(String jsonData) {
        try {
            JSONObject data = new JSONObject(jsonData);
            String requestId = data.optString("requestId", "");
            JSONArray scoreArray = data.optJSONArray("scores");
            List<SubmitScoresRequest.ScoreItem> scoreItems = new ArrayList<>();

            // A missing or non-array scores value leaves the list empty, which leads to the
            // failure below.
            if (scoreArray != null) {
                for (int i = 0; i < scoreArray.length(); i++) {
                    JSONObject item = scoreArray.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    String leaderboardId = item.optString("leaderboardId", "");
                    // Long.MIN_VALUE marks a missing or non-numeric score
                    long score = item.optLong("score", Long.MIN_VALUE);
                    if (TextUtils.isEmpty(leaderboardId) || score == Long.MIN_VALUE) {
                        continue;
                    }
                    scoreItems.add(new SubmitScoresRequest.ScoreItem(leaderboardId, score));
                }
            }

            if (scoreItems.isEmpty()) {
                dispatchRequestFailure(JsbBridge.JsbType.LeaderboardSubmitBack, requestId, 500002, "scores is empty");
                return;
            }

            // requestId is captured by the callback, so the reply that arrives later can be
            // matched to this request by script.
            TapTapLeaderboard.submitScores(scoreItems, new TapTapLeaderboardResponseCallback<SubmitScoresResponse>() {
                @Override
                public void onSuccess(SubmitScoresResponse response) {
                    try {
                        dispatchRequestSuccess(JsbBridge.JsbType.LeaderboardSubmitBack, requestId, serializeSubmitScoresResponse(response));
                    } catch (JSONException ex) {
                        LogUtil.e(TAG, "submitScores serialize failed", ex);
                        // 500199 is the code each request handler uses when turning an SDK
                        // response into JSON fails. SDK failure codes are passed through unchanged
                        // in onFailure.
                        dispatchRequestFailure(JsbBridge.JsbType.LeaderboardSubmitBack, requestId, 500199, ex.getMessage());
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    dispatchRequestFailure(JsbBridge.JsbType.LeaderboardSubmitBack, requestId, code, message);
                }
            });
        } catch (JSONException ex) {
            LogUtil.e(TAG, "submitScores parse failed", ex);
            // When the payload itself cannot be parsed, the requestId is not known, so the failure
            // is sent with an empty requestId.
            dispatchRequestFailure(JsbBridge.JsbType.LeaderboardSubmitBack, "", 500002, ex.getMessage());
        }
    }

    /**
     * Loads one page of leaderboard entries. nextPage and periodToken are optional: absent keys,
     * JSON null and empty values all reach the SDK as null.
     */
    private static void loadLeaderboardScores(String jsonData) {
        try {
            JSONObject data = new JSONObject(jsonData);
            String requestId = data.optString("requestId", "");
            String leaderboardId = data.optString("leaderboardId", "");

            if (TextUtils.isEmpty(leaderboardId)) {
                dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadScoresBack, requestId, 500002, "leaderboardId is required");
                return;
            }

            LeaderboardCollection collection = parseCollection(data.optString("collection", "public"));
            TapTapLeaderboard.loadLeaderboardScores(
                    leaderboardId,
                    collection,
                    optNullableString(data, "nextPage"),
                    optNullableString(data, "periodToken"),
                    new TapTapLeaderboardResponseCallback<LeaderboardScoresResponse>() {
                        @Override
                        public void onSuccess(LeaderboardScoresResponse response) {
                            try {
                                // The original request JSON is passed along so that the reply
                                // echoes leaderboardId, collection and periodToken.
                                dispatchRequestSuccess(JsbBridge.JsbType.LeaderboardLoadScoresBack, requestId, serializeLeaderboardScoresResponse(response, data));
                            } catch (JSONException ex) {
                                LogUtil.e(TAG, "loadLeaderboardScores serialize failed", ex);
                                dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadScoresBack, requestId, 500199, ex.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadScoresBack, requestId, code, message);
                        }
                    }
            );
        } catch (JSONException ex) {
            LogUtil.e(TAG, "loadLeaderboardScores parse failed", ex);
            dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadScoresBack, "", 500002, ex.getMessage());
        }
    }

    /**
     * Uses the same checks and reply flow as loadLeaderboardScores but has no paging. The reply
     * holds the leaderboard info and a single currentUserScore object instead of a list.
     */
    private static void loadCurrentPlayerScore(String jsonData) {
        try {
            JSONObject data = new JSONObject(jsonData);
            String requestId = data.optString("requestId", "");
            String leaderboardId = data.optString("leaderboardId", "");

            if (TextUtils.isEmpty(leaderboardId)) {
                dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadCurrentScoreBack, requestId, 500002, "leaderboardId is required");
                return;
            }

            LeaderboardCollection collection = parseCollection(data.optString("collection", "public"));
            TapTapLeaderboard.loadCurrentPlayerLeaderboardScore(
                    leaderboardId,
                    collection,
                    optNullableString(data, "periodToken"),
                    new TapTapLeaderboardResponseCallback<UserScoreResponse>() {
                        @Override
                        public void onSuccess(UserScoreResponse response) {
                            try {
                                dispatchRequestSuccess(JsbBridge.JsbType.LeaderboardLoadCurrentScoreBack, requestId, serializeCurrentUserScoreResponse(response, data));
                            } catch (JSONException ex) {
                                LogUtil.e(TAG, "loadCurrentPlayerScore serialize failed", ex);
                                dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadCurrentScoreBack, requestId, 500199, ex.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadCurrentScoreBack, requestId, code, message);
                        }
                    }
            );
        } catch (JSONException ex) {
            LogUtil.e(TAG, "loadCurrentPlayerScore parse failed", ex);
            dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadCurrentScoreBack, "", 500002, ex.getMessage());
        }
    }

    /**
     * Loads entries around the current player. It uses the same checks and reply shape as
     * loadLeaderboardScores, including scores and nextPage, and adds a maxCount limit.
     */
    private static void loadPlayerCenteredScores(String jsonData) {
        try {
            JSONObject data = new JSONObject(jsonData);
            String requestId = data.optString("requestId", "");
            String leaderboardId = data.optString("leaderboardId", "");

            if (TextUtils.isEmpty(leaderboardId)) {
                dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadCenteredScoresBack, requestId, 500002, "leaderboardId is required");
                return;
            }

            LeaderboardCollection collection = parseCollection(data.optString("collection", "public"));
            // A missing or non-numeric maxCount becomes 10, and zero or negative values are raised
            // to 1; for example, maxCount -5 sends 1.
            int maxCount = Math.max(1, data.optInt("maxCount", 10));

            TapTapLeaderboard.loadPlayerCenteredScores(
                    leaderboardId,
                    collection,
                    optNullableString(data, "periodToken"),
                    maxCount,
                    new TapTapLeaderboardResponseCallback<LeaderboardScoresResponse>() {
                        @Override
                        public void onSuccess(LeaderboardScoresResponse response) {
                            try {
                                dispatchRequestSuccess(JsbBridge.JsbType.LeaderboardLoadCenteredScoresBack, requestId, serializeLeaderboardScoresResponse(response, data));
                            } catch (JSONException ex) {
                                LogUtil.e(TAG, "loadPlayerCenteredScores serialize failed", ex);
                                dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadCenteredScoresBack, requestId, 500199, ex.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadCenteredScoresBack, requestId, code, message);
                        }
                    }
            );
        } catch (JSONException ex) {
            LogUtil.e(TAG, "loadPlayerCenteredScores parse failed", ex);
            dispatchRequestFailure(JsbBridge.JsbType.LeaderboardLoadCenteredScoresBack, "", 500002, ex.getMessage());
        }
    }

    /**
     * Used both for SDK leaderboard results and for openLeaderboard input errors, so script
     * receives both on one event.
     */
    private static void dispatchLeaderboardEvent(int code, String message) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("message", message == null ? "" : message);
            // needLogin is true only for NEED_LOGIN (500102). Script can check this flag instead of
            // comparing codes.
            json.put("needLogin", code == LeaderboardErrorCode.NEED_LOGIN.getClientCode());
            JsbBridge.jbw.dispatchEventToScript(JsbBridge.JsbType.LeaderboardEventBack.name(), json.toString());
        } catch (JSONException ex) {
            LogUtil.e(TAG, "dispatchLeaderboardEvent failed", ex);
        }
    }

    /**
     * Share replies report ok, not a code. localPath is JSON null on failure because toJsonValue
     * turns the null path into JSONObject.NULL.
     */
    private static void dispatchShareEvent(boolean success, String localPath, String message) {
        try {
            JSONObject json = new JSONObject();
            json.put("ok", success);
            json.put("localPath", toJsonValue(localPath));
            json.put("message", message == null ? "" : message);
            JsbBridge.jbw.dispatchEventToScript(JsbBridge.JsbType.LeaderboardShareBack.name(), json.toString());
        } catch (JSONException ex) {
            LogUtil.e(TAG, "dispatchShareEvent failed", ex);
        }
    }

    /**
     * A null data object is written as JSON null, so the data key is still present in the reply.
     */
    private static void dispatchRequestSuccess(JsbBridge.JsbType eventType, String requestId, JSONObject data) {
        try {
            JSONObject json = new JSONObject();
            json.put("requestId", requestId);
            json.put("ok", true);
            json.put("data", data == null ? JSONObject.NULL : data);
            JsbBridge.jbw.dispatchEventToScript(eventType.name(), json.toString());
        } catch (JSONException ex) {
            LogUtil.e(TAG, "dispatchRequestSuccess failed", ex);
        }
    }

    /**
     * A null requestId or message becomes an empty string, so the requestId, ok, code and message
     * keys are all present.
     */
    private static void dispatchRequestFailure(JsbBridge.JsbType eventType, String requestId, int code, String message) {
        try {
            JSONObject json = new JSONObject();
            json.put("requestId", requestId == null ? "" : requestId);
            json.put("ok", false);
            json.put("code", code);
            json.put("message", message == null ? "" : message);
            JsbBridge.jbw.dispatchEventToScript(eventType.name(), json.toString());
        } catch (JSONException ex) {
            LogUtil.e(TAG, "dispatchRequestFailure failed", ex);
        }
    }

    /**
     * getItems is read reflectively. If it is missing or not Iterable, the reply has count 0 and
     * an empty items array. count equals the number of serialized entries, so three items give
     * count 3.
     */
    private static JSONObject serializeSubmitScoresResponse(SubmitScoresResponse response) throws JSONException {
        JSONObject result = new JSONObject();
        JSONArray items = new JSONArray();
        Object rawItems = invokeGetter(response, "getItems");
        if (rawItems instanceof Iterable<?>) {
            for (Object item : (Iterable<?>) rawItems) {
                items.put(serializeSubmitItem(item));
            }
        }
        result.put("count", items.length());
        result.put("items", items);
        return result;
    }

    /**
     * A null item yields an empty object instead of being dropped, so items keeps one entry per
     * SDK item.
     */
    private static JSONObject serializeSubmitItem(Object item) throws JSONException {
        JSONObject result = new JSONObject();
        if (item == null) {
            return result;
        }
        result.put("leaderboardId", toJsonValue(readString(item, "getLeaderboardId")));
        result.put("scoreResult", toJsonValue(serializeScore(invokeGetter(item, "getScore"))));
        return result;
    }

    /**
     * Starts from the request echo and adds leaderboard and currentUserScore. Either is JSON null
     * when its getter cannot be called or returns null.
     */
    private static JSONObject serializeCurrentUserScoreResponse(UserScoreResponse response, JSONObject request) throws JSONException {
        JSONObject result = createBaseResponse(request);
        result.put("leaderboard", toJsonValue(serializeLeaderboardInfo(invokeGetter(response, "getLeaderboard"))));
        result.put("currentUserScore", toJsonValue(serializeScore(invokeGetter(response, "getCurrentUserScore"))));
        return result;
    }

    /**
     * nextPage is taken from the SDK response, not the request, and uses the same key that
     * loadLeaderboardScores reads, so script can send it back to fetch the following page.
     */
    private static JSONObject serializeLeaderboardScoresResponse(LeaderboardScoresResponse response, JSONObject request) throws JSONException {
        JSONObject result = createBaseResponse(request);
        result.put("nextPage", toJsonValue(readString(response, "getNextPage")));
        result.put("leaderboard", toJsonValue(serializeLeaderboardInfo(invokeGetter(response, "getLeaderboard"))));

        JSONArray scores = new JSONArray();
        Object rawScores = invokeGetter(response, "getScores");
        if (rawScores instanceof Iterable<?>) {
            for (Object score : (Iterable<?>) rawScores) {
                scores.put(serializeScore(score));
            }
        }
        result.put("scores", scores);
        return result;
    }

    /**
     * Echoes values from the script request, not from the SDK. collection is the raw string that
     * was sent, so "FRIENDS" or an unknown "xyz" come back as sent, although the SDK received
     * FRIENDS or PUBLIC.
     */
    private static JSONObject createBaseResponse(JSONObject request) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("leaderboardId", request.optString("leaderboardId", ""));
        result.put("collection", request.optString("collection", "public"));
        result.put("periodToken", toJsonValue(optNullableString(request, "periodToken")));
        return result;
    }

    /**
     * Returns null for a null leaderboard so callers store JSON null. id uses getLeaderboardId
     * only when getId cannot be called.
     */
    private static JSONObject serializeLeaderboardInfo(Object leaderboard) throws JSONException {
        if (leaderboard == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        result.put("id", toJsonValue(readString(leaderboard, "getId", "getLeaderboardId")));
        result.put("name", toJsonValue(readString(leaderboard, "getName")));
        result.put("periodToken", toJsonValue(readString(leaderboard, "getPeriodToken")));
        return result;
    }

    /**
     * score and rawScore try the same two getters in opposite order, so when only one getter
     * exists both keys carry its value.
     */
    private static JSONObject serializeScore(Object score) throws JSONException {
        if (score == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        result.put("rank", toJsonValue(readLong(score, "getRank")));
        result.put("rankDisplay", toJsonValue(readString(score, "getRankDisplay")));
        result.put("score", toJsonValue(readLong(score, "getScore", "getRawScore")));
        result.put("rawScore", toJsonValue(readLong(score, "getRawScore", "getScore")));
        result.put("periodToken", toJsonValue(readString(score, "getPeriodToken")));
        result.put("user", toJsonValue(serializeUser(invokeGetter(score, "getUser"))));
        return result;
    }

    /**
     * openId and unionId each try two spellings of the getter name, and the first one that can be
     * called decides the value.
     */
    private static JSONObject serializeUser(Object user) throws JSONException {
        if (user == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        result.put("openId", toJsonValue(readString(user, "getOpenId", "getOpenid")));
        result.put("unionId", toJsonValue(readString(user, "getUnionId", "getUnionid")));
        result.put("name", toJsonValue(readString(user, "getName")));
        result.put("avatar", toJsonValue(readImageUrl(invokeGetter(user, "getAvatar"))));
        return result;
    }

    /**
     * Order matters here: the first of these getters that exists decides the result, even if it
     * returns null.
     */
    private static String readImageUrl(Object mediaImage) {
        if (mediaImage == null) {
            return null;
        }
        String url = readString(
                mediaImage,
                "getUrl",
                "getMediumUrl",
                "getSmallUrl",
                "getOriginalUrl",
                "getGifUrl"
        );
        return TextUtils.isEmpty(url) ? null : url;
    }

    // Returns the result of the first listed no-arg getter that can be invoked on the target.
    private static Object invokeGetter(Object target, String... methodNames) {
        // A getter that exists but returns null still ends the search. Later names are tried only
        // when lookup or invocation throws; for example, if getScore returns null, getRawScore is
        // never called.
        if (target == null) {
            return null;
        }

        for (String methodName : methodNames) {
            try {
                // getMethod finds only public methods, including inherited ones. Any exception,
                // from a missing method to one thrown inside the getter, is swallowed and the next
                // name is tried.
                return target.getClass().getMethod(methodName).invoke(target);
            } catch (Exception ignored) {
            }
        }

        // Reached when no name could be called, which callers treat the same as a null value.
        return null;
    }

    /**
     * Turns any non-null value into text with String.valueOf and maps empty text to null, so the
     * JSON gets null instead of an empty string.
     */
    private static String readString(Object target, String... methodNames) {
        Object value = invokeGetter(target, methodNames);
        if (value == null) {
            return null;
        }

        String text = String.valueOf(value);
        return TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Numbers are narrowed with longValue, so a Double 12.9 becomes 12. Other values are parsed as
     * decimal text: "42" gives 42, while "4.2" or "abc" give null.
     */
    private static Long readLong(Object target, String... methodNames) {
        Object value = invokeGetter(target, methodNames);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Only friends, in any letter case, selects FRIENDS. Every other value, including empty or
     * null, becomes PUBLIC.
     */
    private static LeaderboardCollection parseCollection(String raw) {
        if ("friends".equalsIgnoreCase(raw)) {
            return LeaderboardCollection.FRIENDS;
        }
        return LeaderboardCollection.PUBLIC;
    }

    /**
     * isNull is true both for an absent key and for an explicit JSON null. Empty text also maps to
     * null, so {"periodToken":""} sends null to the SDK.
     */
    private static String optNullableString(JSONObject data, String key) {
        if (data.isNull(key)) {
            return null;
        }
        String value = data.optString(key, "");
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * JSONObject.put with a null value removes the key, so null is replaced with JSONObject.NULL
     * to keep the key present with a JSON null value.
     */
    private static Object toJsonValue(Object value) {
        return value == null ? JSONObject.NULL : value;
    }
}
