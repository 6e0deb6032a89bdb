package com.cocos.game;

import android.util.Log;

/** Log lines of the leaderboard bridge. */
final class LogUtil {
    private LogUtil() {
    }

    static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
