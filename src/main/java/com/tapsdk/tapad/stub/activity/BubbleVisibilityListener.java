/*
 * Reacts to the pause button and its bubble over the video. A pause click stops playback, except
 * in controller state 4 or 5. When the bubble hides, or shows for a type-1 interaction whose
 * action handler is in state 2, paused playback resumes; when the bubble shows for any other ad,
 * the banner action runs and canResume is restored without resuming right away. It reaches the
 * activity through the VideoPreparedListener that creates it, and works only through canResume,
 * pauseVideo and tryResumePlayback.
 */
package com.tapsdk.tapad.stub.activity;

import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.DownloadStatus;
import com.tapsdk.tapad.internal.ui.views.video.ControlPausedButtonFrameLayout;
import com.tapsdk.tapad.model.entities.InteractionInfo;

final class BubbleVisibilityListener implements ControlPausedButtonFrameLayout.BubbleVisibleChangedListener {
    private final VideoPreparedListener videoPreparedListener;

    @Override
    public final void onPauseClicked() {
        
        // Pausing is ignored in controller state 4 or 5.
        boolean isRewardRequiredPhase = DownloadStatus.matches(videoPreparedListener.activity.rewardController.state, 4) || DownloadStatus.matches(videoPreparedListener.activity.rewardController.state, 5);
        if (isRewardRequiredPhase) {
            return;
        }
        Stub_Standard_Landscape_Activity activity = videoPreparedListener.activity;
        // Only the first click acts; clearing canResume stops tryResumePlayback from restarting
        // the video.
        if (activity.canResume) {
            activity.canResume = false;
            activity.pauseVideo(true);
        }
    }

    @Override
    public final void onBubbleVisibleChanged(boolean bubbleShown) {
        if (bubbleShown) {
            InteractionInfo interactionInfo = videoPreparedListener.adInfo.btnInteractionInfo;
            // The bubble path is used only for type-1 interactions whose action handler is in
            // state 2.
            boolean downloading = !(interactionInfo == null || interactionInfo.interactionType != 1 || videoPreparedListener.activity.adActionHandler == null || videoPreparedListener.activity.adActionHandler.getState() != AdActionHandler.STATE_DOWNLOADING);
            if (!downloading) {
                // Otherwise, the banner action runs and canResume is restored without resuming
                // here.
                videoPreparedListener.activity.landscapeBanner.performAction(videoPreparedListener.activity, 0);
                if (!videoPreparedListener.activity.canResume) {
                    videoPreparedListener.activity.canResume = true;
                }
                return;
            } else {
                Stub_Standard_Landscape_Activity activity = videoPreparedListener.activity;
                if (activity.canResume) {
                    return;
                }
            }
        } else {
            Stub_Standard_Landscape_Activity activity = videoPreparedListener.activity;

            if (activity.canResume) {
                return;
            }
        }
        // Reached when the user had paused: canResume is restored and playback is resumed.
        videoPreparedListener.activity.canResume = true;
        videoPreparedListener.activity.tryResumePlayback();
    }

    @Override
    public final boolean isAutoHideEnabled() {
        // Always true, except for type-1 interactions whose action handler is in state 2.
        boolean autoHide = true;

        if (videoPreparedListener.adInfo != null
                && videoPreparedListener.adInfo.btnInteractionInfo != null
                && videoPreparedListener.adInfo.btnInteractionInfo.interactionType == 1) {
            AdActionHandler adActionHandler = videoPreparedListener.activity.adActionHandler;
            autoHide = !(adActionHandler != null && adActionHandler.getState() == AdActionHandler.STATE_DOWNLOADING);
        }
        return autoHide;
    }

    BubbleVisibilityListener(VideoPreparedListener videoPreparedListener) {
        this.videoPreparedListener = videoPreparedListener;
        
    }
}
