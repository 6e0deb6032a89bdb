/*
 * Logs each reported failure under its code name. When observability is enabled, it also sends an
 * "error" event holding the extra entries plus the code name and the error's message.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.log.TapADLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Logs a client-side failure and sends it as an observability event.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(ErrorCode code, Throwable t) {
        report(code, t, Collections.<String, Object>emptyMap());
    }

    public static void report(ErrorCode code, Throwable t, Map<String, ?> extra) {
        TapADLogger.e(code.name(), t);
        ObservabilityManager manager = ObservabilityManager.getInstance();
        if (manager.enabled) {
            Map<String, Object> params = new HashMap<>(extra);
            params.put("code", code.name());
            // A null throwable gives a null message, while a throwable without a message gives the
            // text "null".
            params.put("message", t == null ? null : String.valueOf(t.getMessage()));
            manager.trackEvent("error", params);
        }
    }
}
