/*
 * Static helpers that hand a tag and message straight to android.util.Log at debug, info, warn or
 * error level.
 */
package com.cocos.game;

import android.util.Log;

/** Log lines of the game's bridges. */
final class TapLogger {
    private TapLogger() {
    }

    static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    static void info(String tag, String message) {
        Log.i(tag, message);
    }

    static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
