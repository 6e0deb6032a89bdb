package com.tapsdk.tapad;

/** The ad server's answer to a user-action upload. */
public final class UploadResponse {
    public final int code;

    public UploadResponse(int code) {
        this.code = code;
    }
}
