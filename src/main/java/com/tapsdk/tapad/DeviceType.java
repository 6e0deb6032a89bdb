/*
 * Device kinds with fixed numeric codes. getNumber throws for UNRECOGNIZED. forNumber returns the
 * matching constant, or null for any other code, including -1.
 */
package com.tapsdk.tapad;

public enum DeviceType {
    DeviceType_unknown(0),
    DeviceType_phone(1),
    DeviceType_tablet(2),
    UNRECOGNIZED(-1);

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static DeviceType forNumber(int value) {
        for (DeviceType item : values()) {
            if (item.value == value && item != UNRECOGNIZED) {
                return item;
            }
        }
        return null;
    }
}
