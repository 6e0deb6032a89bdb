/*
 * Connects the paused-button layout to the portrait activity through the prepared-video listener
 * that created it. A pause tap hides the controls and pauses both the video and the reward timer.
 * A change in bubble visibility either runs the banner's action or restores controlsVisible and
 * resumes playback. Both paths read and write the activity's controlsVisible flag, which
 * resumePlayback checks before starting the player or the timer. The auto-hide answer and the
 * bubble branch both depend on whether the button's interaction type is 1 and the activity's
 * AdActionHandler reports STATE_DOWNLOADING.
 */
package com.tapsdk.tapad.stub.activity;

import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.DownloadStatus;
import com.tapsdk.tapad.internal.ui.views.video.ControlPausedButtonFrameLayout;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;

public final class PausedButtonListener implements ControlPausedButtonFrameLayout.BubbleVisibleChangedListener {
    public PausedButtonListener(PortraitVideoPreparedListener listener) {
        videoPreparedListener = listener;
    }

    public final PortraitVideoPreparedListener videoPreparedListener;

    @Override
    public final void onPauseClicked() {
        Stub_Standard_Portrait_Activity activity = videoPreparedListener.activity;
        // Taps are ignored while DownloadStatus.matches reports the timer state as 4 or 5.
        // Otherwise only a tap made while the controls are visible pauses, because the flag is
        // cleared before pauseVideo(true) also stops the reward timer.
        if (!DownloadStatus.matches(activity.rewardTimer.state, 4) && !DownloadStatus.matches(activity.rewardTimer.state, 5)) {
            if (activity.controlsVisible) {
                activity.controlsVisible = false;
                activity.pauseVideo(true);
            }
        }
    }

    @Override
    public final boolean isAutoHideEnabled() {
        AdInfo info = videoPreparedListener.info;
        // Auto-hide is off only for interaction type 1 while the ad's app is downloading.
        boolean result = true;
        if (info != null && info.btnInteractionInfo != null && info.btnInteractionInfo.interactionType == 1) {
            AdActionHandler handler = videoPreparedListener.activity.adActionHandler;
            if (handler != null && handler.getState() == AdActionHandler.STATE_DOWNLOADING) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final void onBubbleVisibleChanged(boolean visible) {
        Stub_Standard_Portrait_Activity activity = videoPreparedListener.activity;
        if (visible) {
            // In this method info is dereferenced directly, so the listener relies on being built
            // with a non-null AdInfo.
            InteractionInfo btnInteractionInfo = videoPreparedListener.info.btnInteractionInfo;
            if (btnInteractionInfo == null || btnInteractionInfo.interactionType != 1
                    || activity.adActionHandler == null
                    || activity.adActionHandler.getState() != AdActionHandler.STATE_DOWNLOADING) {
                // When the bubble shows outside the downloading case, banner action 0 runs and the
                // controls flag is set, but playback is not resumed here.
                activity.portraitBanner.performAction(activity, 0);
                if (!activity.controlsVisible) {
                    activity.controlsVisible = true;
                }
                return;
            }
            // While downloading with the controls already visible there is nothing to restore, so
            // the method returns.
            if (activity.controlsVisible) return;
        } else {
            if (activity.controlsVisible) return;
        }
        // Reached only while downloading, or when hiding while the controls were hidden.
        // Playback resumes here.
        activity.controlsVisible = true;
        // resumePlayback still checks the activity's other gates (dialogs, popup, overlay) before
        // anything restarts.
        activity.resumePlayback();
    }
}
