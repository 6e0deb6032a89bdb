/*
 * Animates an AdvatarSurfaceView's shared animationProgress toward targetValue by reposting itself
 * on the view's handler every 40 ms, applying each 0.01 step with the given animation type, then
 * clearing the view's isAnimating flag once the target is reached.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.ui.views.video.AvatarSurfaceView;

public final class AvatarAnimationTask implements Runnable {
    public final AvatarSurfaceView avatarView;
    public final float targetValue;
    public final int animationType;

    public AvatarAnimationTask(AvatarSurfaceView avatarView, float targetValue, int animationType) {
        this.avatarView = avatarView;
        this.targetValue = targetValue;
        this.animationType = animationType;
    }

    @Override
    public final void run() {
        // E.g. from 0 to 1.0 takes about 100 steps, roughly 4 seconds; float accumulation can
        // leave the last step slightly past the target, which the else branch applies as is.
        if (avatarView.animationProgress < targetValue) {
            avatarView.animationProgress += 0.01f;
            avatarView.applyProgress(avatarView.animationProgress, animationType);
            avatarView.handler.postDelayed(this, 40);
        } else {
            avatarView.applyProgress(avatarView.animationProgress, animationType);
            avatarView.isAnimating.set(false);
        }
    }
}
