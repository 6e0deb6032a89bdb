package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.ui.views.banner.TrainBannerView;

/** Keeps the train banner's button with its ad's download: each change of the action redraws it. */
public final class BannerViewCallback extends RefreshingListener {

    public final TrainBannerView view;

    public BannerViewCallback(TrainBannerView view) {
        this.view = view;
    }

    @Override
    protected void refresh() {
        view.post(view::updateInteractionButton);
    }
}
