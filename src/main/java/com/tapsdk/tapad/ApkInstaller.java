package com.tapsdk.tapad;

import android.content.Context;
import android.content.Intent;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.stub.activity.Stub_Install_or_OpenApp_Translucent_Activity;

import java.io.File;

/**
 * Installs an APK through the install trampoline, which opens the app when it is installed already
 * and otherwise hands the APK's content URI to the system installer. An ad's APK that is not whole
 * yet (a paused download) is downloaded on instead.
 */
public final class ApkInstaller {
    public final Context context;
    public final File file;
    public final AdInfo adInfo;
    public final AdType adType;

    public ApkInstaller(Context context, File file, AdInfo adInfo, AdType adType) {
        this.context = context;
        this.file = file;
        this.adInfo = adInfo;
        this.adType = adType;
    }

    public static void install(Context context, File file, AdInfo adInfo) {
        new ApkInstaller(context, file, adInfo, null).install();
    }

    public void install() {
        if (adInfo != null && !ApkDownloadTask.isWhole(file, adInfo)) {
            ApkDownloadTask.start(context, adInfo, adType);
            return;
        }
        TrackingContext tc = TrackingContext.from(context, adInfo, file);
        Intent intent = Stub_Install_or_OpenApp_Translucent_Activity.createInstallIntent(context, file, tc, adType);
        // A receiver's or the application's context starts it too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
