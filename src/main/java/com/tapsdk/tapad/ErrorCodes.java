package com.tapsdk.tapad;

/** Error codes of {@link com.tapsdk.tapad.exceptions.AdException}. */
public final class ErrorCodes {
    /** An error that has no code of its own (a network failure, an unreadable answer). */
    public static final int UNKNOWN_ERROR = 400000;

    private ErrorCodes() {
    }
}
