package com.tapsdk.tapad;

import com.tapsdk.tapad.log.TapADLogger;

/** Logs a caught error after the message the caller has started. */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Throwable error, StringBuilder message) {
        TapADLogger.e(message.append(error).toString(), error);
    }
}
