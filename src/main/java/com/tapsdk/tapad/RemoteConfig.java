package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.Map;

/**
 * The feature flags of the last config answer (name to text value), read as the type a caller asks
 * for; a flag that is missing or does not parse gives the caller's default.
 */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    private volatile Map<String, String> flags = new HashMap<>();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public static <T> T get(String key, Class<T> type, T defaultValue) {
        return INSTANCE.getValue(key, type, defaultValue);
    }

    /** Replaces the flags with those of a new config answer. */
    public void update(Map<String, String> newFlags) {
        flags = new HashMap<>(newFlags);
    }

    public <T> T getValue(String key, Class<T> type, T defaultValue) {
        String value = flags.get(key);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        try {
            if (type == Integer.class) {
                return type.cast(Integer.valueOf(value));
            } else if (type == Long.class) {
                return type.cast(Long.valueOf(value));
            } else if (type == Double.class) {
                return type.cast(Double.valueOf(value));
            } else if (type == Boolean.class) {
                return type.cast("1".equals(value) || "true".equalsIgnoreCase(value));
            }
            return type.cast(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
