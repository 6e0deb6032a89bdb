/*
 * Persists the event reporting configuration, namely server, allowed event ids and batch
 * threshold, in a private SharedPreferences file and reads it back as a CompassConfig. saveConfig
 * normalizes its input first: a blank server becomes the built-in default, event ids are trimmed
 * with blank entries dropped and joined with commas, and a non-positive queue size becomes 1.
 * loadConfig reverses this, splitting and trimming the stored ids, and returns null until a
 * non-blank server has been saved.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 事件上报配置的持久化存储 (server / events / queueSize)
 * <ul>
 *   <li>server    — 事件上报地址</li>
 *   <li>events    — 可上报的 eventId 列表 (逗号分隔存储)</li>
 *   <li>queueSize — 批量上报阈值 (默认 1)</li>
 * </ul>
 */
public final class CompassConfigStore {

    private static final String KEY_SERVER     = "compass_server";
    private static final String KEY_EVENTS     = "compass_events";
    private static final String KEY_QUEUE_SIZE = "compass_queue_size";
    /**
     * Event ids are joined with this separator, so an id containing a comma is read back as two
     * ids.
     */
    private static final String SEPARATOR      = ",";

    public final SharedPreferences prefs;
    /** 默认 server / 默认批量阈值 */
    public final String defaultServer;
    public final int defaultQueueSize;

    /**
     * Resolves the application context first and fails fast with IllegalStateException if it is
     * null; every instance opens the same preferences file.
     */
    public CompassConfigStore(@NonNull Context context) {
        Context appCtx = context.getApplicationContext();
        if (appCtx == null) {
            throw new IllegalStateException("applicationContext is null");
        }
        this.prefs = appCtx.getSharedPreferences("tapad_observability", Context.MODE_PRIVATE);
        this.defaultServer    = "https://events.example/i";
        this.defaultQueueSize = 1;
    }

    /** 上报配置快照 (不可变) */
    public static final class CompassConfig {
        @NonNull public final String        server;
        @NonNull public final List<String>  events;
        public final int queueSize;

        public CompassConfig(@NonNull String server,
                             @NonNull List<String> events,
                             int queueSize) {
            this.server    = server;
            // A null list becomes the empty list, so readers of events never see null.
            this.events    = events == null ? Collections.<String>emptyList() : events;
            this.queueSize = queueSize;
        }
    }

    /**
     * 读取当前持久化的配置。若 server 尚未写入, 返回 null.
     */
    @Nullable
    public CompassConfig loadConfig() {
        String server = prefs.getString(KEY_SERVER, null);
        // A missing or whitespace-only server means nothing was saved, so no partial config is
        // returned.
        if (isBlank(server)) {
            // server 未写入, 视作配置缺失
            return null;
        }
        String     eventsRaw = prefs.getString(KEY_EVENTS, null);
        List<String> events;
        if (eventsRaw == null || eventsRaw.isEmpty()) {
            events = Collections.emptyList();
        } else {
            // E.g. a stored value "a, ,b" splits into "a", " ", "b"; the blank piece is dropped
            // and the rest trimmed, giving [a, b].
            String[] arr = eventsRaw.split(SEPARATOR);
            ArrayList<String> list = new ArrayList<>(arr.length);
            for (String s : arr) {
                if (!isBlank(s)) {
                    list.add(s.trim());
                }
            }
            events = list.isEmpty()
                    ? Collections.<String>emptyList()
                    : Collections.unmodifiableList(list);
        }
        // A missing key reads as the default, and a stored value of 0 or below is also replaced by
        // it.
        int queueSize = prefs.getInt(KEY_QUEUE_SIZE, defaultQueueSize);
        // 非法值兜底到默认阈值
        if (queueSize <= 0) queueSize = defaultQueueSize;
        return new CompassConfig(isBlank(server) ? defaultServer : server.trim(), events, queueSize);
    }

    /** 规整 events 输入: null / 空集合 → 空列表; 忽略空白元素 */
    @NonNull
    public static List<String> normalizeEvents(@Nullable List<String> events) {
        // Returns an unmodifiable list or the empty list; e.g. [" x ", null, ""] becomes [x].
        if (events == null || events.isEmpty()) return Collections.emptyList();
        ArrayList<String> cleaned = new ArrayList<>(events.size());
        for (String e : events) {
            if (isBlank(e)) continue;
            cleaned.add(e.trim());
        }
        return cleaned.isEmpty() ? Collections.<String>emptyList()
                : Collections.unmodifiableList(cleaned);
    }

    /**
     * 保存配置。server 为空时使用默认 server, queueSize<=0 时使用默认阈值.
     */
    public void saveConfig(@Nullable String server,
                           @Nullable List<String> events,
                           int queueSize) {
        String serverTrim = isBlank(server) ? defaultServer : server.trim();
        List<String> cleaned     = normalizeEvents(events);
        int          queueOrDef  = queueSize > 0 ? queueSize : defaultQueueSize;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_SERVER, serverTrim);
        // No events are stored as an empty string, which loadConfig reads back as an empty list.
        if (cleaned == null || cleaned.isEmpty()) {
            // 无事件时持久化为空字符串
            editor.putString(KEY_EVENTS, "");
        } else {
            StringBuilder sb = new StringBuilder();
            for (String e : cleaned) {
                if (isBlank(e)) continue;
                if (sb.length() > 0) sb.append(SEPARATOR);
                sb.append(e);
            }
            editor.putString(KEY_EVENTS, sb.toString());
        }
        editor.putInt(KEY_QUEUE_SIZE, queueOrDef);
        // apply() writes to disk asynchronously, but loadConfig on these preferences sees the new
        // values at once.
        editor.apply();
    }

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlank(@Nullable String s) {
        return s == null || s.trim().isEmpty();
    }
}
