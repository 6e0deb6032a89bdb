package com.tapsdk.tapad;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * What the interstitial's picture holds while it shows: its load listener and the show report
 * waiting for the first layout. stop drops both and the picture.
 */
public final class AdResourceReleaser {

    public View targetView;
    public RequestListener<Drawable> listener;
    public Runnable task;

    public AdResourceReleaser(View targetView) {
        this.targetView = targetView;
    }

    public void stop() {
        if (targetView == null) {
            return;
        }
        if (task != null) {
            targetView.removeCallbacks(task);
        }
        Glide.with(targetView.getContext().getApplicationContext()).clear(targetView);
    }
}
