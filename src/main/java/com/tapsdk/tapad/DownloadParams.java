package com.tapsdk.tapad;

import android.webkit.URLUtil;

/**
 * A file that a page asked to download: its URL, the name it is saved under (from the
 * Content-Disposition, the URL and the MIME type) and its size in bytes (-1 when unknown).
 */
public final class DownloadParams {
    public final String url;
    public final String fileName;
    public final String mimeType;
    public final long contentLength;

    public DownloadParams(String url, String contentDisposition, String mimeType, long contentLength) {
        this.url = url;
        this.fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        this.mimeType = mimeType;
        this.contentLength = contentLength;
    }
}
