package com.tapsdk.tapad;

/** A reward screen's request for the next ad; the session answers on its callback. */
public final class RetryRequest {
    public RetryCallback callback;

    public interface RetryCallback {
        void onSuccess();

        void onFailure();
    }
}
