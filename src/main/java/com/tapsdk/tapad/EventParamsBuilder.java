package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the parameters of an observability event.
 */
public final class EventParamsBuilder {
    private final Map<String, Object> params = new HashMap<>();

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

    public Map<String, Object> build() {
        return new HashMap<>(params);
    }
}
