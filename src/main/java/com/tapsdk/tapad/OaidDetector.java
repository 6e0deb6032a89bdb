package com.tapsdk.tapad;

import android.content.Context;

import com.tapsdk.tapad.oaid.IOAID;

/** Finds the phone maker's OAID service. */
public final class OaidDetector {
    private OaidDetector() {
    }

    /** The service found, or null when the phone has none. */
    public static OaidInfo detect(Context context) {
        IOAID service = IOAID.find(context);
        return service == null ? null : new OaidInfo(service);
    }
}
