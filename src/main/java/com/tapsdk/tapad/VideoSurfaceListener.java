/*
 * Connects a feed template video view's TextureView to that view's player: once the texture is
 * available, it is wrapped in a Surface and set on the player's MediaPlayer.
 */
package com.tapsdk.tapad;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.tapsdk.tapad.feed.ExpressAdVideoView;

/** Gives the feed template's video player the texture view's surface to play on. */
public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

    public final ExpressAdVideoView view;

    public VideoSurfaceListener(ExpressAdVideoView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // If the view has no player yet, the texture goes unused, and a player made later gets no
        // surface from this listener.
        if (view.videoPlayer != null) {
            view.videoPlayer.wrapper.mediaPlayer.setSurface(new Surface(texture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the TextureView release the SurfaceTexture once it is destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
