package com.tapsdk.tapad;

import android.content.Context;

/** Holds the application context that the SDK's modules are set up with; set once by init. */
public final class ModuleRegistry {
    private static final ModuleRegistry INSTANCE = new ModuleRegistry();

    public volatile Context context;

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }
}
