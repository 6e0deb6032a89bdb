/*
 * Reports an ad app's install events to the observability manager. Each event carries the ad id,
 * creative id and package name from the tracking context, plus the ad type's name.
 */
package com.tapsdk.tapad;

/**
 * The install events of an ad's app (install started, failed, installed), sent as observability
 * events.
 */
public final class InstallTracker {
    private InstallTracker() {
    }

    /**
     * Sends the named event with a result code, reason and source. For example, the install check
     * sends code 0 with "install_success" and code 3 with "install_timeout". tc must not be null;
     * a null adType is sent as null.
     */
    public static void track(TrackingContext tc, AdType adType, int code, String reason, String event, String source) {
        ObservabilityManager.getInstance().trackEvent(event, new EventParamsBuilder()
                .put(tc.adId, "ad_id").put(tc.creativeId, "creative_id").put(tc.packageName, "package_name")
                .put(adType != null ? adType.name() : null, "ad_type").put(code, "code").put(reason, "reason")
                .put(source, "source").build());
    }

    /**
     * Sends "install_start" with the APK path, its size and whether the app was already installed,
     * in place of a code and reason.
     */
    public static void trackInstallStart(TrackingContext tc, AdType adType, String filePath, long fileSize, boolean installed) {
        ObservabilityManager.getInstance().trackEvent("install_start", new EventParamsBuilder()
                .put(tc.adId, "ad_id").put(tc.creativeId, "creative_id").put(tc.packageName, "package_name")
                .put(adType != null ? adType.name() : null, "ad_type").put(filePath, "file_path")
                .put(fileSize, "file_size").put(installed, "installed").build());
    }
}
