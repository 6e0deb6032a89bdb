/*
 * trackEvent is the single entry point. Every track and report helper builds its map with
 * EventParamsBuilder, and trackEvent logs it under TAG and passes it to upload. upload reloads the
 * config on each event and keeps only the ids it lists. It appends to a shared in-memory queue
 * under that queue's lock. When the queue reaches the batch size, it copies and clears it, then
 * posts the copy through one OkHttp client. Queued events that never fill a batch stay only in
 * memory, and failed posts are only logged.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.util.Log;

import com.tapsdk.tapad.log.TapADLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's observability events (an id and its parameters), written to the log under their own
 * tag while enabled. The events that the config answer lists (CompassConfigStore) are also queued
 * and posted to its server as a JSON array once the queue holds its batch size.
 */
public final class ObservabilityManager {
    public static final String TAG = "TapADObservability";
    private static final ObservabilityManager INSTANCE = new ObservabilityManager();
    /**
     * Starts true. While false, events are neither logged nor uploaded.
     */
    public volatile boolean enabled = true;
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Guarded by its own monitor. Every add, size check, copy and clear happens inside
     * synchronized (queue).
     */
    private final List<JSONObject> queue = new ArrayList<>();

    private ObservabilityManager() {
    }

    public static ObservabilityManager getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        if (enabled) {
            Log.i(TAG, eventId + " " + params);
            upload(eventId, params);
        }
    }

    private void upload(String eventId, Map<String, ?> params) {
        // Without an application context or a stored config, the event is only logged.
        Context context = AppContext.context;
        // A new store loads the config on every event, so a changed config applies from the next
        // event.
        CompassConfigStore.CompassConfig config = context == null ? null : new CompassConfigStore(context).loadConfig();
        if (config == null || !config.events.contains(eventId)) {
            return;
        }
        JSONArray batch;
        synchronized (queue) {
            try {
                queue.add(new JSONObject().put("event", eventId).put("params", new JSONObject(params)));
            } catch (JSONException e) {
                TapADLogger.e("ObservabilityManager: bad event " + eventId, e);
                // A JSONException drops only this event. What the queue already holds stays.
                return;
            }
            // With a batch size of 3, the first two events return here and the third brings the
            // size to 3, so all three are posted together. A size of 0 or 1 posts each event
            // alone.
            if (queue.size() < config.queueSize) {
                return;
            }
            // The batch is copied and cleared inside the lock and posted outside it, so each event
            // goes out in exactly one batch.
            batch = new JSONArray(queue);
            queue.clear();
        }
        Request request = new Request.Builder().url(config.server)
                .post(RequestBody.create(batch.toString(), MediaType.get("application/json"))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TapADLogger.e("ObservabilityManager: upload failed " + config.server, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body releases the connection. The status code is not checked.
                response.close();
            }
        });
    }

    public void trackLandingPageStart(String requestId, String trackId, String url) {
        // EventParamsBuilder.put takes the value first and the key second.
        trackEvent("landing_page_start", new EventParamsBuilder().put(requestId, "request_id")
                .put(trackId, "track_id").put(url, "landing_url").build());
    }

    public void reportLandingDuration(long duration, String requestId, String trackId, String url) {
        trackEvent("landing_page_duration", new EventParamsBuilder().put(requestId, "request_id")
                .put(trackId, "track_id").put(url, "landing_url").put(duration, "duration").build());
    }

    /** An action (back, close) on a web view of a session, the time since it opened. */
    public void trackAction(String requestId, String trackId, String scene, String sessionId, String action,
                            String target, Map<String, ?> extra, long elapsed) {
        // The extra entries are added after target and before elapsed.
        trackEvent("webview_action", new EventParamsBuilder().put(requestId, "request_id").put(trackId, "track_id")
                .put(scene, "scene").put(sessionId, "session_id").put(action, "action").put(target, "target")
                .putAll(extra).put(elapsed, "elapsed").build());
    }

    public void trackOpen(String requestId, String trackId, String scene, String sessionId, String eventType, boolean success) {
        // The caller's eventType is the event id, so it is uploaded only if the config lists that
        // exact id.
        trackEvent(eventType, new EventParamsBuilder().put(requestId, "request_id").put(trackId, "track_id")
                .put(scene, "scene").put(sessionId, "session_id").put(success, "success").build());
    }

    public void trackClose(String requestId, String trackId, String scene, String sessionId, String action, long elapsed) {
        trackEvent("webview_close", new EventParamsBuilder().put(requestId, "request_id").put(trackId, "track_id")
                .put(scene, "scene").put(sessionId, "session_id").put(action, "action").put(elapsed, "elapsed").build());
    }

    /** The install trampoline opened an installed app. */
    public void trackAppOpen(String adId, String creativeId, String packageName) {
        trackEvent("app_open", new EventParamsBuilder().put(adId, "ad_id").put(creativeId, "creative_id")
                .put(packageName, "package_name").build());
    }

    /** The ad came on screen (requestId and source: its track-back data). */
    public void reportShow(String requestId, String trackId, AdType adType, String source, Map<String, ?> extra) {
        // source and the extra entries follow the shared ad prefix.
        trackEvent("ad_show", adParams(requestId, trackId, adType).put(source, "source").putAll(extra).build());
    }

    /** The ad's view finished drawing its material. */
    public void reportRender(String requestId, String trackId, Map<String, ?> extra) {
        // Passes no ad type, so ad_type is put with a null value.
        trackEvent("ad_render", adParams(requestId, trackId, null).putAll(extra).build());
    }

    public void reportClick(String requestId, String trackId, AdType adType, Map<String, ?> extra) {
        trackEvent("ad_click", adParams(requestId, trackId, adType).putAll(extra).build());
    }

    /** The ad was closed: how (e.g. "manual") and by what (e.g. "close_button"). */
    public void reportClose(String requestId, String trackId, AdType adType, String closeType, String component,
                            Map<String, ?> extra) {
        trackEvent("ad_close", adParams(requestId, trackId, adType).put(closeType, "close_type")
                .put(component, "close_component").putAll(extra).build());
    }

    /** The ad stayed visible enough, long enough: a valid exposure. */
    public void reportVisibility(String requestId, String trackId, int visiblePercent, long visibleMillis,
                                 Map<String, ?> extra) {
        trackEvent("ad_visibility", adParams(requestId, trackId, null).put(visiblePercent, "visible_percent")
                .put(visibleMillis, "visible_ms").putAll(extra).build());
    }

    /**
     * Shared prefix of the ad events: request_id, track_id and ad_type as the enum constant's
     * name, or null.
     */
    private static EventParamsBuilder adParams(String requestId, String trackId, AdType adType) {
        return new EventParamsBuilder().put(requestId, "request_id").put(trackId, "track_id")
                .put(adType == null ? null : adType.name(), "ad_type");
    }
}
