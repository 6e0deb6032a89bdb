/*
 * Ad formats with numbers; getNumber throws for UNRECOGNIZED, and forNumber maps a number back by
 * a linear search over values().
 */
package com.tapsdk.tapad;

public enum AdFormat {
    AdFormat_unknown(0),
    AdFormat_image(1),
    AdFormat_video(2),
    UNRECOGNIZED(-1);

    private final int value;

    AdFormat(int value) {
        this.value = value;
    }

    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static AdFormat forNumber(int value) {
        for (AdFormat item : values()) {
            // Skipping UNRECOGNIZED keeps -1 from mapping to it, so forNumber(-1) returns null.
            if (item.value == value && item != UNRECOGNIZED) {
                return item;
            }
        }
        return null;
    }
}
