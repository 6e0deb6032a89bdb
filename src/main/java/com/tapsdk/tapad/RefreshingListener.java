package com.tapsdk.tapad;

/** A listener of an ad's action that runs one refresh at each change: start, failure, progress, end. */
public abstract class RefreshingListener implements AdActionHandler.Listener {

    protected abstract void refresh();

    @Override
    public void onStarted() {
        refresh();
    }

    @Override
    public void onFailed() {
        refresh();
    }

    @Override
    public void onProgress(int progress) {
        refresh();
    }

    @Override
    public void onFinished() {
        refresh();
    }
}
