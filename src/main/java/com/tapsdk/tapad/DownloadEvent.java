/*
 * An immutable record of one download state change, built through Builder. The status and task id
 * are fixed by the Builder's constructor. Progress, file and error details are optional setters
 * that chain. Fields left unset keep Java defaults: zero for progress and error code, null for
 * file, message and error.
 */
package com.tapsdk.tapad;

import java.io.File;

/**
 * One state change of an ad's APK download task (statuses: see DownloadStatus).
 */
public final class DownloadEvent {
    public final String taskId;
    public final int status;
    public final int progress;
    public final File file;
    public final int errorCode;
    public final String errorMessage;
    public final Throwable error;

    /**
     * Copies the builder's values once, so changing the builder afterwards does not alter this
     * event.
     */
    public DownloadEvent(Builder builder) {
        this.taskId = builder.taskId;
        this.status = builder.status;
        this.progress = builder.progress;
        this.file = builder.file;
        this.errorCode = builder.errorCode;
        this.errorMessage = builder.errorMessage;
        this.error = builder.error;
    }

    public static final class Builder {
        final int status;
        final String taskId;
        int progress;
        File file;
        int errorCode;
        String errorMessage;
        Throwable error;

        public Builder(int status, String taskId) {
            this.status = status;
            this.taskId = taskId;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setError(int code, String message, Throwable error) {
            this.errorCode = code;
            this.errorMessage = message;
            this.error = error;
            return this;
        }
    }
}
