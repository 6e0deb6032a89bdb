package com.tapsdk.tapad;

import java.io.File;

/**
 * What a page-file download reports, on the main thread.
 */
public interface DownloadCallback {
    void onStart();

    void onProgress(int progress);

    void onPaused();

    void onCancel();

    void onComplete(File file);
}
