package com.tapsdk.tapad;

import java.util.HashMap;

/**
 * The parameters of a failed APK download event.
 */
public final class DownloadFailedParams {
    public final HashMap<String, Object> params = new HashMap<>();
}
