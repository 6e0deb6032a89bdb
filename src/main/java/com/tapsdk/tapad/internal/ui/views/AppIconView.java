package com.tapsdk.tapad.internal.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The ad's app icon, loaded from its URL; release drops the image when the screen goes. */
public class AppIconView extends ImageView {

    public AppIconView(Context context) {
        super(context);
    }

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).into(this);
    }

    public void release() {
        Glide.with(getContext().getApplicationContext()).clear(this);
        setImageDrawable(null);
    }
}
