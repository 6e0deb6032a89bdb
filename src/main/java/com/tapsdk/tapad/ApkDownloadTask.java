/*
 * Runs one APK download for an ad, with at most one task per trackId at a time. start() looks the
 * ad up in DownloadTaskRegistry, registers a new task and its event handler on DownloadManager,
 * and calls fetch(). fetch() turns the engine's callbacks into DownloadEvents on that bus, where
 * the task and its handler react to them. The stall timer runs on the main looper and stops the
 * transfer, marked as stalled, after STALL_CHECKS checks. end() stops the timer, drops the task
 * from the registry and unregisters both listeners.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.ApkUrlInfo;
import com.tapsdk.tapad.model.entities.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download of an ad's APK (the task): fetches the app's APK URLs in turn into the app's files
 * folder (tapad/apk/<package>.apk), posts its events to DownloadManager (where its
 * DownloadEventHandler checks the file and moves on to the next URL), keeps the notification up to
 * date, and watches for a stall: a transfer that receives nothing for STALL_CHECKS checks in a row
 * fails like a broken connection.
 */
public final class ApkDownloadTask implements DownloadManager.DownloadListener {
    /**
     * Starting with stallCount at 0, the sixth run of checkStall comes about 6 × 5000 = 30000 ms
     * after startTimer and stops the transfer.
     */
    public static final long STALL_CHECK_MS = 5000L;
    public static final int STALL_CHECKS = 6;
    /**
     * Shared by every task in the process, so taskIds stay distinct across ad types.
     */
    private static final AtomicInteger counter = new AtomicInteger();

    public final String taskId;
    public final Context context;
    public final AdInfo adInfo;
    public final AdType adType;
    public final File file;
    public final DownloadEventHandler eventHandler;
    public boolean started = false;
    public boolean downloading = false;
    public boolean timerStarted = false;
    public boolean keepTimer = false;
    public boolean stalled = false;
    public int stallCount = 0;
    /**
     * Index into the app's apkUrlInfos of the URL being fetched; only tryNextUrl raises it.
     */
    public int urlIndex = 0;
    /**
     * Percent taken from STARTED and DOWNLOADING events, or 100 on a completed file; the
     * notification reads it.
     */
    public int progress = 0;
    /**
     * Bound to the main looper, so stall checks and the fetch after tryNextUrl run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held as one Runnable so removeCallbacks finds the same instance that postDelayed queued.
     */
    private final Runnable stallCheck = this::checkStall;

    public ApkDownloadTask(Context context, AdInfo adInfo, AdType adType) {
        this.context = context.getApplicationContext();
        this.adInfo = adInfo;
        this.adType = adType;
        // The first task made for a RewardedAd gets "RewardedAd_1"; with a null type the next one
        // would be "ad_2", because the counter is shared.
        this.taskId = (adType != null ? adType.name() : "ad") + "_" + counter.incrementAndGet();
        // Fixed at construction, so every URL of the ad writes to the same path.
        this.file = getApkFile(this.context, adInfo);
        this.eventHandler = new DownloadEventHandler(this);
    }

    public static File getApkFile(Context context, AdInfo adInfo) {
        AppInfo appInfo = adInfo.appInfo;
        // Package name p gives <filesDir>/tapad/apk/p.apk; without a package name the ad's trackId
        // names the file.
        String name = appInfo != null && !TextUtils.isEmpty(appInfo.packageName) ? appInfo.packageName : adInfo.trackId;
        return new File(new File(context.getFilesDir(), "tapad/apk"), name + ".apk");
    }

    /** Starts downloading the ad's APK, or gives the task that already does. */
    public static ApkDownloadTask start(Context context, AdInfo adInfo, AdType adType) {
        // A task already running for this trackId is returned as it is: no second registration and
        // no second start report.
        ApkDownloadTask running = DownloadTaskRegistry.Holder.INSTANCE.findTask(adInfo.trackId);
        if (running != null) {
            return running;
        }
        ApkDownloadTask task = new ApkDownloadTask(context, adInfo, adType);
        DownloadTaskRegistry.Holder.INSTANCE.addTask(task);
        // The event handler goes on the bus before the task; the COMPLETED branch of
        // onDownloadEvent relies on the handler having checked the file first.
        DownloadManager.getInstance().register(task.eventHandler);
        DownloadManager.getInstance().register(task);
        if (adInfo.downloadStartMonitorUrls != null && !adInfo.downloadStartMonitorUrls.isEmpty()) {
            MonitorReporter.report(adInfo.downloadStartMonitorUrls, null, adInfo.getDownloadStartMonitorHeaderListWrapper());
        }
        // fetch is false when the ad has no URL list or the list is empty; the FAILED event then
        // reaches onDownloadEvent, which shows it and ends the task.
        if (!task.fetch()) {
            DownloadManager.getInstance().post(new DownloadEvent(new DownloadEvent.Builder(DownloadStatus.FAILED, task.taskId)
                    .setError(0, "no apk url", null)));
        }
        return task;
    }

    private List<ApkUrlInfo> urls() {
        return adInfo.appInfo != null ? adInfo.appInfo.apkUrlInfos : null;
    }

    private boolean fetch() {
        List<ApkUrlInfo> urls = urls();
        if (urls == null || urlIndex >= urls.size()) {
            return false;
        }
        // Cleared for each URL, so a later user stop reports PAUSED and not a stall.
        stalled = false;
        DownloadManager.getInstance().post(new DownloadEvent(new DownloadEvent.Builder(DownloadStatus.STARTED, taskId)));
        DownloadEngine.get(context).fetch(taskId, urls.get(urlIndex).url, file, new DownloadEngine.Transfer() {
            @Override
            public void onProgress(long received, long total) {
                // Computed in long to avoid overflow: 3000000 received of 12000000 gives 25; an
                // unknown total (0 or less) gives 0.
                int percent = total > 0 ? (int) (received * 100 / total) : 0;
                DownloadManager.getInstance().post(new DownloadEvent(new DownloadEvent.Builder(DownloadStatus.DOWNLOADING, taskId)
                        .setProgress(percent)));
            }

            @Override
            public void onComplete(File done) {
                DownloadManager.getInstance().post(new DownloadEvent(new DownloadEvent.Builder(DownloadStatus.COMPLETED, taskId)
                        .setProgress(100).setFile(done)));
            }

            @Override
            public void onStopped() {
                // When checkStall set stalled, the stop counts as a URL failure, so the handler
                // can move on to the next URL; any other stop is a pause.
                DownloadEvent.Builder event = stalled
                        ? new DownloadEvent.Builder(DownloadStatus.URL_FAILED, taskId).setError(0, "stalled", null)
                        : new DownloadEvent.Builder(DownloadStatus.PAUSED, taskId);
                DownloadManager.getInstance().post(new DownloadEvent(event));
            }

            @Override
            public void onError(int code, String message, Exception error) {
                DownloadManager.getInstance().post(new DownloadEvent(new DownloadEvent.Builder(DownloadStatus.URL_FAILED, taskId)
                        .setError(code, message, error)));
            }
        });
        // True only means the transfer was handed to the engine; its outcome arrives as events.
        return true;
    }

    /** Stops the transfer, keeping what it received. */
    public void stop() {
        DownloadEngine.get(context).stop(taskId);
    }

    public void startTimer() {
        // Removing first keeps at most one pending check, however often startTimer is called.
        handler.removeCallbacks(stallCheck);
        handler.postDelayed(stallCheck, STALL_CHECK_MS);
    }

    public void stopTimer() {
        handler.removeCallbacks(stallCheck);
        timerStarted = false;
    }

    private void checkStall() {
        // Pre-incremented, so the check that brings stallCount to 6 marks the stall and does not
        // reschedule.
        if (++stallCount >= STALL_CHECKS) {
            stalled = true;
            // stop() ends the transfer, and onStopped then sees stalled set and posts URL_FAILED.
            stop();
            return;
        }
        // Re-queues itself every STALL_CHECK_MS until stopTimer removes it or the stall fires.
        handler.postDelayed(stallCheck, STALL_CHECK_MS);
    }

    public boolean verifyFile(File apk) {
        return isWhole(apk, adInfo);
    }

    /** The file is the app's APK: the size and the MD5 that the ad gives, where it gives them. */
    public static boolean isWhole(File apk, AdInfo adInfo) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        AppInfo appInfo = adInfo.appInfo;
        // Without app info there is nothing to compare, so any existing file counts as whole.
        if (appInfo == null) {
            return true;
        }
        // The size is checked only when the ad gives one above 0, and before the MD5, so a file of
        // the wrong length is never hashed.
        if (appInfo.appSize > 0 && apk.length() != appInfo.appSize) {
            return false;
        }
        // md5() yields lowercase hex; the ignore-case compare also accepts an uppercase value from
        // the ad.
        return TextUtils.isEmpty(appInfo.md5) || appInfo.md5.equalsIgnoreCase(md5(apk));
    }

    static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads the file in 16 KiB chunks, so large APKs are never held in memory whole.
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two lowercase hex digits per byte, so the 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // A read or digest failure gives an empty string in place of a hash.
            return "";
        }
    }

    /**
     * Moves on to the ad's next APK URL, starting its file afresh; false when none is left. The
     * transfer starts after the listeners have had the current event, so that none of them takes
     * the new file for the rejected one.
     */
    public boolean tryNextUrl() {
        List<ApkUrlInfo> urls = urls();
        // With two URLs and urlIndex at 1, 1 + 1 >= 2, so no URL is left.
        if (urls == null || urlIndex + 1 >= urls.size()) {
            return false;
        }
        urlIndex++;
        // Drops what the rejected URL wrote, since the next URL writes to the same file.
        file.delete();
        handler.post(this::fetch);
        return true;
    }

    /** The notification follows the task; a task that ends leaves the bus. */
    @Override
    public void onDownloadEvent(@NonNull DownloadEvent event) {
        // Every registered task sees every event, so each one keeps only events for its own
        // taskId.
        if (!taskId.equals(event.taskId)) {
            return;
        }
        switch (event.status) {
            case DownloadStatus.STARTED:
            case DownloadStatus.DOWNLOADING:
                progress = event.progress;
                NotificationHelper.show(context, this, event.status);
                break;
            case DownloadStatus.COMPLETED:
                // DownloadEventHandler, registered first, has deleted a file that failed its check.
                if (event.file != null && event.file.exists()) {
                    progress = 100;
                    NotificationHelper.show(context, this, event.status);
                    // Ends only once the file has survived the handler's check; without a file,
                    // the task stays registered.
                    end();
                }
                break;
            case DownloadStatus.FAILED:
                NotificationHelper.show(context, this, event.status);
                end();
                break;
            case DownloadStatus.REMOVED:
                NotificationHelper.show(context, this, event.status);
                end();
                break;
            // PAUSED and URL_FAILED leave the task registered, so it can resume or go on to the
            // next URL.
            default:
                break;
        }
    }

    private void end() {
        stopTimer();
        // Once removed, a later start() for this trackId builds a new task.
        DownloadTaskRegistry.Holder.INSTANCE.tasks.remove(taskId);
        DownloadManager.getInstance().unregister(eventHandler);
        DownloadManager.getInstance().unregister(this);
    }
}
