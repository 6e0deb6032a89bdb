package com.cocos.game;

import android.util.Log;

/** Log lines of the cloud save bridge. */
final class Logger {
    private Logger() {
    }

    static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
