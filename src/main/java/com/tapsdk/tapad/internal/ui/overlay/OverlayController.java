package com.tapsdk.tapad.internal.ui.overlay;

/** Holds an ad's overlay view while it is up. */
public final class OverlayController {
    public LottieOverlayView overlayView;

    /** The screen under an overlay: its video waits while the overlay is up. */
    public interface OverlayCallback {
        void onOverlayShown();

        void onOverlayHidden();
    }
}
