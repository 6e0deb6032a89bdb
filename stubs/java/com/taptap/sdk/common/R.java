// Stand-in for the R class of the platform SDK's common library: the two colors the leaderboard's
// filter dialog uses, pinned to ids declared in src/main/res/values/leaderboard.xml.
package com.taptap.sdk.common;

public final class R {
    private R() {
    }

    public static final class color {
        public static int tap_sdk_extension_dialog_white = 0x7f05037c;
        public static int tap_sdk_extension_surface_gray = 0x7f05037d;

        private color() {
        }
    }
}
