/*
 * Captures gift codes from incoming view links into a queue stored in shared preferences, lets
 * script peek at and acknowledge the head of that queue, and opens HTTPS pages under taptap.cn in
 * the TapTap client or a browser. captureIntent checks the link, appends its code to a JSON array
 * and sends script an empty pending event. peek returns the first queued code, and acknowledge
 * removes it only when the sent code matches. Every read-change-commit of the queue runs under one
 * static lock, and every write rewrites the whole normalized array and drops the single-code key.
 * peek and acknowledge answer through dispatchSuccess or dispatchFailure, echoing the request's
 * requestId.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge for TapTap link gift code capture and acknowledgement.
 */
public final class TapLinkBridge {
    private static final String TAG = "TapLinkBridge";
    private static final String TAP_LINK_SCHEME = "tdsyour-client-id";
    private static final String TAP_LINK_HOST = "gifts";
    /**
     * Set on an intent once it has been examined, so passing the same intent object in again
     * returns early instead of queueing its code twice.
     */
    private static final String CAPTURED_EXTRA = "com.cocos.game.taplink.CAPTURED";
    private static final String PREFERENCES_NAME = "tap_link_bridge";
    private static final String PENDING_CODE_KEY = "pending_gift_code";
    /**
     * Holds a JSON array string of codes, oldest first. The PENDING_CODE_KEY value is folded into
     * the front of this queue on read and removed on every persist.
     */
    private static final String PENDING_CODES_KEY = "pending_gift_codes_v2";
    /**
     * captureIntent refuses new codes at this size, and both readPendingCodes and
     * persistPendingCodes cut the queue to it.
     */
    private static final int MAX_PENDING_CODES = 32;
    /**
     * Serializes the read, change and commit steps inside this process, because SharedPreferences
     * does not make that sequence atomic by itself.
     */
    private static final Object PREFERENCES_LOCK = new Object();
    private static final String TAP_TAP_PAGE_PREFIX = "taptap://taptap.com/to?url=";
    private static final String TAP_TAP_PACKAGE = "com.taptap";

    private TapLinkBridge() {
    }

    /**
     * Returns early unless the intent is ACTION_VIEW, the scheme matches exactly (case-sensitive)
     * and the host equals "gifts" ignoring case.
     */
    public static void captureIntent(Context context, Intent intent) {
        if (context == null || intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())
                || intent.getBooleanExtra(CAPTURED_EXTRA, false)) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null || !TAP_LINK_SCHEME.equals(uri.getScheme()) || uri.getHost() == null
                || !TAP_LINK_HOST.equalsIgnoreCase(uri.getHost())) {
            return;
        }

        // The marker is set before the code is checked, so an intent carrying an invalid or
        // unreadable code is also marked and is never looked at again.
        intent.putExtra(CAPTURED_EXTRA, true);
        String code;
        try {
            // getQueryParameter throws for non-hierarchical URIs. A missing parameter gives null,
            // which normalizeCode turns into "".
            code = normalizeCode(uri.getQueryParameter("code"));
        } catch (Exception ignored) {
            TapLogger.warn(TAG, "TapLink query could not be parsed");
            return;
        }
        if (code.isEmpty()) {
            TapLogger.warn(TAG, "TapLink ignored because its gift code is invalid");
            return;
        }
        synchronized (PREFERENCES_LOCK) {
            SharedPreferences preferences = getPreferences(context);
            List<String> pendingCodes = readPendingCodes(preferences);
            // A code that is already queued is not added again, but the queue is still persisted
            // and the pending event still fires. The full-queue check applies only to new codes,
            // so a duplicate succeeds even with 32 queued.
            if (!pendingCodes.contains(code)) {
                if (pendingCodes.size() >= MAX_PENDING_CODES) {
                    TapLogger.warn(TAG, "TapLink ignored because the pending queue is full");
                    return;
                }
                pendingCodes.add(code);
            }
            if (!persistPendingCodes(preferences, pendingCodes)) {
                TapLogger.error(TAG, "TapLink gift code could not be persisted");
                return;
            }
        }
        TapLogger.info(TAG, "TapLink gift code captured");
        // When the script bridge does not exist yet, the code stays queued and script can still
        // fetch it later through peek.
        if (JsbBridge.jbw != null) {
            JsbBridge.jbw.dispatchEventToScript(JsbBridge.JsbType.TapLinkPending.name(), "");
        }
    }

    /**
     * Returns the head without removing it, or "" when the queue is empty. The persist rewrites
     * the normalized form (deduplicated, invalid entries dropped, single-code key folded in). If
     * that write fails, only a warning is logged and the code is still returned.
     */
    public static void peek(String requestPayload) {
        String requestId = "";
        try {
            JSONObject request = parseRequest(requestPayload);
            requestId = request.optString("requestId", "");
            Activity activity = JsbBridge.getActivity();
            if (activity == null) {
                dispatchFailure(JsbBridge.JsbType.TapLinkPeekBack, requestId, 410001,
                        "activity is unavailable");
                return;
            }
            String code;
            synchronized (PREFERENCES_LOCK) {
                SharedPreferences preferences = getPreferences(activity);
                List<String> pendingCodes = readPendingCodes(preferences);
                code = pendingCodes.isEmpty() ? "" : pendingCodes.get(0);
                if (!persistPendingCodes(preferences, pendingCodes)) {
                    TapLogger.warn(TAG, "TapLink pending queue normalization could not be persisted");
                }
            }
            JSONObject data = new JSONObject();
            data.put("code", code);
            dispatchSuccess(JsbBridge.JsbType.TapLinkPeekBack, requestId, data);
        } catch (Exception error) {
            TapLogger.error(TAG, "TapLink peek failed: " + safeMessage(error));
            dispatchFailure(JsbBridge.JsbType.TapLinkPeekBack, requestId, 410199,
                    "TapLink peek failed");
        }
    }

    /**
     * Only the head can be cleared. With queue [A, B], acknowledging B answers cleared=false and
     * stores nothing, while acknowledging A leaves [B] and answers cleared=true. An empty queue
     * also answers success with cleared=false.
     */
    public static void acknowledge(String requestPayload) {
        String requestId = "";
        try {
            JSONObject request = parseRequest(requestPayload);
            requestId = request.optString("requestId", "");
            String code = normalizeCode(request.optString("code", ""));
            if (code.isEmpty()) {
                dispatchFailure(JsbBridge.JsbType.TapLinkAckBack, requestId, 410002,
                        "gift code is invalid");
                return;
            }
            Activity activity = JsbBridge.getActivity();
            if (activity == null) {
                dispatchFailure(JsbBridge.JsbType.TapLinkAckBack, requestId, 410001,
                        "activity is unavailable");
                return;
            }

            boolean cleared = false;
            synchronized (PREFERENCES_LOCK) {
                SharedPreferences preferences = getPreferences(activity);
                List<String> pendingCodes = readPendingCodes(preferences);
                if (!pendingCodes.isEmpty() && code.equals(pendingCodes.get(0))) {
                    pendingCodes.remove(0);
                    // When the commit fails, the removal exists only in the local list. The stored
                    // queue keeps the code, so a later peek returns it again.
                    if (!persistPendingCodes(preferences, pendingCodes)) {
                        dispatchFailure(JsbBridge.JsbType.TapLinkAckBack, requestId, 410003,
                                "gift code could not be cleared");
                        return;
                    }
                    cleared = true;
                }
            }
            JSONObject data = new JSONObject();
            data.put("cleared", cleared);
            dispatchSuccess(JsbBridge.JsbType.TapLinkAckBack, requestId, data);
        } catch (Exception error) {
            TapLogger.error(TAG, "TapLink acknowledgement failed: " + safeMessage(error));
            dispatchFailure(JsbBridge.JsbType.TapLinkAckBack, requestId, 410199,
                    "TapLink acknowledgement failed");
        }
    }

    /**
     * Returns true once either target resolves. The launch itself runs later on the UI thread, so
     * true does not mean a page opened. The client intent is tried first, limited to the TapTap
     * package. If starting it throws, the web intent is used when it resolved.
     */
    public static boolean openTapTapPage(String url) {
        final Activity activity = JsbBridge.getActivity();
        final String normalizedUrl = normalizeTapTapPageUrl(url);
        if (activity == null || normalizedUrl.isEmpty()) {
            return false;
        }

        final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(normalizedUrl));
        final boolean webResolvable = webIntent.resolveActivity(activity.getPackageManager()) != null;
        final String tapTapUrl = TAP_TAP_PAGE_PREFIX + Uri.encode(normalizedUrl) + "&fullscreen=1";
        final Intent tapTapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tapTapUrl));
        tapTapIntent.setPackage(TAP_TAP_PACKAGE);
        final boolean tapTapResolvable = tapTapIntent.resolveActivity(activity.getPackageManager()) != null;
        if (!tapTapResolvable && !webResolvable) {
            return false;
        }

        activity.runOnUiThread(() -> {
            if (tapTapResolvable && startActivity(activity, tapTapIntent, "TapTap client")) {
                return;
            }
            if (webResolvable) {
                startActivity(activity, webIntent, "TapTap web page");
            }
        });
        return true;
    }

    /**
     * A null or blank payload gives an empty object, so requestId is "" and acknowledge then
     * rejects the empty code with 410002.
     */
    private static JSONObject parseRequest(String requestPayload) throws JSONException {
        if (requestPayload == null || requestPayload.trim().isEmpty()) {
            return new JSONObject();
        }
        return new JSONObject(requestPayload);
    }

    /**
     * Sends {requestId, ok: true, data}, with a null requestId written as "". A JSONException is
     * only logged, and script then gets no reply.
     */
    private static void dispatchSuccess(JsbBridge.JsbType event, String requestId, JSONObject data) {
        try {
            JSONObject response = new JSONObject();
            response.put("requestId", requestId == null ? "" : requestId);
            response.put("ok", true);
            response.put("data", data);
            JsbBridge.jbw.dispatchEventToScript(event.name(), response.toString());
        } catch (JSONException error) {
            TapLogger.error(TAG, "TapLink response failed: " + safeMessage(error));
        }
    }

    /**
     * Sends {requestId, ok: false, code, message}, with defaults for a null requestId or message.
     */
    private static void dispatchFailure(JsbBridge.JsbType event, String requestId, int code,
            String message) {
        try {
            JSONObject response = new JSONObject();
            response.put("requestId", requestId == null ? "" : requestId);
            response.put("ok", false);
            response.put("code", code);
            response.put("message", message == null ? "TapLink request failed" : message);
            JsbBridge.jbw.dispatchEventToScript(event.name(), response.toString());
        } catch (JSONException error) {
            TapLogger.error(TAG, "TapLink error response failed: " + safeMessage(error));
        }
    }

    /**
     * Uses the application context, so the preferences handle does not hold the activity that
     * asked for it.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Trims, then accepts 1 to 13 ASCII letters or digits and otherwise returns "". For example, "
     * ab12 " gives "ab12" and "ab-12" gives "". Case is kept, so "AB1" and "ab1" count as
     * different codes.
     */
    private static String normalizeCode(String value) {
        String code = value == null ? "" : value.trim();
        return code.matches("^[A-Za-z0-9]{1,13}$") ? code : "";
    }

    private static String normalizeTapTapPageUrl(String value) {
        String url = value == null ? "" : value.trim();
        if (url.isEmpty()) {
            return "";
        }
        try {
            final Uri uri = Uri.parse(url);
            final String scheme = uri.getScheme();
            final String host = uri.getHost();
            if (!"https".equalsIgnoreCase(scheme) || host == null) {
                return "";
            }
            final String normalizedHost = host.toLowerCase(Locale.ROOT);
            if ("taptap.cn".equals(normalizedHost) || normalizedHost.endsWith(".taptap.cn")) {
                return url;
            }
        } catch (Exception ignored) {
            return "";
        }
        return "";
    }

    /**
     * Gives log lines a readable text even when an exception has a null or blank message.
     */
    private static String safeMessage(Exception error) {
        final String message = error == null ? "" : error.getMessage();
        return message == null || message.trim().isEmpty() ? "unknown error" : message;
    }

    /**
     * Returns false instead of throwing when no activity can handle the intent, which lets the
     * caller fall back to the web page.
     */
    private static boolean startActivity(Activity activity, Intent intent, String label) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception error) {
            TapLogger.error(TAG, label + " open failed: " + safeMessage(error));
            return false;
        }
    }

    /**
     * Keeps the first 32 entries and drops invalid ones but not duplicates, since readPendingCodes
     * deduplicates. An empty queue removes the key instead of storing "[]". commit is synchronous
     * and its flag is returned so callers can report a failed write.
     */
    private static boolean persistPendingCodes(SharedPreferences preferences, List<String> pendingCodes) {
        final JSONArray queue = new JSONArray();
        final int size = pendingCodes == null ? 0 : Math.min(pendingCodes.size(), MAX_PENDING_CODES);
        for (int index = 0; index < size; index += 1) {
            final String normalized = normalizeCode(pendingCodes.get(index));
            if (!normalized.isEmpty()) {
                queue.put(normalized);
            }
        }
        final SharedPreferences.Editor editor = preferences.edit()
                .remove(PENDING_CODE_KEY);
        if (queue.length() == 0) {
            editor.remove(PENDING_CODES_KEY);
        } else {
            editor.putString(PENDING_CODES_KEY, queue.toString());
        }
        return editor.commit();
    }

    /**
     * Builds the queue in stored order, keeping the first copy of each valid code, up to 32
     * entries. If the JSON cannot be parsed, it is treated as an empty queue and is overwritten by
     * the next persist.
     */
    private static List<String> readPendingCodes(SharedPreferences preferences) {
        final List<String> result = new ArrayList<>();
        final String serializedQueue = preferences.getString(PENDING_CODES_KEY, "");
        if (serializedQueue != null && !serializedQueue.trim().isEmpty()) {
            try {
                final JSONArray queue = new JSONArray(serializedQueue);
                for (int index = 0; index < queue.length() && result.size() < MAX_PENDING_CODES;
                        index += 1) {
                    final String code = normalizeCode(queue.optString(index, ""));
                    if (!code.isEmpty() && !result.contains(code)) {
                        result.add(code);
                    }
                }
            } catch (JSONException ignored) {
                TapLogger.warn(TAG, "TapLink pending queue could not be parsed");
            }
        }
        // The single-code key from older versions goes to the front of the queue.
        final String legacyCode = normalizeCode(preferences.getString(PENDING_CODE_KEY, ""));
        if (!legacyCode.isEmpty() && !result.contains(legacyCode)) {
            // Putting the single code in front can push the queue past the cap. With 32 queued,
            // the newest entry at the tail is dropped.
            result.add(0, legacyCode);
            while (result.size() > MAX_PENDING_CODES) {
                result.remove(result.size() - 1);
            }
        }
        return result;
    }
}
