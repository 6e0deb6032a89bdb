package com.tapsdk.tapad.stub.activity;

import com.tapsdk.tapad.PlayerStateHelper;
import com.tapsdk.tapad.StateUtils;
import com.tapsdk.tapad.internal.ui.views.video.ControlPausedButtonFrameLayout;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;

/**
 * Connects the pause button to playback. Pausing clears controlsVisible, which blocks
 * resumePlayback until the button reveals the controls again.
 */
public final class PausedButtonListener implements ControlPausedButtonFrameLayout.VisibilityListener {
    public PausedButtonListener(VideoPreparedListener listener) {
        videoPreparedListener = listener;
    }

    public final VideoPreparedListener videoPreparedListener;

    @Override
    public final void onPauseRequested() {
        Stub_Standard_Portrait_Activity activity = videoPreparedListener.activity;
        // Reward timer types 4 and 5 cannot be paused from the button.
        if (!StateUtils.matches(activity.rewardTimer.type, 4) && !StateUtils.matches(activity.rewardTimer.type, 5)) {
            if (activity.controlsVisible) {
                activity.controlsVisible = false;
                activity.pauseVideo(true);
            }
        }
    }

    @Override
    public final boolean shouldAutoHide() {
        AdInfo info = videoPreparedListener.info;
        // Auto-hide is off only for interaction type 1 when the player state helper reports state
        // 3.
        boolean result = true;
        if (info != null && info.btnInteractionInfo != null && info.btnInteractionInfo.interactionType == 1) {
            PlayerStateHelper helper = videoPreparedListener.activity.playerStateHelper;
            if (helper != null && helper.getState() == 3) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        Stub_Standard_Portrait_Activity activity = videoPreparedListener.activity;
        if (visible) {
            InteractionInfo btnInteractionInfo = videoPreparedListener.info.btnInteractionInfo;
            // In the usual case, showing the button triggers the auto action and marks controls
            // visible without resuming playback.
            if (btnInteractionInfo == null || btnInteractionInfo.interactionType != 1
                    || activity.adPlayer == null
                    || activity.playerStateHelper == null
                    || activity.playerStateHelper.getState() != 3) {
                activity.portraitBanner.showAutoAction(activity, 0);
                if (!activity.controlsVisible) {
                    activity.controlsVisible = true;
                }
                return;
            }
            if (activity.controlsVisible) return;
        } else {
            if (activity.controlsVisible) return;
        }
        // Reached only in the state-3 case, or when hiding while the controls were hidden.
        // Playback resumes here.
        activity.controlsVisible = true;
        activity.resumePlayback();
    }
}
