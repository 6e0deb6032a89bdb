package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.Map;

/** A reward screen's first valid exposure, as it reports it to its session. */
public final class VisibilityParams {
    public final int visiblePercent;
    public final long durationMs;
    public final Map<String, Object> params;

    public VisibilityParams(Builder builder) {
        this.visiblePercent = builder.visiblePercent;
        this.durationMs = builder.durationMs;
        this.params = new HashMap<>(builder.params);
    }

    public static final class Builder {
        public int visiblePercent;
        public long durationMs;
        public final Map<String, Object> params = new HashMap<>();

        /** The value comes first, then its key. */
        public Builder put(Object value, String key) {
            params.put(key, value);
            return this;
        }
    }
}
