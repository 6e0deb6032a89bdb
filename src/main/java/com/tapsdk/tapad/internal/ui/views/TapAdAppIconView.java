package com.tapsdk.tapad.internal.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of the ad's app icon on the interstitial screen: a placeholder colour until it loads. */
public class TapAdAppIconView extends FrameLayout {

    public AppIconView appIconView;

    public TapAdAppIconView(Context context) {
        this(context, null);
    }

    public TapAdAppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFB0BEC5);
        appIconView = new AppIconView(context);
        appIconView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        addView(appIconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
