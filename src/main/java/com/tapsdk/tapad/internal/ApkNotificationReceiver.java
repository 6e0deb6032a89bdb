/*
 * Handles download-notification broadcasts for one process. onReceive drops any intent whose
 * notification_process_id extra is missing or differs from the id given at construction. It then
 * matches the action against names built by buildActionName, which are the app package name, an
 * underscore and a suffix. Pause and delete actions remove the tagged download task, post a
 * REMOVED event and cancel the notification keyed by the tag's prefix. The resume action cancels
 * the notification by id, then either tracks a failed download or opens or installs the downloaded
 * APK.
 */
package com.tapsdk.tapad.internal;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.tapsdk.tapad.DownloadTaskRegistry;
import com.tapsdk.tapad.DownloadEvent;
import com.tapsdk.tapad.DownloadManager;
import com.tapsdk.tapad.DownloadStatus;
import com.tapsdk.tapad.ApkInstaller;
import com.tapsdk.tapad.ErrorCode;
import com.tapsdk.tapad.ErrorReporter;
import com.tapsdk.tapad.NotificationHelper;
import com.tapsdk.tapad.EventTracker;
import com.tapsdk.tapad.DownloadFailedParams;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.io.File;
import java.util.Collections;

public class ApkNotificationReceiver extends BroadcastReceiver {
    /**
     * Set at construction and compared with each intent's notification_process_id extra, so a
     * receiver handles only notifications tagged with its own id.
     */
    public final int processId;

    /**
     * Shared by all instances and filled once by buildActionName; volatile so a value written on
     * one thread is seen by others.
     */
    public static volatile String packageName;

    public ApkNotificationReceiver(int processId) {
        this.processId = processId;
    }

    /**
     * Builds packageName + "_" + name, so package com.example and name tapad_download_pause give
     * com.example_tapad_download_pause. If getPackageName throws, the error is reported and the
     * fixed fallback name is cached, so later calls do not retry.
     */
    public static String buildActionName(Context context, String name) {
        if (null == packageName) {
            try {
                packageName = context.getPackageName();
            } catch (Throwable throwable) {
                ErrorReporter.report(ErrorCode.FAIL_TO_GET_PACKAGE_NAME, throwable, Collections.emptyMap());
                packageName = "com.tapsdk.tapad";
            }
        }
        return new StringBuilder()
                .append(packageName)
                .append("_")
                .append(name)
                .toString();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int processId = intent.getIntExtra("notification_process_id", -1);
        // -1 is the default when the extra is absent, so untagged intents are ignored along with
        // those for another process.
        if (-1 == processId || processId != this.processId) {
            return;
        }
        if (buildActionName(context, "tapad_download_pause").equals(action)) {
            String taskTag = intent.getStringExtra("download_task_tag");   //获取downloadId标记
            // Called even for a null or empty tag; the REMOVED event and the notification cancel
            // below need a non-empty tag.
            DownloadTaskRegistry.Holder.INSTANCE.removeTask(taskTag);   //移除下载任务
            if (!TextUtils.isEmpty(taskTag)) {
                DownloadManager.getInstance().post(new DownloadEvent(new DownloadEvent.Builder(DownloadStatus.REMOVED, taskTag)));

                String adType = null;
                if (!TextUtils.isEmpty(taskTag)) {
                    // The ad type is the tag text before the first underscore: tag feed_123 gives
                    // feed. A tag with no underscore, or one starting with it (index 0), gives no
                    // type, and no notification is cancelled.
                    int end = taskTag.indexOf('_');
                    if (end > 0) {
                        adType = taskTag.substring(0, end);
                    }
                }
                if (adType != null) {
                    NotificationHelper.cancel(context, adType);
                }
            }
        } else if (buildActionName(context, "notificaton_delete").equals(action)) {
            String taskTag = intent.getStringExtra("download_task_tag");   //获取downloadId标记
            if (!TextUtils.isEmpty(taskTag)) {
                DownloadTaskRegistry.Holder.INSTANCE.removeTask(taskTag);   //移除下载任务
                DownloadManager.getInstance().post(new DownloadEvent(new DownloadEvent.Builder(DownloadStatus.REMOVED, taskTag)));
                String adType = null;
                if (!TextUtils.isEmpty(taskTag)) {
                    int end = taskTag.indexOf('_');
                    if (end > 0) {
                        adType = taskTag.substring(0, end);
                    }
                }
                if (adType != null) {
                    NotificationHelper.cancel(context, adType);
                }
            }
        } else if (buildActionName(context, "tapad_download_resume").equals(action)) {
            AdInfo adInfo = intent.getParcelableExtra("ad");
            String filePath = intent.getStringExtra("filePath");  //获取filePath标记
            int notifyId = intent.getIntExtra("notifyId", -1);

            String apkPackage = "";

            // A missing notifyId defaults to -1, so any id of zero or less ends handling before
            // anything is cancelled.
            if (notifyId <= 0) {
                return;
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notifyId);
            }
            //是否下载成功
            if (0 != intent.getIntExtra("success", 0) || TextUtils.isEmpty(filePath)) {
                //失败
                if (adInfo != null) {
                    // Reached when the success extra is nonzero or filePath is empty; the
                    // DownloadFailedParams event carrying the ad is tracked only when the ad has a
                    // non-empty trackId.
                    String trackId = adInfo.trackId;
                    if (trackId != null && trackId.length() > 0) {
                        EventTracker eventTracker = EventTracker.INSTANCE;
                        DownloadFailedParams trackParams = new DownloadFailedParams();
                        trackParams.params.put("ad_info", adInfo);
                        eventTracker.track(trackParams);
                    }

                }
            } else if (!TextUtils.isEmpty(filePath)) {   //filePath是否为空
                File file = null;
                try {
                    Uri uri = Uri.parse(filePath);
                    String uriPath = uri.getPath();
                    if (uriPath != null) {
                        file = new File(uriPath);
                    } else {
                        file = new File(filePath);
                    }
                } catch (Exception ignored) {
                    file = new File(filePath);
                }

                if (file.exists()) {
                    if (file.exists()) {//判断文件是否存在
                        // Returns null for a file that is not a readable APK; apkPackage then stays
                        // empty and the installer runs.
                        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                        if (null != packageInfo) {
                            apkPackage = packageInfo.applicationInfo.packageName;
                        }
                    }
                    // getLaunchIntentForPackage gives null for an app that is not installed, so an
                    // installed app is opened instead of reinstalled; FLAG_ACTIVITY_NEW_TASK is
                    // needed because a receiver's context is not an activity.
                    if (!TextUtils.isEmpty(apkPackage)) {   //判断是否安装过
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(apkPackage);
                        if (launchIntent != null) {
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntent);
                            return;
                        }
                    }
                    // Reached when the archive gave no package name or the package has no launch
                    // intent.
                    new ApkInstaller(context, file, adInfo, null).install();
                }
            }
        }
    }
}
