package com.tapsdk.tapad;

/** The message for each error code. */
public enum ErrorType {
    UNKNOWN_ERROR(ErrorCodes.UNKNOWN_ERROR, "\u672a\u77e5\u9519\u8bef");

    public final int code;
    public final String message;

    ErrorType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The type of the code; UNKNOWN_ERROR for a code without one. */
    public static ErrorType fromCode(int code) {
        for (ErrorType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN_ERROR;
    }

    public String getMessage() {
        return message;
    }
}
