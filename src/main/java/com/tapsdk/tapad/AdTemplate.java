package com.tapsdk.tapad;

/**
 * The codes that AppInfo stores for an AdFormat, in table order.
 */
public final class AdTemplate {
    private AdTemplate() {
    }

    public static int[] codes() {
        return new int[]{1, 2, 3};
    }
}
