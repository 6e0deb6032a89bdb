package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.ui.views.banner.WavesBannerView;

/** Keeps the waves banner's button with its ad's download: each change of the action redraws it. */
public final class AdViewCallback implements AdActionHandler.Listener {

    public final WavesBannerView view;

    public AdViewCallback(WavesBannerView view) {
        this.view = view;
    }

    private void refresh() {
        view.post(view::refreshButtonText);
    }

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
