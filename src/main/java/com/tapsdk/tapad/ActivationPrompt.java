package com.tapsdk.tapad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tapsdk.tapad.model.entities.AdInfo;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The activation prompt: when an ad's app was installed from an ad and not opened yet, a reward
 * screen first offers to open it. The installer records such apps in {@link #pending}.
 */
public final class ActivationPrompt {
    /** Package names of apps installed from an ad and not opened since. */
    public final Set<String> pending = ConcurrentHashMap.newKeySet();

    public static final class Holder {
        public static final ActivationPrompt INSTANCE = new ActivationPrompt();
    }

    public boolean shouldShow(Activity activity, AdInfo adInfo) {
        String packageName = packageOf(adInfo);
        if (packageName == null || !pending.contains(packageName)) {
            return false;
        }
        return activity.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /** Shows the prompt; opening the app also runs onActivation. */
    public void show(Activity activity, AdInfo adInfo, String scene, Callback callback, Runnable onActivation) {
        String packageName = packageOf(adInfo);
        if (packageName == null) {
            return;
        }
        pending.remove(packageName);
        String appName = adInfo.appInfo.appName == null ? packageName : adInfo.appInfo.appName;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.tapad_reward_activation_title, appName))
                .setPositiveButton(R.string.tapad_reward_activation_open, (d, which) -> {
                    PackageManager pm = activity.getPackageManager();
                    Intent launch = pm.getLaunchIntentForPackage(packageName);
                    if (launch != null) {
                        activity.startActivity(launch);
                    }
                    MonitorReporter.report(adInfo.reminderActivationMonitorUrls, null, null);
                    if (onActivation != null) {
                        onActivation.run();
                    }
                })
                .setNegativeButton(R.string.tapad_btn_close, null)
                .create();
        dialog.setOnShowListener(d -> callback.onShown());
        dialog.setOnDismissListener(d -> callback.onDismissed());
        dialog.show();
    }

    private static String packageOf(AdInfo adInfo) {
        return adInfo == null || adInfo.appInfo == null ? null : adInfo.appInfo.packageName;
    }

    public interface Callback {
        void onShown();

        void onDismissed();
    }
}
