package com.tapsdk.tapad;

import com.tapsdk.tapad.oaid.IOAID;

/** The phone maker's OAID service as found, and the OAID it gave. */
public final class OaidInfo {
    public static volatile String oaid;
    public final IOAID oaidService;

    public OaidInfo(IOAID oaidService) {
        this.oaidService = oaidService;
    }
}
