package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.UninstalledAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads whose APK was downloaded and not yet installed, by the app's package name (the ad's
 * track id when it names none), with the APK's path.
 */
public final class UninstalledAdStore {
    public static final Map<String, UninstalledAdInfo> ads = new ConcurrentHashMap<>();

    private UninstalledAdStore() {
    }

    public static void save(UninstalledAdInfo info) {
        if (info == null || info.adInfo == null) {
            return;
        }
        String key = info.adInfo.appInfo != null && info.adInfo.appInfo.packageName != null
                ? info.adInfo.appInfo.packageName : info.adInfo.trackId;
        if (key != null) {
            ads.put(key, info);
        }
    }
}
