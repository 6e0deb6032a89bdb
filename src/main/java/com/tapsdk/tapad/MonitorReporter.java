/*
 * Turns monitor URLs into asynchronous GET requests. report wraps each usable URL in a
 * TrackADMessage and calls send on the caller's thread. The handler of queue also ends in send.
 * send fills in macros, adds query parameters and headers, then enqueues the call on one shared
 * OkHttp client.
 */
package com.tapsdk.tapad;

import android.text.TextUtils;

import com.tapsdk.tapad.internal.tracker.entities.TrackADMessage;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends monitor requests: a GET per URL, with its macros replaced, the extra query parameters
 * added and the ad's dynamic headers set. Failures are logged and not retried.
 */
public final class MonitorReporter {
    /**
     * Built when the class is first used, which starts the queue's background handler thread.
     */
    public static final MonitorQueue queue = new MonitorQueue();
    /**
     * One client serves every monitor request, so they share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static final class MonitorHolder {
        public static final MonitorReporter INSTANCE = new MonitorReporter();
    }

    private MonitorReporter() {
    }

    /**
     * A null list does nothing, and null or empty URLs are skipped. Each remaining URL gets the
     * same params and headers and is sent at once.
     */
    public static void report(List<String> urls, HashMap<String, String> params, List<DynamicHeader> headers) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                send(new TrackADMessage(url, params, headers, TrackADMessage.EMPTY_PARAMS));
            }
        }
    }

    public static void report(List<String> urls, Map<String, String> params) {
        // Copies the map into a HashMap to reuse the main overload. No dynamic headers are set.
        report(urls, params == null ? null : new HashMap<>(params), null);
    }

    public static void send(TrackADMessage message) {
        String url = message.url;
        // Each entry is a literal, not regex, replacement, applied in the map's iteration order.
        // It runs before parsing, so placeholders need not be valid URL text.
        if (message.urlReplace != null) {
            for (Map.Entry<String, String> entry : message.urlReplace.entrySet()) {
                url = url.replace(entry.getKey(), entry.getValue());
            }
        }
        // HttpUrl.parse gives null for text without an http or https scheme, such as a bare host.
        // That message is logged and dropped.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            TapADLogger.e("MonitorReporter: not a URL: " + url);
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (message.params != null) {
            for (Map.Entry<String, String> entry : message.params.entrySet()) {
                // addQueryParameter encodes and appends. A key already in the URL then appears
                // twice rather than being replaced.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build()).get();
        // header() replaces any earlier value of the same name rather than adding a second one.
        for (Map.Entry<String, String> header : HeaderUtils.toHeaderMap(message.headers).entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TapADLogger.e("MonitorReporter: failed " + call.request().url(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body returns the connection to the pool. The status code is not
                // checked, so an error status is treated like success.
                response.close();
            }
        });
    }
}
