/*
 * Receives the result of an asynchronous task and hands the downloaded APK at path, with its ad
 * info, to the notification receiver for installation. On success the result is used as the
 * Activity to install from. On failure the error is logged and installation is tried again without
 * an Activity.
 */
package com.tapsdk.tapad.internal;

import android.app.Activity;
import android.content.Context;

import com.tapsdk.tapad.AppConfig;
import com.tapsdk.tapad.TaskExecutors;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;

public final class InstallCallback implements TaskExecutors.ResultCallback {
    public final ApkNotificationReceiver receiver;
    public final String path;
    public final AdInfo info;
    public final Context context;

    @Override
    public final void onSuccess(Object result) {
        // The cast throws ClassCastException if the task yields anything other than an Activity,
        // while a null result passes through as a null activity.
        Activity currentActivity = (Activity) result;
        receiver.installFromActivity(currentActivity, info, path);
    }

    @Override
    public final void onFailure(Exception error) {
        // A null error still logs the bare prefix with an empty message.
        TapADLogger.e(new StringBuilder("install failed:")
                .append(error != null ? error.getMessage() : "")
                .toString());
        // Any Throwable from either fallback is swallowed, so a failed retry does not propagate
        // out of this callback.
        try {
            // When AppConfig.instance is set, the activity route is retried with a null activity;
            // otherwise the stored context drives a path-based install.
            if (AppConfig.instance != null) {
                receiver.installFromActivity(null, info, path);
            } else {
                receiver.installFromPath(context, info, path);
            }
        } catch (Throwable e) {
            // 忽略
        }
    }

    public InstallCallback(Context context, ApkNotificationReceiver receiver, AdInfo adInfo, String filePath) {
        this.receiver = receiver;
        this.path = filePath;
        this.info = adInfo;
        this.context = context;
    }
}
