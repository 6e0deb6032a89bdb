/*
 * Maps the APK download types to their wire numbers; UNRECOGNIZED stands for any number with no
 * match.
 */
package com.tapsdk.tapad;

public enum ApkDownloadType {
    ApkDownloadType_default(0),
    ApkDownloadType_backup(1),
    UNRECOGNIZED(-1);

    private final int value;

    ApkDownloadType(int value) {
        this.value = value;
    }

    /**
     * UNRECOGNIZED has no number of its own, so asking for it throws.
     */
    public final int toNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * The loop skips UNRECOGNIZED, yet fromNumber(-1) still returns it as the fallback.
     */
    public static ApkDownloadType fromNumber(int value) {
        for (ApkDownloadType item : values()) {
            if (item.value == value && item != UNRECOGNIZED) {
                return item;
            }
        }
        return UNRECOGNIZED;
    }
}
