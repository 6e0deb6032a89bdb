package com.tapsdk.tapad;

import android.util.Log;

import java.util.Map;

/**
 * The SDK's observability events (an id and its parameters), written to the log under their own
 * tag while enabled.
 */
public final class ObservabilityManager {
    public static final String TAG = "TapADObservability";
    private static final ObservabilityManager INSTANCE = new ObservabilityManager();
    public volatile boolean enabled = true;

    private ObservabilityManager() {
    }

    public static ObservabilityManager getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        if (enabled) {
            Log.i(TAG, eventId + " " + params);
        }
    }
}
