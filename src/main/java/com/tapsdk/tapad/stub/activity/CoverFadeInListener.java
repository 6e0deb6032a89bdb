/*
 * Animator listener used for the cover image's fade-in; when the animation ends it only runs the
 * adapter's default end handling.
 */
package com.tapsdk.tapad.stub.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CoverFadeInListener extends AnimatorListenerAdapter {

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
