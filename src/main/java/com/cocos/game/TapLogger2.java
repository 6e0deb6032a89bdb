package com.cocos.game;

import android.util.Log;

/** Log lines of the statistics bridge. */
final class TapLogger2 {
    private TapLogger2() {
    }

    static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
