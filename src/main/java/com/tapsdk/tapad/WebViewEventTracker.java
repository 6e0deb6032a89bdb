package com.tapsdk.tapad;

/**
 * The observability events of an ad's web view: a page's start (which also starts the load time
 * that its finish reports) and its errors.
 */
public final class WebViewEventTracker {
    public final String requestId;
    public final String trackId;
    public final String adType;
    public long startTime = System.currentTimeMillis();

    public WebViewEventTracker(String requestId, String trackId, String adType) {
        this.requestId = requestId;
        this.trackId = trackId;
        this.adType = adType;
    }

    public void trackPageStarted(String url) {
        startTime = System.currentTimeMillis();
        ObservabilityManager.getInstance().trackEvent("webview_page_started", params().put(url, "page_url").build());
    }

    public void trackError(String description, int code, String url) {
        ObservabilityManager.getInstance().trackEvent("webview_error", params()
                .put(url, "page_url").put(code, "error_code").put(description, "error_description").build());
    }

    private EventParamsBuilder params() {
        return new EventParamsBuilder().put(requestId, "request_id").put(trackId, "track_id").put(adType, "ad_type");
    }
}
