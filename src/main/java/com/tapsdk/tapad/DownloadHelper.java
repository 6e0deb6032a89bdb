/*
 * Starts, checks and pauses page-file downloads on DownloadEngine, translating its Transfer events
 * into DownloadCallback calls. A stopped transfer becomes onPaused and any error becomes onCancel,
 * so the callback never sees error details.
 */
package com.tapsdk.tapad;

import android.content.Context;

import java.io.File;

/**
 * Page-file downloads (a file that a landing page offers): saved under the app's files folder
 * (tapad/files/<name>), one task per URL, so that starting a paused file again continues it.
 */
public final class DownloadHelper {
    private DownloadHelper() {
    }

    public static String startDownload(Context context, DownloadParams params, DownloadEngine engine, DownloadCallback callback) {
        // The task id comes from the URL's hash, so starting the same URL again reuses the id.
        // Because fetch stops a running transfer of that id first, a restart continues the partial
        // file instead of running twice.
        String taskId = "page_" + Integer.toHexString(params.url.hashCode());
        File file = new File(new File(context.getFilesDir(), "tapad/files"), params.fileName);
        // onStart runs on the caller's thread before the transfer is queued, while the other
        // callbacks arrive later on the main thread.
        callback.onStart();
        engine.fetch(taskId, params.url, file, new DownloadEngine.Transfer() {
            @Override
            public void onProgress(long received, long total) {
                // Progress is sent only when the total is known; for example, 512 of 2048 bytes
                // gives 25. The multiplication stays in long, so large files do not overflow.
                if (total > 0) {
                    callback.onProgress((int) (received * 100 / total));
                }
            }

            @Override
            public void onComplete(File done) {
                callback.onComplete(done);
            }

            @Override
            public void onStopped() {
                callback.onPaused();
            }

            @Override
            public void onError(int code, String message, Exception error) {
                callback.onCancel();
            }
        });
        return taskId;
    }

    public static boolean isDownloading(Context context, String taskId) {
        return DownloadEngine.get(context).isRunning(taskId);
    }

    public static void pauseDownload(Context context, String taskId) {
        DownloadEngine.get(context).stop(taskId);
    }
}
