/*
 * Creates the MediaPlayer once and logs instead of throwing if that fails, so mediaPlayer may be
 * null and each method checks for it. prepared changes only through markPrepared.
 */
package com.tapsdk.tapad;

import android.media.MediaPlayer;

import com.tapsdk.tapad.log.TapADLogger;

/** The MediaPlayer of an ad video, with whether it has prepared. */
public final class SurfaceMediaPlayerWrapper {
    public MediaPlayer mediaPlayer;
    public boolean prepared = false;

    public SurfaceMediaPlayerWrapper() {
        try {
            mediaPlayer = new MediaPlayer();
        } catch (Exception e) {
            TapADLogger.e("SurfaceMediaPlayerWrapper: Failed to create MediaPlayer", e);
        }
    }

    public boolean isPlaying() {
        try {
            // prepared is checked first, so an unprepared player is never asked; a player in the
            // wrong state that throws IllegalStateException counts as not playing.
            return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void markPrepared() {
        prepared = true;
    }

    public void enableLooping() {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }
}
