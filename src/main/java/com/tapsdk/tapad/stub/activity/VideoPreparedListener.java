/*
 * Runs when the video player is ready: it marks the activity prepared and starts playback through
 * tryResumePlayback, then applies the saved volume. It also shows the surface and pause controls,
 * reports the video view monitor URLs and fades out the cover. It holds the activity and the ad,
 * so the BubbleVisibilityListener and AlphaHideListener it creates can reach them.
 */
package com.tapsdk.tapad.stub.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.internal.tracker.ExposureTrackerObject;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * 视频播放回调
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final Stub_Standard_Landscape_Activity activity;
    final AdInfo adInfo;

    VideoPreparedListener(
            Stub_Standard_Landscape_Activity activity,
            AdInfo adInfo
    ) {
        super();
        this.activity = activity;
        this.adInfo = adInfo;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The prepared flag must be set before tryResumePlayback, which otherwise will not start
        // the player.
        activity.videoPrepared = true;
        activity.videoPlayer.wrapper.markPrepared();
        activity.tryResumePlayback();
        TapADTrackerObject tapADTrackerObject = adInfo.tapADTrackerObject;
        if (tapADTrackerObject != null && tapADTrackerObject.exposureTracker != null) {
            ExposureTrackerObject exposureTrackerObject = tapADTrackerObject.exposureTracker;
            // The exposure tracker is bound to the landscape banner view.
            exposureTrackerObject.trackExposure(activity.landscapeBanner);
        }

        // Applies volumeState, which the user may have toggled while the video loaded: 1 plays at
        // full volume, 0 mutes.
        if (activity.volumeState == 1) {
            if (activity.videoPlayer != null) {
                activity.videoPlayer.setVolume(1.0f, 1.0f);
            }
        } else {
            if (activity.videoPlayer != null) {
                activity.videoPlayer.setVolume(0f, 0f);
            }
        }
        activity.newVolumeView.setImageResource(activity.volumeState == 1 ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
        activity.videoView.setVisibility(View.VISIBLE);
        activity.pausedButtonLayout.setVisibility(View.VISIBLE);
        // The pause controls show the banner's interaction text, and the bubble listener is
        // attached only now that the controls are visible.
        activity.pausedButtonLayout.setInteractionText(activity.landscapeBanner.getInteractionText());
        BubbleVisibilityListener listener = new BubbleVisibilityListener(this);
        activity.pausedButtonLayout.setBubbleVisibleChangedListener(listener);
        MonitorReporter.report(adInfo.videoViewMonitorUrls, null, adInfo.getVideoViewMonitorHeaderListWrapper());
        // Fades the cover out over 500 ms; AlphaHideListener then sets it GONE.
        activity.coverView.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(new AlphaHideListener(this));
    }
}
