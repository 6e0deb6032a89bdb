/*
 * show first makes sure the receiver is registered, then builds one notification for the task's
 * status. The notification id comes from the ad type in the task tag, so every task of one type
 * replaces the same notification. broadcast builds each button, tap and delete PendingIntent as an
 * explicit broadcast to this package, with request codes derived from that id. cancel removes the
 * notification by recomputing the same id from the ad type.
 */
package com.tapsdk.tapad;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

import com.tapsdk.tapad.internal.ApkNotificationReceiver;

/**
 * The notification of an ad's APK download, one per ad type: while downloading, its progress with a
 * pause button; once paused, a resume button; once downloaded, a tap that installs (or opens) the
 * app; a failure. The buttons, the tap and the swipe-away are broadcasts to the
 * ApkNotificationReceiver that this class registers (in code, for this process) before the first
 * notification.
 */
public final class NotificationHelper {
    /**
     * The channel id is used only on Android O and later, where builders need a channel.
     */
    public static final String CHANNEL_ID = "tapad_download";
    /**
     * The receiver and the application context it was registered with are replaced together when a
     * different application context arrives.
     */
    private static ApkNotificationReceiver receiver;
    private static Context registeredWith;

    private NotificationHelper() {
    }

    /** The ad type of a task tag: "RewardedAd_3" gives "RewardedAd". */
    public static String adTypeOf(String taskTag) {
        // A tag without an underscore, or starting with one (index 0), is returned whole: "_3"
        // stays "_3". A null tag throws.
        int end = taskTag.indexOf('_');
        return end > 0 ? taskTag.substring(0, end) : taskTag;
    }

    public static int notifyId(String adType) {
        // The mask keeps the hash non-negative and clears its low four bits, then 1 is added. So
        // the id is odd and between 1 and 0x7ffffff1. For example, a hash of 0x12345678 gives
        // 0x12345670 + 1 = 0x12345671.
        return (("tapad_download_" + adType).hashCode() & 0x7ffffff0) + 1;
    }

    /**
     * Synchronized so concurrent show calls register a single receiver. It returns early when this
     * application context already has one.
     */
    public static synchronized void register(Context context) {
        Context app = context.getApplicationContext();
        if (receiver != null && registeredWith == app) {
            return;
        }
        // The receiver gets this process's id, the same value each broadcast carries as
        // notification_process_id.
        receiver = new ApkNotificationReceiver(Process.myPid());
        registeredWith = app;
        IntentFilter filter = new IntentFilter();
        // These three action names must match, spelled exactly as here, the names broadcast()
        // passes to buildActionName.
        filter.addAction(ApkNotificationReceiver.buildActionName(app, "tapad_download_pause"));
        filter.addAction(ApkNotificationReceiver.buildActionName(app, "notificaton_delete"));
        filter.addAction(ApkNotificationReceiver.buildActionName(app, "tapad_download_resume"));
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    public static void show(Context context, ApkDownloadTask task, int status) {
        register(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification service nothing is shown, though the receiver is already
        // registered.
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps the user's settings and only updates
            // its name, so this can run on every show.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.tapad_download_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        String adType = adTypeOf(task.taskId);
        int id = notifyId(adType);
        // An empty name is used when the ad has no app info or name, so the formatted titles never
        // contain null.
        String name = task.adInfo.appInfo != null && task.adInfo.appInfo.appName != null ? task.adInfo.appInfo.appName : "";
        builder.setWhen(System.currentTimeMillis()).setSmallIcon(android.R.drawable.stat_sys_download);
        // Request codes are offset from id*4: 0 for delete, 1 for resume, 2 for pause.
        PendingIntent delete = broadcast(context, id * 4, "notificaton_delete", task, -1);
        switch (status) {
            // Done: tapping sends resume with success 0 so the receiver can handle the file, and
            // the notification clears itself.
            case DownloadStatus.COMPLETED:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentTitle(context.getString(R.string.tapad_download_complete, name))
                        .setContentIntent(broadcast(context, id * 4 + 1, "tapad_download_resume", task, 0))
                        .setAutoCancel(true);
                break;
            // Failed: tapping sends resume with success 1, and the notification clears itself.
            case DownloadStatus.FAILED:
                builder.setContentTitle(context.getString(R.string.tapad_download_failed, name))
                        .setContentIntent(broadcast(context, id * 4 + 1, "tapad_download_resume", task, 1))
                        .setAutoCancel(true);
                break;
            // Paused: shows the last progress with a resume button. Swiping it away sends the
            // delete broadcast.
            case DownloadStatus.REMOVED:
                builder.setContentTitle(context.getString(R.string.tapad_download_paused, name))
                        .setProgress(100, task.progress, false)
                        .addAction(new Notification.Action.Builder(null, context.getString(R.string.tapad_download_resume),
                                broadcast(context, id * 4 + 1, "tapad_download_resume", task, 0)).build())
                        .setDeleteIntent(delete);
                break;
            // Any other status is drawn as downloading: progress out of 100, marked ongoing, with
            // a pause button.
            default:
                builder.setContentTitle(context.getString(R.string.tapad_download_downloading, name))
                        .setProgress(100, task.progress, false)
                        .setOngoing(true)
                        .addAction(new Notification.Action.Builder(null, context.getString(R.string.tapad_download_pause),
                                broadcast(context, id * 4 + 2, "tapad_download_pause", task, 0)).build())
                        .setDeleteIntent(delete);
                break;
        }
        // Notifying with an id already shown replaces that notification in place.
        manager.notify(id, builder.build());
    }

    /**
     * A broadcast to the receiver. The pause and delete actions name the task; the resume action
     * carries the ad, the APK's path, the notification's id and success (0: the file is there to
     * install, or to finish downloading; 1: the download failed).
     */
    private static PendingIntent broadcast(Context context, int requestCode, String name, ApkDownloadTask task, int success) {
        // setPackage makes the broadcast explicit to this app, matching the receiver registered
        // above.
        Intent intent = new Intent(ApkNotificationReceiver.buildActionName(context, name))
                .setPackage(context.getPackageName())
                .putExtra("notification_process_id", Process.myPid());
        // Only resume carries the ad, file path, notification id and success. Pause and delete
        // carry just the task tag.
        if ("tapad_download_resume".equals(name)) {
            intent.putExtra("ad", task.adInfo)
                    .putExtra("filePath", task.file.getAbsolutePath())
                    .putExtra("notifyId", notifyId(adTypeOf(task.taskId)))
                    .putExtra("success", success);
        } else {
            intent.putExtra("download_task_tag", task.taskId);
        }
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        // FLAG_IMMUTABLE supplies the mutability flag that Android 12 and later require.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cancel(Context context, String adType) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null ad type or a missing notification service does nothing.
        if (manager != null && adType != null) {
            manager.cancel(notifyId(adType));
        }
    }
}
