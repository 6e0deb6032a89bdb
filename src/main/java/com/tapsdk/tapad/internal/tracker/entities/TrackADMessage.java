package com.tapsdk.tapad.internal.tracker.entities;

import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.util.HashMap;
import java.util.List;

/**
 * One monitor request to send: the URL, query parameters to add, headers, and macros to replace in
 * the URL.
 */
public final class TrackADMessage {
    public static final HashMap<String, String> EMPTY_PARAMS = new HashMap<>();

    public final String url;
    public final HashMap<String, String> params;
    public final List<DynamicHeader> headers;
    public final HashMap<String, String> urlReplace;

    public TrackADMessage(String url, HashMap<String, String> params, List<DynamicHeader> headers,
                          HashMap<String, String> urlReplace) {
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.urlReplace = urlReplace;
    }
}
