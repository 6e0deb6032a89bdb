/*
 * Adapts a task result to the public Callback: any result, even null, counts as success, and a
 * failure is wrapped in an AdException before onError is called.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.exceptions.AdException;

public final class UploadCallback implements TaskExecutor.TaskCallback {

    public final Callback callback;

    public UploadCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object obj) {
        callback.onSuccess();
    }

    @Override
    public final void onFailure(Exception e) {
        callback.onError(new AdException(e));
    }
}
