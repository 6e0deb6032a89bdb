// Stand-in for the phone maker's OAID service (an outside service): answers the OAID of the setting TAP_AD_OAID.
package com.tapsdk.tapad.oaid;

import android.content.Context;

/**
 * Stand-in for the phone maker's OAID service: found when the setting TAP_AD_OAID (system
 * property, else environment variable) holds an OAID, which it answers.
 */
public final class IOAID {
    private final String oaid;

    private IOAID(String oaid) {
        this.oaid = oaid;
    }

    /** Told the OAID that the service answers. */
    public interface Callback {
        void onResult(String oaid);
    }

    /** The service on this phone, or null when it has none. */
    public static IOAID find(Context context) {
        String value = System.getProperty("TAP_AD_OAID");
        if (value == null) {
            value = System.getenv("TAP_AD_OAID");
        }
        return value == null || value.isEmpty() ? null : new IOAID(value);
    }

    public void doGet(Callback callback) {
        callback.onResult(oaid);
    }
}
