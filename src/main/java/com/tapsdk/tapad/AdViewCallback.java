package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.ui.views.banner.WavesBannerView;

/** Keeps the waves banner's button with its ad's download: each change of the action redraws it. */
public final class AdViewCallback extends RefreshingListener {

    public final WavesBannerView view;

    public AdViewCallback(WavesBannerView view) {
        this.view = view;
    }

    @Override
    protected void refresh() {
        view.post(view::refreshButtonText);
    }
}
