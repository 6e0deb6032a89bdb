/*
 * Runs once the MediaPlayer reports it is prepared. It marks the activity and the wrapper as
 * prepared before calling resumePlayback, because resumePlayback starts the player only when
 * videoPrepared is set. It then sends the exposure tracker, applies the activity's soundState to
 * the volume and the icon, and reports the video-view monitor URLs. Finally it reveals the surface
 * and the paused-button layout and fades the cover out. The activity and AdInfo it holds are
 * shared with the PausedButtonListener and the CoverFadeOutListener it creates, which reach the
 * activity through it.
 */
package com.tapsdk.tapad.stub.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.VideoPlayer;
import com.tapsdk.tapad.internal.tracker.ExposureTrackerObject;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * Called when the video is prepared: starts playback and shows the video views.
 */
public final class PortraitVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Stub_Standard_Portrait_Activity activity;
    public final AdInfo info;

    public PortraitVideoPreparedListener(Stub_Standard_Portrait_Activity activity, AdInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        activity.videoPrepared = true;
        // Unlike the volume calls below, this line does not check videoPlayer for null, because
        // the player is the one that reports prepared.
        activity.videoPlayer.wrapper.markPrepared();

        activity.resumePlayback();

        TapADTrackerObject tapADTrackerObject = info.tapADTrackerObject;
        if (tapADTrackerObject != null) {
            ExposureTrackerObject exposureTracker = tapADTrackerObject.exposureTracker;
            if (exposureTracker != null) {
                // The portrait banner is the view passed to the exposure tracker, matching
                // reportExposure in the activity.
                exposureTracker.trackExposure(activity.portraitBanner);
            }
        }
        VideoPlayer videoPlayer = activity.videoPlayer;
        // Volume is 1 for SOUND_ON and 0 for any other state, the same mapping toggleSound uses.
        if (activity.soundState == Stub_Standard_Portrait_Activity.SOUND_ON) {
            if (videoPlayer != null) videoPlayer.setVolume(1f, 1f);
        } else {
            if (videoPlayer != null) videoPlayer.setVolume(0f, 0f);
        }
        activity.soundToggleImage.setImageResource(activity.soundState == Stub_Standard_Portrait_Activity.SOUND_ON
                ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
        MonitorReporter.report(info.videoViewMonitorUrls, null,
                info.getVideoViewMonitorHeaderListWrapper());
        activity.videoSurface.setVisibility(View.VISIBLE);
        activity.pausedButtonLayout.setVisibility(View.VISIBLE);
        // The bubble shows the same interaction text as the portrait banner.
        activity.pausedButtonLayout.setInteractionText(activity.portraitBanner.getInteractionText());
        activity.pausedButtonLayout.setBubbleVisibleChangedListener(new PausedButtonListener(this));
        // The cover fades to alpha 0 over 500 ms, then CoverFadeOutListener sets it GONE.
        activity.coverImage.animate()
                .alpha(0.0F)
                .setDuration(500L)
                .setListener(new CoverFadeOutListener(this));
    }
}
