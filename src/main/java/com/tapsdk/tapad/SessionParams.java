package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.Map;

/** What a reward screen tells its session when it shows: how it renders the ad. */
public final class SessionParams {
    public final Map<String, String> tags;
    public final Map<String, String> filters;

    public SessionParams(Builder builder) {
        this.tags = new HashMap<>(builder.tags);
        this.filters = new HashMap<>(builder.filters);
    }

    public static final class Builder {
        public final Map<String, String> tags = new HashMap<>();
        public final Map<String, String> filters = new HashMap<>();
    }
}
