package com.tapsdk.tapad;

import android.content.res.Resources;

/** Screen density and size, filled by init; dp to pixel conversion. */
public final class DensityUtils {
    public static volatile boolean initialized;
    public static volatile float density;
    public static volatile int screenWidth;
    public static volatile int screenHeight;

    private DensityUtils() {
    }

    /** The density from init, or the system's before init. */
    public static float density() {
        return initialized ? density : Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
