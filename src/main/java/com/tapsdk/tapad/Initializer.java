package com.tapsdk.tapad;

import android.content.Context;
import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's startup work that needs the application context; init's last step. It also keeps the
 * installs of ads' apps that were handed to the installer, by package, for the install check.
 */
public final class Initializer {
    private static final Initializer INSTANCE = new Initializer();

    public volatile Context context;
    public final Map<String, PendingInstall> pendingInstalls = new ConcurrentHashMap<>();

    public static Initializer getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext();
        }
    }

    /** The installer got an ad's APK: its package is now awaited, and the activation prompt may offer it. */
    public void onInstall(long fileSize, AdType adType, TrackingContext trackingContext, String packageName, boolean installed) {
        if (packageName != null && !packageName.isEmpty()) {
            pendingInstalls.put(packageName, new PendingInstall(fileSize, adType, trackingContext, installed));
            ActivationPrompt.Holder.INSTANCE.pending.add(packageName);
        }
    }

    public static final class PendingInstall {
        public final long fileSize;
        public final AdType adType;
        public final TrackingContext trackingContext;
        public final boolean wasInstalled;

        public PendingInstall(long fileSize, AdType adType, TrackingContext trackingContext, boolean wasInstalled) {
            this.fileSize = fileSize;
            this.adType = adType;
            this.trackingContext = trackingContext;
            this.wasInstalled = wasInstalled;
        }
    }

    /**
     * The install check: looks whether the package is installed, up to the given number of times,
     * the interval apart; once it is, reports the ad's installed monitor URLs and the install.
     */
    public final class InstallVerifyTask implements Runnable {
        public final Handler handler;
        public final String packageName;
        public final PendingInstall pendingInstall;
        public final int remaining;
        public final long interval;

        public InstallVerifyTask(Handler handler, String packageName, PendingInstall pendingInstall, int remaining, long interval) {
            this.handler = handler;
            this.packageName = packageName;
            this.pendingInstall = pendingInstall;
            this.remaining = remaining;
            this.interval = interval;
        }

        @Override
        public void run() {
            if (pendingInstalls.get(packageName) != pendingInstall) {
                return;
            }
            TrackingContext tc = pendingInstall.trackingContext;
            if (AppInstallUtils.isInstalled(context, packageName)) {
                pendingInstalls.remove(packageName);
                if (tc != null) {
                    MonitorReporter.report(tc.installedMonitorUrls, null, tc.installedHeaders);
                    InstallTracker.track(tc, pendingInstall.adType, 0, "installed", "install_success", "install_verify");
                }
            } else if (remaining > 1) {
                handler.postDelayed(new InstallVerifyTask(handler, packageName, pendingInstall, remaining - 1, interval), interval);
            } else {
                pendingInstalls.remove(packageName);
                if (tc != null) {
                    InstallTracker.track(tc, pendingInstall.adType, 3, "not installed", "install_timeout", "install_verify");
                }
            }
        }
    }
}
