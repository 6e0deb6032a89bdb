/*
 * Appends query parameters to a URL string through Android's Uri builder, which keeps what the URL
 * already holds.
 */
package com.tapsdk.tapad;

import android.net.Uri;

import java.util.Map;

/**
 * Adds query parameters to a URL.
 */
public final class UrlUtil {
    private UrlUtil() {
    }

    public static String appendParams(String url, Map<String, String> params) {
        // A null URL, a null map or an empty map returns the URL unchanged; otherwise each entry
        // is appended and encoded, so a=1 gives ...?a=1.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
