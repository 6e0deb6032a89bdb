/*
 * Maps the ways an ad acts on a click to their wire numbers, with UNRECOGNIZED for values this
 * enum does not know.
 */
package com.tapsdk.tapad;

public enum InteractionTypeSource {
    InteractionTypeSource_unknown(0),
    InteractionTypeSource_app_download(1),
    InteractionTypeSource_landing_page(2),
    InteractionTypeSource_deeplink(3),
    UNRECOGNIZED(-1);

    private final int value;

    InteractionTypeSource(int value) {
        this.value = value;
    }

    public final int getNumber() {
        // UNRECOGNIZED has no real number, so asking for its number throws instead of returning
        // -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static InteractionTypeSource forNumber(int value) {
        for (InteractionTypeSource item : values()) {
            // Skipping UNRECOGNIZED makes forNumber(-1) return null, as it does for any number
            // without a constant.
            if (item.value == value && item != UNRECOGNIZED) {
                return item;
            }
        }
        return null;
    }
}
