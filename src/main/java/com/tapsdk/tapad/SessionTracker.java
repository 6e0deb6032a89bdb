package com.tapsdk.tapad;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Holds the ad screen whose video is playing, without keeping it alive. */
public final class SessionTracker {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private SessionTracker() {
    }

    public static void track(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity current() {
        return current.get();
    }
}
