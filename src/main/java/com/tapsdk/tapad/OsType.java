/*
 * Maps the wire numbers of an OS type to enum constants and back, with UNRECOGNIZED (-1) standing
 * for any number this code does not know.
 */
package com.tapsdk.tapad;

public enum OsType {
    OsType_unknown(0),
    OsType_android(1),
    OsType_ios(2),
    UNRECOGNIZED(-1);

    private final int value;

    OsType(int value) {
        this.value = value;
    }

    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Returns null, never UNRECOGNIZED, for -1 or any unknown number. getNumber on UNRECOGNIZED
     * throws instead of returning -1.
     */
    public static OsType forNumber(int value) {
        for (OsType item : values()) {
            if (item.value == value && item != UNRECOGNIZED) {
                return item;
            }
        }
        return null;
    }
}
