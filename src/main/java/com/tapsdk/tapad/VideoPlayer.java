/*
 * Wraps the MediaPlayer held in a SurfaceMediaPlayerWrapper. setDataSource creates the player when
 * needed and prepares it asynchronously, and setListeners attaches the callbacks to that player.
 * start, pause and setVolume check the wrapper's state and log any IllegalStateException. The
 * wrapper's prepared flag, which the caller's prepared listener sets, gates start, and release
 * clears the wrapper before freeing the player.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.tapsdk.tapad.log.TapADLogger;

import java.io.IOException;

/** Plays an ad's video on its player wrapper; it keeps the ad's track ids for its logs. */
public final class VideoPlayer {
    public final SurfaceMediaPlayerWrapper wrapper;
    public final String requestId;
    public final String trackId;
    public final String scene;

    public VideoPlayer(SurfaceMediaPlayerWrapper wrapper, String requestId, String trackId, String scene) {
        this.wrapper = wrapper;
        this.requestId = requestId;
        this.trackId = trackId;
        this.scene = scene;
    }

    /** Sets the video and starts preparing it; the prepared listener hears when it is ready. */
    public void setDataSource(Context context, Uri uri) throws IOException {
        // A player dropped by release is recreated here, so a released VideoPlayer can be given a
        // new source.
        if (wrapper.mediaPlayer == null) {
            wrapper.mediaPlayer = new MediaPlayer();
        }
        wrapper.mediaPlayer.setDataSource(context, uri);
        // Preparation runs asynchronously, so setListeners should follow at once for the prepared
        // callback to be heard.
        wrapper.mediaPlayer.prepareAsync();
    }

    public void setListeners(MediaPlayer.OnPreparedListener onPrepared, MediaPlayer.OnErrorListener onError,
                             MediaPlayer.OnVideoSizeChangedListener onVideoSizeChanged) {
        MediaPlayer player = wrapper.mediaPlayer;
        if (player != null) {
            player.setOnPreparedListener(onPrepared);
            player.setOnErrorListener(onError);
            player.setOnVideoSizeChangedListener(onVideoSizeChanged);
        }
    }

    public void start() {
        try {
            // Starting before preparation would be an illegal state, so nothing happens until the
            // wrapper is marked prepared.
            if (wrapper.prepared && wrapper.mediaPlayer != null) {
                wrapper.mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            TapADLogger.e("VideoPlayer: start " + trackId, e);
        }
    }

    public void pause() {
        try {
            if (wrapper.isPlaying()) {
                wrapper.mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            TapADLogger.e("VideoPlayer: pause " + trackId, e);
        }
    }

    public void setVolume(float left, float right) {
        try {
            if (wrapper.mediaPlayer != null) {
                wrapper.mediaPlayer.setVolume(left, right);
            }
        } catch (IllegalStateException e) {
            TapADLogger.e("VideoPlayer: volume " + trackId, e);
        }
    }

    public void release() {
        MediaPlayer player = wrapper.mediaPlayer;
        // The wrapper is cleared before the player is released, so later start and setVolume calls
        // find no player and do nothing, and a new setDataSource builds a fresh one.
        wrapper.mediaPlayer = null;
        wrapper.prepared = false;
        if (player != null) {
            try {
                // Any exception from release is logged, not thrown.
                player.release();
            } catch (Exception e) {
                TapADLogger.e("VideoPlayer: release " + trackId, e);
            }
        }
    }
}
