package com.tapsdk.tapad;

import android.os.SystemClock;

/** Lets one click through per interval, so a double tap opens the ad's page once. */
public final class ClickThrottle {
    public static final long INTERVAL_MS = 500L;

    private long lastClickAt = -INTERVAL_MS;

    public synchronized boolean tryAcquire() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickAt < INTERVAL_MS) {
            return false;
        }
        lastClickAt = now;
        return true;
    }
}
