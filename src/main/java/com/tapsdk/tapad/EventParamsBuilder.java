/*
 * Gathers event parameters in a map through chained calls, with the value before the key in put.
 * build returns a copy, so the builder can keep being used and changed afterwards.
 */
package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the parameters of an observability event.
 */
public final class EventParamsBuilder {
    private final Map<String, Object> params = new HashMap<>();

    /**
     * A later put with the same key replaces the earlier value.
     */
    public EventParamsBuilder put(Object value, String key) {
        params.put(key, value);
        return this;
    }

    public EventParamsBuilder putAll(Map<String, ?> values) {
        if (values != null) {
            params.putAll(values);
        }
        return this;
    }

    /** The ad's track-back data (its bid's request id). */
    public EventParamsBuilder trackBackData(String requestId) {
        return put(requestId, "request_id");
    }

    public EventParamsBuilder trackId(String trackId) {
        return put(trackId, "track_id");
    }

    public EventParamsBuilder adType(AdType adType) {
        // A null ad type stores null under ad_type rather than leaving the key out.
        return put(adType == null ? null : adType.name(), "ad_type");
    }

    public Map<String, Object> build() {
        return new HashMap<>(params);
    }
}
