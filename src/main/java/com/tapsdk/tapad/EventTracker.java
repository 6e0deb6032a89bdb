package com.tapsdk.tapad;

import java.util.Map;

/**
 * Named SDK events, sent on as observability events.
 */
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();
    public static final String DOWNLOAD_FAILED = "download_failed";

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String event, Map<String, ?> params) {
        ObservabilityManager.getInstance().trackEvent(event, params);
    }

    /** A failed APK download, with the ad under "ad_info". */
    public void track(DownloadFailedParams trackParams) {
        track(DOWNLOAD_FAILED, trackParams.params);
    }
}
