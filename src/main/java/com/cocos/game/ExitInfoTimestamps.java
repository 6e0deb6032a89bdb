package com.cocos.game;

import android.app.ApplicationExitInfo;

/**
 * Reads an exit record's time; kept apart so that ApplicationExitInfo is only touched on API 30+.
 */
final class ExitInfoTimestamps {
    private ExitInfoTimestamps() {
    }

    static long timestampOf(ApplicationExitInfo info) {
        return info.getTimestamp();
    }
}
