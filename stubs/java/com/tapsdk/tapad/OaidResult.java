// Stand-in for the host app's OAID client (an outside service): its result code and message.
package com.tapsdk.tapad;

/** The result of the OAID client stand-in: code 0 is success. */
public final class OaidResult {
    public final int code;
    public final String message;

    public OaidResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
