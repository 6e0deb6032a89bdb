/*
 * Drives the interstitial's video. The constructor registers for the texture view's surface events
 * and creates a VideoPlayer; start sets the first video's URL and waits for preparation; the
 * surface callback gives the texture to the player's MediaPlayer. pausedByOverlay and wasPlaying,
 * set by callers and by the prepare and pause paths, decide whether preparing and resume start
 * playback.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The video interstitial's player: plays the ad's first video on the texture view once prepared,
 * waits while the screen is paused or its overlay shows, and goes on after.
 */
public final class VideoAdController implements TextureView.SurfaceTextureListener {

    public final Activity activity;
    public final AdInfo adInfo;
    public VideoPlayer videoPlayer;
    public TextureView videoView;
    /**
     * Set from outside while an overlay covers the video; while it is true, neither the prepared
     * callback nor resume starts playback.
     */
    public boolean pausedByOverlay;
    /**
     * True once the video has been prepared or was paused while playing; resume restarts only when
     * it is set.
     */
    public boolean wasPlaying;

    public VideoAdController(Activity activity, AdInfo adInfo, TextureView videoView) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.videoView = videoView;
        videoView.setSurfaceTextureListener(this);
        videoPlayer = new VideoPlayer(new SurfaceMediaPlayerWrapper(),
                adInfo.trackBackData != null ? adInfo.trackBackData.requestId : null, adInfo.trackId, "InterstitialAd");
    }

    public void start() {
        try {
            // A missing material, an empty video list or a bad entry throws here and lands in the
            // catch below.
            videoPlayer.setDataSource(activity, Uri.parse(adInfo.materialInfo.videos.get(0).url));
            videoPlayer.setListeners(player -> {
                // The player may be dropped before preparation finishes, and then the callback
                // does nothing.
                if (videoPlayer == null) {
                    return;
                }
                // VideoPlayer.start does nothing until the wrapper is marked prepared, so this
                // must come before the start below.
                videoPlayer.wrapper.markPrepared();
                wasPlaying = true;
                if (!pausedByOverlay) {
                    videoPlayer.start();
                }
            }, (player, what, extra) -> false, (player, width, height) -> {
            });
        } catch (Exception e) {
            // Any failure while setting up hides the video view, so the screen goes on without it.
            ErrorLogger.log(e, new StringBuilder("VideoAdController: Failed to play: "));
            videoView.setVisibility(View.GONE);
        }
    }

    public void pause() {
        // Only a playing video is paused and marked, so resume can restart it later.
        if (videoPlayer != null && videoPlayer.wrapper.isPlaying()) {
            wasPlaying = true;
            videoPlayer.pause();
        }
    }

    public void resume() {
        // Restarts only when the video had played or been prepared, no overlay covers it and it is
        // not already playing.
        if (videoPlayer != null && wasPlaying && !pausedByOverlay && !videoPlayer.wrapper.isPlaying()) {
            videoPlayer.start();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (videoPlayer != null) {
            // The texture becomes the MediaPlayer's output, so frames render on the texture view.
            videoPlayer.wrapper.mediaPlayer.setSurface(new Surface(texture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
