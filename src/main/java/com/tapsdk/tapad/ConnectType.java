/*
 * Network connection kinds with fixed numeric codes. getNumber returns the code but refuses
 * UNRECOGNIZED. forNumber maps a code back, giving null for an unmatched code and never
 * UNRECOGNIZED, even for -1.
 */
package com.tapsdk.tapad;

public enum ConnectType {
    ConnectType_unknown(0),
    ConnectType_ethernet(1),
    ConnectType_wifi(2),
    ConnectType_cellular(3),
    UNRECOGNIZED(-1);

    private final int value;

    ConnectType(int value) {
        this.value = value;
    }

    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static ConnectType forNumber(int value) {
        for (ConnectType item : values()) {
            if (item.value == value && item != UNRECOGNIZED) {
                return item;
            }
        }
        return null;
    }
}
