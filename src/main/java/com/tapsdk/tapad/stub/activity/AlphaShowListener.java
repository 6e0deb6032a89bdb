/*
 * Listener for the cover fade-in in bindAdInfo; it only calls the superclass and adds no behaviour
 * of its own.
 */
package com.tapsdk.tapad.stub.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AlphaShowListener extends AnimatorListenerAdapter {

    AlphaShowListener() {
        super();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
