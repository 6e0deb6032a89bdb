/*
 * Hides the cover image once its fade-out animation ends. It reaches the activity through the
 * prepared-video listener that started the fade, so the transparent cover drops out of layout
 * above the video surface.
 */
package com.tapsdk.tapad.stub.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CoverFadeOutListener extends AnimatorListenerAdapter {
    public final PortraitVideoPreparedListener videoPreparedListener;

    public CoverFadeOutListener(PortraitVideoPreparedListener videoPreparedListener) {
        super();
        this.videoPreparedListener = videoPreparedListener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        videoPreparedListener.activity.coverImage.setVisibility(View.GONE);
    }
}
