package com.tapsdk.tapad;

import android.content.Context;

/** Blurs an image for Glide (radius, down-sampling), as the reward screens' end page shows the app icon. */
public final class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {
    public BlurTransformation(int radius, int sampling, Context context) {
        super(radius, sampling);
    }
}
