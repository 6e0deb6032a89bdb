/*
 * Keeps one application context and opens a private SharedPreferences file per store number. get
 * reads the raw stored value and converts it when its type differs from the one asked for. put
 * picks the typed editor call from the value's runtime type and removes the key for null; remove
 * deletes a single key. Until init runs, the context is null, so get returns null and put and
 * remove do nothing. Writes go through apply.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's persisted settings, in numbered stores (one preferences file each). Ready once
 * {@link SdkInitializer} has opened it; before that, reads give null and writes are dropped.
 */
public final class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    /**
     * The context is written before ready, and both are volatile, so a thread that sees ready as
     * true also sees the context.
     */
    public volatile boolean ready;
    private volatile Context context;

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context;
        ready = true;
    }

    private SharedPreferences prefs(int store) {
        Context ctx = context;
        // The store number names the file: store 2 uses "tapad_settings_2".
        return ctx == null ? null : ctx.getSharedPreferences("tapad_settings_" + store, Context.MODE_PRIVATE);
    }

    /** The value under the key as the given type (String, Boolean, Integer, Long or Float), or null. */
    public Object get(String key, Class<?> type, int store) {
        SharedPreferences prefs = prefs(store);
        // The contains check tells a missing key, which gives null, apart from a stored value.
        if (prefs == null || !prefs.contains(key)) {
            return null;
        }
        Object value = prefs.getAll().get(key);
        // A value that is already of the requested type is returned as it is.
        if (value == null || type.isInstance(value)) {
            return value;
        }
        // Other values convert through their text: a stored Integer 5 asked for as a Long becomes
        // "5" and then 5L. Text that does not parse as the number asked for throws
        // NumberFormatException to the caller.
        String text = String.valueOf(value);
        if (type == Boolean.class) {
            return Boolean.valueOf(text);
        } else if (type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == Long.class) {
            return Long.valueOf(text);
        } else if (type == Float.class) {
            return Float.valueOf(text);
        }
        // Any type other than the four handled above gives null; String gets the text form of the
        // value.
        return type == String.class ? text : null;
    }

    public void put(String key, Object value, int store) {
        SharedPreferences prefs = prefs(store);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Types that have no typed call are stored as their String.valueOf text and read back as a
        // String.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background; a get made straight afterwards already sees the
        // new value in memory.
        editor.apply();
    }

    public void remove(String key, int store) {
        SharedPreferences prefs = prefs(store);
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
