package com.tapsdk.tapad;

import android.view.View;

/** Draws the eye to a banner's action button: one short pulse each time it runs. */
public final class BannerAnimator {
    public final View target;

    public BannerAnimator(View target) {
        this.target = target;
    }

    public void start() {
        target.animate().cancel();
        target.animate().scaleX(1.08f).scaleY(1.08f).setDuration(300L)
                .withEndAction(() -> target.animate().scaleX(1f).scaleY(1f).setDuration(300L).start())
                .start();
    }

    public void cancel() {
        target.animate().cancel();
    }

    public void reset() {
        target.setScaleX(1f);
        target.setScaleY(1f);
    }
}
