package com.tapsdk.tapad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Window setups of the ad screens. */
public final class WindowSetups {
    private WindowSetups() {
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

        /** A page screen (the landing page): hardware drawing for its WebView. */
        public static void apply(Activity activity) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        /** Content under the system bars, which hide until swiped in: a full-screen dialog's activity. */
        public static void immersive(Activity activity) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        /** A see-through window that shows nothing of its own: the install trampoline. */
        public static void applyTranslucent(Activity activity) {
            Window window = activity.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
