/*
 * Maps bid types (cpm 0, cpc 1) to their wire numbers.
 */
package com.tapsdk.tapad;

public enum BidType {
    BidType_cpm(0),
    BidType_cpc(1),
    UNRECOGNIZED(-1);

    private final int value;

    BidType(int value) {
        this.value = value;
    }

    /**
     * Throws for UNRECOGNIZED, which has no number.
     */
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * An unknown number, and also -1, gives null, never UNRECOGNIZED.
     */
    public static BidType forNumber(int value) {
        for (BidType item : values()) {
            if (item.value == value && item != UNRECOGNIZED) {
                return item;
            }
        }
        return null;
    }
}
