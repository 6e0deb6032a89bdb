package com.tapsdk.tapad;

/** What the host app controls for the SDK; it overrides what it provides. */
public abstract class TapAdCustomController {
    /** The OAID that the host app has, or null. */
    public String getDevOaid() {
        return null;
    }
}
