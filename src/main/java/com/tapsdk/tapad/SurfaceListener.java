/*
 * When the texture view's surface becomes available, it is handed to the feed view's media player
 * if the view has a player, and playerState is set to 3 in either case; size changes and frame
 * updates are ignored.
 */
package com.tapsdk.tapad;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.tapsdk.tapad.internal.feed.views.FeedAdVideoView;

/**
 * Gives the self-rendered feed video's player the texture view's surface, and marks the view
 * ready to prepare (playerState 3).
 */
public final class SurfaceListener implements TextureView.SurfaceTextureListener {

    public final FeedAdVideoView view;

    public SurfaceListener(FeedAdVideoView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (view.videoPlayer != null) {
            // A new Surface wraps the texture each time one becomes available.
            view.videoPlayer.wrapper.mediaPlayer.setSurface(new Surface(texture));
        }
        view.playerState = 3;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
