package com.tapsdk.tapad;

import android.content.Context;

/** First step of init: keeps the application context and opens the settings store. */
public final class SdkInitializer {
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContext.context = app;
        SettingsStore.getInstance().init(app);
    }
}
