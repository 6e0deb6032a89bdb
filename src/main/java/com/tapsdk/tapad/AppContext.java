package com.tapsdk.tapad;

import android.content.Context;

/** The application context of the ad SDK, set by {@link SdkInitializer}. */
public final class AppContext {
    public static volatile Context context;

    private AppContext() {
    }
}
