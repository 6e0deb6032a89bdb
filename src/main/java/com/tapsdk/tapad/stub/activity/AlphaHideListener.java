/*
 * Hides the cover image once its fade-out ends, so it no longer sits over the playing video;
 * VideoPreparedListener.onPrepared attaches it.
 */
package com.tapsdk.tapad.stub.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AlphaHideListener extends AnimatorListenerAdapter {
    private final VideoPreparedListener videoPreparedListener;

    AlphaHideListener(VideoPreparedListener videoPreparedListener) {
        super();
        this.videoPreparedListener = videoPreparedListener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        videoPreparedListener.activity.coverView.setVisibility(View.GONE);
    }
}
