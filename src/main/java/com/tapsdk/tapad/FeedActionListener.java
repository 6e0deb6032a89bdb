package com.tapsdk.tapad;

import com.tapsdk.tapad.feed.TapFeedAdView;

/** Keeps the feed template ad's button with its ad's download: each change of the action redraws it. */
public final class FeedActionListener extends RefreshingListener {

    public final TapFeedAdView view;

    public FeedActionListener(TapFeedAdView view) {
        this.view = view;
    }

    @Override
    protected void refresh() {
        view.post(view::updateInteractionButton);
    }
}
