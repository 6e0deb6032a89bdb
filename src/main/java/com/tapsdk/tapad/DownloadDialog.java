/*
 * Shows a confirm dialog for a file that a page offers, naming the file and its formatted size. On
 * the positive button it logs an inner_browser_download event and starts the download through
 * DownloadHelper with the shared DownloadEngine. Only completion matters here: the callback
 * ignores start, progress, pause and cancel. On completion it passes the URL, file, monitor URLs
 * and params to DownloadedFileHandler.
 */
package com.tapsdk.tapad;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks whether to download a file that a page in the in-app browser offers; on yes, downloads it
 * and hands it to DownloadedFileHandler.
 */
public final class DownloadDialog {
    public final Context context;
    public final DownloadParams params;
    public final List<String> monitorUrls;
    public final String requestId;
    public final String trackId;

    public DownloadDialog(Context context, DownloadParams params, List<String> monitorUrls, String requestId, String trackId) {
        this.context = context;
        this.params = params;
        // The monitor URLs are copied, so later changes to the caller's list do not reach the
        // report sent on completion; a null list throws here.
        this.monitorUrls = new ArrayList<>(monitorUrls);
        this.requestId = requestId;
        this.trackId = trackId;
    }

    public void show() {
        // A negative length means the server gave no size, so the message shows "?" instead of a
        // formatted size; for example, -1 shows "?".
        String size = params.contentLength >= 0 ? Formatter.formatFileSize(context, params.contentLength) : "?";
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.tapad_download_confirm, params.fileName, size))
                .setPositiveButton(R.string.tapad_download_ok, (dialog, which) -> download())
                .setNegativeButton(R.string.tapad_download_cancel, null)
                .show();
    }

    private void download() {
        // EventParamsBuilder.put takes the value first and the key second.
        ObservabilityManager.getInstance().trackEvent("inner_browser_download", new EventParamsBuilder()
                .put(requestId, "request_id").put(trackId, "track_id").put(params.url, "url").build());
        DownloadHelper.startDownload(context, params, DownloadEngine.get(context), new DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(File file) {
                DownloadedFileHandler.handle(params.url, file, monitorUrls, params, context);
            }
        });
    }
}
