/*
 * Reacts to the media player finishing preparation by marking the owning portrait activity
 * prepared and asking it to start playback. It then binds exposure tracking to the banner, matches
 * player volume and the toggle icon to the activity's sound state, reports the video-view monitor
 * URLs, reveals the video surface and paused-button layout, and fades the cover image out over 500
 * ms.
 */
package com.tapsdk.tapad.stub.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.util.HashMap;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final Stub_Standard_Portrait_Activity owner;
    public final AdInfo adInfo;

    public PreparedListener(Stub_Standard_Portrait_Activity owner, AdInfo adInfo) {
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.prepared = true;
        owner.tryStartPlayback();
        TapADTrackerObject tt = adInfo.tapADTrackerObject;
        if (tt != null && tt.exposureTracker != null) {
            tt.exposureTracker.bindView(owner.portraitBanner);
        }
        // Any sound state other than SOUND_ON mutes both channels; a null player skips the volume
        // call, but the icon below still updates.
        if (owner.soundState == Stub_Standard_Portrait_Activity.SOUND_ON) {
            if (owner.player != null) owner.player.setVolume(1.0f, 1.0f);
        } else {
            if (owner.player != null) owner.player.setVolume(0.0f, 0.0f);
        }
        owner.soundToggle.setImageResource(owner.soundState == Stub_Standard_Portrait_Activity.SOUND_ON ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
        MonitorReporter.reportClick(adInfo.videoViewMonitorUrls, (HashMap) null, adInfo.getVideoViewMonitorHeaderListWrapper());
        owner.videoSurface.setVisibility(View.VISIBLE);
        owner.pausedButtonLayout.setVisibility(View.VISIBLE);
        owner.pausedButtonLayout.setInteractionText(owner.portraitBanner.getInteractionText());
        owner.pausedButtonLayout.setBubbleVisibleChangedListener(new BubbleVisibilityListener(this));
        // The fade takes half a second, and CoverFadeListener hides the image only when it ends.
        owner.coverImage.animate().alpha(0.0f).setDuration(500L).setListener(new CoverFadeListener(this));
    }

}
