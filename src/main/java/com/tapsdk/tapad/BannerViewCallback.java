package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.ui.views.banner.TrainBannerView;

/** Keeps the train banner's button with its ad's download: each change of the action redraws it. */
public final class BannerViewCallback implements AdActionHandler.Listener {

    public final TrainBannerView view;

    public BannerViewCallback(TrainBannerView view) {
        this.view = view;
    }

    private void refresh() {
        view.post(view::updateInteractionButton);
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
