package com.tapsdk.tapad;

import com.tapsdk.tapad.feed.TapFeedAdView;

/** Keeps the feed template ad's button with its ad's download: each change of the action redraws it. */
public final class FeedActionListener implements AdActionHandler.Listener {

    public final TapFeedAdView view;

    public FeedActionListener(TapFeedAdView view) {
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
