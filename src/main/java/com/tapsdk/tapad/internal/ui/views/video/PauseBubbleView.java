package com.tapsdk.tapad.internal.ui.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The bubble beside the pause button while the video is paused: the ad's action in words. */
public class PauseBubbleView extends TextView {
    public PauseBubbleView(Context context) {
        super(context);
    }

    public PauseBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
