package com.tapsdk.tapad;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Window setups of the ad screens. */
public final class Injector {
    private Injector() {
    }

    public static final class WindowStyler {
        private WindowStyler() {
        }

        /** Full screen, no system bars, screen kept on: the reward video screens. */
        public static void applyFullscreen(Activity activity) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        /** Full screen over an opaque window: the interstitial screen on its black background. */
        public static void applyOpaque(Activity activity) {
            applyFullscreen(activity);
            activity.getWindow().setFormat(PixelFormat.OPAQUE);
        }

        /** Full screen over a translucent window: the interstitial screen over what was beneath it. */
        public static void applyTranslucent(Activity activity) {
            applyFullscreen(activity);
            activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }
    }
}
