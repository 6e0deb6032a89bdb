/*
 * Runs after a page file finishes. When there are monitor URLs, it reports a finished download
 * state to them with the page URL and a timestamp. It then hands the file to ApkInstaller when the
 * file name ends in .apk or the MIME type is the APK type.
 */
package com.tapsdk.tapad;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * What follows a page file's download: the page's monitor URLs hear that it finished, and an APK
 * goes to the installer.
 */
public final class DownloadedFileHandler {
    public static final String APK_TYPE = "application/vnd.android.package-archive";

    private DownloadedFileHandler() {
    }

    public static void handle(String url, File file, List<String> trackUrls, DownloadParams params, Context context) {
        if (trackUrls != null && !trackUrls.isEmpty()) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("timestamp", String.valueOf(System.currentTimeMillis()));
            extra.put("inner_browser_action_url", url);
            extra.put("interaction_type", String.valueOf(1));
            extra.put("download_state", "finished");
            MonitorReporter.report(trackUrls, extra, null);
        }
        // A null file skips installing even when the MIME type names an APK.
        boolean apk = file != null && (file.getName().endsWith(".apk")
                || (params != null && APK_TYPE.equals(params.mimeType)));
        if (apk) {
            new ApkInstaller(context, file, null, null).install();
        }
    }
}
