/*
 * Ad models, default or personalized, with numbers; getNumber throws for UNRECOGNIZED and
 * forNumber searches values() for a match.
 */
package com.tapsdk.tapad;

public enum AdModel {
    AdModel_default(0),
    AdModel_personalized(1),
    UNRECOGNIZED(-1);

    private final int value;

    AdModel(int value) {
        this.value = value;
    }

    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static AdModel forNumber(int value) {
        for (AdModel item : values()) {
            // An unmatched number, -1 included, yields null, never UNRECOGNIZED.
            if (item.value == value && item != UNRECOGNIZED) {
                return item;
            }
        }
        return null;
    }
}
