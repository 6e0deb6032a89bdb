package com.tapsdk.tapad;

/** Normalises identifier strings before they are stored. */
public final class StringCodec {
    private StringCodec() {
    }

    /** The value trimmed; null becomes "". */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }
}
