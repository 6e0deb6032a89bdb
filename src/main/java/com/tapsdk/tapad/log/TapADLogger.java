/*
 * Static helpers that write error-level messages to Android's log under the class's TAG;
 * String.valueOf turns a null message into the text "null".
 */
package com.tapsdk.tapad.log;

import android.util.Log;

/**
 * The ad SDK's log, under one tag.
 */
public final class TapADLogger {
    public static final String TAG = "TapAD";

    private TapADLogger() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, String.valueOf(message), t);
    }
}
