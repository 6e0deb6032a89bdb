/*
 * Measures a SurfaceView to the largest size that keeps the video's aspect ratio and fits the
 * space offered. The size is recomputed whenever setVideoSize changes the dimensions.
 */
package com.tapsdk.tapad.internal.ui.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The surface of an ad video; it keeps the video's aspect ratio inside the space it gets. */
public class VideoSurfaceView extends SurfaceView {
    private int videoWidth;
    private int videoHeight;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        // Only a real change requests a new layout pass, so setting the same size again triggers
        // no re-measure.
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // An unknown video size or zero available space keeps the default measure.
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // Compares the ratios by cross-multiplying in long to avoid overflow; e.g. a 1920x1080
            // video in a 1000x1000 space is wider, so height becomes 1000*1080/1920 = 562.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
