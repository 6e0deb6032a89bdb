package com.tapsdk.tapad;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The packages of the config answer's app list that are installed; loaded once per process. */
public final class AppInfoCache {
    public static final class AppInfoCacheHolder {
        public static final AppInfoCache instance = new AppInfoCache();
    }

    public volatile boolean loaded;
    public final Set<String> installedPackages = new CopyOnWriteArraySet<>();
}
