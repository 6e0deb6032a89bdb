package com.tapsdk.tapad.stub.activity;

/** The install callback binder of this process: it hands the result to its callback. */
public final class InstallCallbackImpl extends InstallCallback.InstallCallbackStub {
    public final ResultCallback callback;

    public InstallCallbackImpl(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void notifyResult(boolean isInstalled) {
        callback.onResult(isInstalled);
    }

    public interface ResultCallback {
        void onResult(boolean isInstalled);
    }
}
