package com.tapsdk.tapad;

import android.content.Context;

/** The SDK's startup work that needs the application context; init's last step. */
public final class Initializer {
    private static final Initializer INSTANCE = new Initializer();

    public volatile Context context;

    public static Initializer getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext();
        }
    }
}
