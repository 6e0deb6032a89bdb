/*
 * Pauses the feed ad view's video while an overlay is up and starts it again when the overlay
 * goes, acting as the overlay controller's callback.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.feed.TapFeedAdView;
import com.tapsdk.tapad.internal.ui.overlay.OverlayController;

/** While the feed ad's overlay shows, its video waits. */
public final class FeedOverlayListener implements OverlayController.OverlayCallback {

    public final TapFeedAdView view;

    public FeedOverlayListener(TapFeedAdView view) {
        this.view = view;
    }

    @Override
    public void onOverlayShown() {
        // A feed ad without a video has no video view, and then both callbacks do nothing.
        if (view.videoView != null) {
            view.videoView.pausePlayback();
        }
    }

    @Override
    public void onOverlayHidden() {
        if (view.videoView != null) {
            view.videoView.startPlayback();
        }
    }
}
