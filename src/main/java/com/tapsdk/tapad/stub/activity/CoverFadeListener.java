/*
 * Hides the owning activity's cover image once its fade-out animation ends, reaching the image
 * through the PreparedListener that started the fade.
 */
package com.tapsdk.tapad.stub.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CoverFadeListener extends AnimatorListenerAdapter {
    public final PreparedListener preparedListener;

    public CoverFadeListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE also drops the faded image from layout, rather than leaving it invisible.
        this.preparedListener.owner.coverImage.setVisibility(View.GONE);
    }
}
