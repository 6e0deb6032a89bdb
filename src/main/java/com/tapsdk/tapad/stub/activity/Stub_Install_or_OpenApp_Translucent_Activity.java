/*
 * Acts as a translucent trampoline that either opens an already installed target app or hands an
 * APK to the system package installer. createInstallIntent packs the file URI, tracking context
 * JSON, ad type, and file path and size into an intent aimed at this activity. onCreate restores
 * these values, checks whether the target package is installed and picks the launch path. On the
 * install path it may first open the unknown-sources settings screen and continue in
 * onActivityResult. launchInstaller then starts the installer, reports the install start and
 * monitor URLs, and schedules repeated install checks on the main looper before the activity
 * finishes.
 */
package com.tapsdk.tapad.stub.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tapsdk.tapad.R;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.AppInstallUtils;
import com.tapsdk.tapad.Initializer;
import com.tapsdk.tapad.TrackingContext;
import com.tapsdk.tapad.WindowSetups;
import com.tapsdk.tapad.FileUriProvider;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.ErrorCode;
import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.model.entities.DynamicHeader;
import com.tapsdk.tapad.ErrorReporter;
import com.tapsdk.tapad.RemoteConfig;
import com.tapsdk.tapad.ObservabilityManager;
import com.tapsdk.tapad.InstallTracker;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class Stub_Install_or_OpenApp_Translucent_Activity extends Activity {

    /**
     * These fields are filled from the intent in onCreate and read by launchInstaller; the
     * defaults (empty strings, size 0, interstitial type) stand when an extra is missing.
     */
    public TrackingContext trackingContext = null;
    public String targetPackage = "";
    public AdType adType = AdType.InterstitialAd;
    public String installFilePath = "";
    public long installFileSize = 0L;
    public boolean appInstalled = false;
    /**
     * Main-looper handler that runs the install verification task, which keeps running after this
     * activity finishes.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the installer intent while the settings screen is open; onActivityResult takes it and
     * clears it, so a second result with the same request code launches nothing.
     */
    public Intent pendingInstallIntent = null;

    // If an ApkFile Intent is about to be launched, it is wrapped into a new Stub Activity
    public static Intent createInstallIntent(Context context, File file, TrackingContext trackingContext, @Nullable AdType adType) {
        // Each step is guarded, so an intent is always returned, possibly without data or extras.
        // A URI lookup failure is reported and leaves the data null, which onCreate then treats as
        // an invalid URI on the install path.
        Intent stubIntent = new Intent(context, Stub_Install_or_OpenApp_Translucent_Activity.class);

        Uri uri;
        try {
            uri = FileUriProvider.getUri(context, file);
        } catch (Throwable th) {
            ErrorReporter.report(ErrorCode.FAIL_TO_GET_INSTALL_FILE_URI, th, Collections.emptyMap());
            uri = null;
        }

        try {
            stubIntent.setData(uri);
            Bundle extras = new Bundle();
            // Persist the TrackingContext
            if (trackingContext != null) {
                extras.putString("extra_tracking_context", trackingContext.toJson().toString());
            }

            if (adType != null) {
                extras.putString("extra_ad_type", adType.name());
            }

            if (file != null) {
                // Path and size are read back in onCreate for install tracking; a null file leaves
                // both at their defaults.
                extras.putString("extra_install_file_path", file.getAbsolutePath());
                extras.putLong("extra_install_file_size", file.length());
            }
            stubIntent.putExtras(extras);
        } catch (Throwable ignored) {
        }
        return stubIntent;
    }

    public final void launchInstaller(Intent intent) {
        // If startActivity throws, the failure is tracked with the exception message, or a fixed
        // reason when the message is null, but only when an ad id exists; the activity then
        // finishes and none of the reporting below runs.
        boolean started = false;
        try {
            startActivity(intent);
            started = true;
        } catch (Throwable e) {
            String reason = e.getMessage() != null ? e.getMessage() : "installer_start_exception";
            if (trackingContext != null && trackingContext.adId != null) {
                InstallTracker.track(trackingContext, adType != null ? adType : AdType.InterstitialAd, 2, reason, "installer_start_exception", "install_activity");
            }
            finish();
        }

        if (started) {
            // On success, notifies the initializer, tracks the install start with the file path
            // (empty when null) and size, and sends any monitor URLs with the context's dynamic
            // headers.
            Initializer.getInstance().onInstall(installFileSize, adType, trackingContext, targetPackage, appInstalled);
            if (trackingContext != null) {
                String filePath = installFilePath != null ? installFilePath : "";
                InstallTracker.trackInstallStart(trackingContext, adType, filePath, installFileSize, appInstalled);
            }
            if (trackingContext != null) {
                List<String> monitorUrls = trackingContext.monitorUrls;
                if (monitorUrls != null && !monitorUrls.isEmpty()) {
                    List<DynamicHeader> headers = trackingContext.dynamicHeaders;
                    MonitorReporter.report(monitorUrls, null, headers);
                }
            }

            // Schedule the post-install verification for a pending install of the target package
            Initializer initializer = Initializer.getInstance();
            String packageName = targetPackage;
            Handler handler = mainHandler;
            // Verification runs only when the initializer holds a pending install for the target
            // package.
            Initializer.PendingInstall pendingInstall = initializer.pendingInstalls.get(packageName);
            if (pendingInstall != null) {
                // Number of checks: remote value clamped to at most 120, 60 when unset
                int verifyCount;
                try {
                    int configured = RemoteConfig.get("install_verify_count", Integer.class, 0);
                    // Example: 200 becomes 120 and 30 stays 30, while 0, a negative value or a
                    // read error gives 60.
                    if (configured > 0) {
                        verifyCount = Math.min(configured, 120);
                    } else {
                        verifyCount = 60;
                    }
                } catch (Exception e) {
                    TapADLogger.e("InstallConfig: Error reading install_verify_count", e);
                    verifyCount = 60;
                }
                // Interval between checks: remote value clamped to 1000..60000 ms, 5000 ms when unset
                long verifyInterval;
                try {
                    int configured = RemoteConfig.get("install_verify_interval_ms", Integer.class, 0);
                    if (configured > 0) {
                        // Example: 500 becomes 1000, 90000 becomes 60000, and 8000 stays 8000.
                        verifyInterval = Math.max(1000L, Math.min((long) configured, 60000L));
                    } else {
                        verifyInterval = 5000L;
                    }
                } catch (Exception e) {
                    TapADLogger.e("InstallConfig: Error reading install_verify_interval_ms", e);
                    verifyInterval = 5000L;
                }
                // The first check runs after at most 3000 ms, sooner when the interval is shorter.
                // Example: an interval of 1000 gives a first delay of 1000, and an interval of
                // 8000 gives 3000.
                long firstDelay = Math.min(3000L, verifyInterval);
                handler.postDelayed(initializer.new InstallVerifyTask(handler, packageName, pendingInstall, verifyCount, verifyInterval), firstDelay);
            }
            finish();
        }
    }

    public final boolean needsInstallPermission() {
        // Decides whether the unknown-sources settings screen should open before installing; it is
        // never needed below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;

        boolean canInstall = false;
        try {
            PackageManager pm = getPackageManager();
            canInstall = pm.canRequestPackageInstalls();
        } catch (Throwable ignored) {
        }

        // When the package manager says installs cannot be requested, true is returned only if the
        // manufacturer string contains one of the two names checked here; otherwise the result is
        // false.
        if (!canInstall) {
            String manufacturer = android.os.Build.MANUFACTURER;
            return manufacturer != null && (manufacturer.toLowerCase().contains("zte") || manufacturer.toLowerCase().contains("nubia"));
        }

        try {
            // When installs can be requested, the raw app-op mode is read through a hidden method
            // by reflection, and only MODE_DEFAULT returns true. If the service is missing or
            // reflection fails, control falls through to the manufacturer check below.
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            if (appOps != null) {
                Class<?> appOpsClass = AppOpsManager.class;
                java.lang.reflect.Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpRawNoThrow", int.class, int.class, String.class);
                int OP_REQUEST_INSTALL_PACKAGES = 66;
                int uid = android.os.Process.myUid();
                String pkgName = getPackageName();
                int mode = (int) checkOpNoThrowMethod.invoke(appOps, OP_REQUEST_INSTALL_PACKAGES, uid, pkgName);
                // Only the raw mode MODE_DEFAULT asks for the settings screen.
                return mode == AppOpsManager.MODE_DEFAULT;
            }
        } catch (Throwable ignored) {
        }
        String manufacturer = android.os.Build.MANUFACTURER;
        boolean isZTE = manufacturer != null && (manufacturer.toLowerCase().contains("zte") || manufacturer.toLowerCase().contains("nubia"));

        // On this fallback path other manufacturers need nothing, and the listed ones need the
        // settings screen until onActivityResult has recorded a grant; a preferences error returns
        // true.
        if (!isZTE) return false;

        try {
            android.content.SharedPreferences prefs = getSharedPreferences("tapad_install_perm", android.content.Context.MODE_PRIVATE);
            return !prefs.getBoolean("install_perm_pre_authed", false);
        } catch (Throwable t) {
            return true;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the return from the settings screen opened with request code 1001. The
        // install goes ahead whether or not permission was granted, and a grant seen on API 26 or
        // later is stored so the fallback check can skip the screen next time.
        if (requestCode == 1001) {
            Intent installIntent = pendingInstallIntent;
            if (installIntent != null) {
                pendingInstallIntent = null;
                boolean authed = false;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PackageManager pm = getPackageManager();
                        authed = pm.canRequestPackageInstalls();
                    }
                } catch (Throwable ignored) {
                }

                if (authed) {
                    try {
                        android.content.SharedPreferences prefs = getSharedPreferences("tapad_install_perm", android.content.Context.MODE_PRIVATE);
                        prefs.edit().putBoolean("install_perm_pre_authed", true).apply();
                    } catch (Throwable ignored) {}
                }

                launchInstaller(installIntent);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made translucent and a forwarding layout is shown while the intent is
        // routed.
        WindowSetups.WindowStyler.applyTranslucent(this);
        setContentView(R.layout.tapad_install_foward);
        try {
            Intent current = getIntent();
            // Restore context from Intent
            Bundle extras = current.getExtras();
            if (extras != null) {
                String adTypeStr = extras.getString("extra_ad_type");
                // An unknown ad type name falls back to interstitial, and an absent or empty one
                // keeps the field default.
                if (adTypeStr != null && adTypeStr.length() > 0) {
                    try {
                        adType = AdType.valueOf(adTypeStr);
                    } catch (IllegalArgumentException e) {
                        adType = AdType.InterstitialAd;
                    }
                }
                installFilePath = extras.getString("extra_install_file_path", "");
                installFileSize = extras.getLong("extra_install_file_size", 0L);

                String trackingContextJson = extras.getString("extra_tracking_context", null);
                if (trackingContextJson != null) {
                    // Malformed tracking context JSON throws into the outer catch, which finishes
                    // without launching anything.
                    JSONObject tcJson = new JSONObject(trackingContextJson);
                    trackingContext = TrackingContext.fromJson(tcJson);
                }

                // Restore target packageName from the trackingContext
                if (trackingContext != null && trackingContext.packageName != null && !trackingContext.packageName.isEmpty()) {
                    targetPackage = trackingContext.packageName;
                }
            }

            // Check if the app is installed
            appInstalled = targetPackage != null && !targetPackage.isEmpty() && AppInstallUtils.isInstalled(this, targetPackage);

            // Categorize the intent to launch
            int launchMode = 0; // 0:install 1:startapp
            String packageName = targetPackage;

            Intent intent = null;

            if (appInstalled) {
                // Launch the installed app
                if (packageName == null || packageName.length() == 0) {
                    throw new IllegalArgumentException("packageName is null!");
                }
                try {
                    // getLaunchIntentForPackage returns null for an app without a launcher
                    // activity, which leads to the finish in the else branch below.
                    intent = getPackageManager().getLaunchIntentForPackage(packageName);
                    launchMode = 1;
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            } else {
                // Not installed: the data URI set by createInstallIntent is required, and without
                // it the failure is tracked (when an ad id exists) and the activity finishes.
                android.net.Uri uri = getIntent().getData();
                if (uri == null) {
                    if (trackingContext != null && trackingContext.adId != null) {
                        InstallTracker.track(trackingContext, adType != null ? adType : AdType.InterstitialAd, 1, "uri is not valid", "uri_invalid", "install_activity");
                    }
                    finish();
                    return;
                }
                // Asks the system to view the URI as an APK, granting the handler read access to
                // it.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            if (intent != null) {
                // Update the intent flag
                if (launchMode != 0) {
                    // Needs to launch a new Task
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    // Update Intent flag
                    intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                // Only the install path checks permission. If the settings screen opens, the
                // intent waits in pendingInstallIntent and onActivityResult carries on; if opening
                // it throws, the pending intent is cleared and the install launches right away.
                if (launchMode == 0 && needsInstallPermission()) {
                    pendingInstallIntent = intent;
                    try {
                        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        settingsIntent.setData(android.net.Uri.parse("package:" + getPackageName()));
                        startActivityForResult(settingsIntent, 1001);
                        return;
                    } catch (Throwable ignored) {
                        pendingInstallIntent = null;
                    }
                }

                if (launchMode == 0) {
                    launchInstaller(intent);
                } else {
                    try {
                        // Launch errors are ignored, and the app open is tracked either way, with
                        // null ids when there is no tracking context.
                        startActivity(intent);
                    } catch (Throwable ignored) {
                    }
                    try {
                        String adId = trackingContext != null ? trackingContext.adId : null;
                        String creativeId = trackingContext != null ? trackingContext.creativeId : null;
                        ObservabilityManager.getInstance().trackAppOpen(adId, creativeId, targetPackage);
                    } catch (Throwable ignoredReport) {
                    }
                    finish();
                }
            } else {
                // An installed app without a launcher activity: nothing to open.
                finish();
            }
        } catch (Throwable ignored) {
            // Any other failure, such as an installed target with an empty package name, just
            // finishes the activity.
            finish();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

}
