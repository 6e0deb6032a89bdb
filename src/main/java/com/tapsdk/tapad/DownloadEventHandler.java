/*
 * Reacts to DownloadManager events for one ApkDownloadTask. STARTED and DOWNLOADING reset the
 * stall counter and start the task timer once. COMPLETED stops the timer and verifies the file. If
 * the file passes, it reports the finish-monitor URLs, records uninstalled ads and may install. If
 * it fails, it deletes the file and moves to the next URL. URL_FAILED also moves to the next URL.
 * When no URL remains, both paths post a FAILED event through DownloadManager. PAUSED and FAILED
 * stop the timer, except that FAILED keeps it running when keepTimer is set.
 */
package com.tapsdk.tapad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;
import com.tapsdk.tapad.model.entities.RenderStyles;
import com.tapsdk.tapad.model.entities.UninstalledAdInfo;

import java.io.File;
import java.util.List;

/**
 * Handles the events of one ApkDownloadTask.
 */
public final class DownloadEventHandler implements DownloadManager.DownloadListener {
    public final ApkDownloadTask task;

    public DownloadEventHandler(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onDownloadEvent(@NonNull DownloadEvent event) {
        // Events for other downloads pass through every listener, so only those matching this
        // task's id are handled.
        if (!task.taskId.equals(event.taskId)) return;

        // DownloadStatus.indexOf maps the event's status to the case constants below.
        switch (DownloadStatus.indexOf(event.status)) {
            case DownloadStatus.STARTED:
                task.started = true;
                task.downloading = false;
                task.stallCount = 0;
                // STARTED and DOWNLOADING both reset stallCount, but timerStarted lets only the
                // first of them start the timer.
                if (task.timerStarted) return;
                task.timerStarted = true;
                task.startTimer();
                break;

            case DownloadStatus.DOWNLOADING:
                task.downloading = true;
                task.stallCount = 0;
                if (task.timerStarted) return;
                task.timerStarted = true;
                task.startTimer();
                break;

            case DownloadStatus.COMPLETED:
                // 1. 停止计时
                task.stopTimer();

                // 2. 处理下载完成业务逻辑
                File apkFile = event.file;
                boolean success = false;
                try {
                    // A Throwable thrown during verification counts as a failed check, which leads
                    // to deletion and a retry.
                    success = task.verifyFile(apkFile);
                } catch (Throwable ignored) {}
                if (success) {
                    Context context = task.context;
                    AdInfo adInfo = task.adInfo;

                    // 上报下载完成监测
                    if (adInfo != null) {
                        List<String> urls = adInfo.downloadFinishUrls;
                        if (urls != null && urls.size() > 0) {
                            List<DynamicHeader> headers = adInfo.getDownloadFinishMonitorHeaderListWrapper();
                            MonitorReporter.report(urls, null, headers);
                        }
                    }

                    // 记录未安装的广告
                    if (adInfo != null) {
                        RenderStyles renderStyles = adInfo.renderStyles;
                        if (renderStyles != null) {
                            int renderStyle = renderStyles.style;
                            // Styles 2 and 3 record the ad as uninstalled together with the APK's
                            // absolute path, or an empty path when the file is null.
                            if (renderStyle == 2 || renderStyle == 3) {
                                UninstalledAdStore.save(new UninstalledAdInfo(adInfo, apkFile != null ? apkFile.getAbsolutePath() : ""));
                            }
                        }
                    }

                    // 安装触发
                    boolean needInstall = false;
                    if (adInfo != null) {
                        RenderStyles renderStyles = adInfo.renderStyles;
                        if (renderStyles != null) {
                            int renderStyle = renderStyles.style;
                            // Styles 1 and 3 install. Style 3 both records and installs, style 2
                            // only records, style 1 only installs, and any other style does
                            // neither.
                            needInstall = (renderStyle == 1 || renderStyle == 3);
                        }
                    }
                    if (needInstall) {
                        ApkInstaller.install(context, apkFile, adInfo);
                    }

                    // The success path ends here, so it skips the deletion and retry below.
                    return;
                }

                // 文件校验失败，删除文件
                try {
                    if (apkFile != null && apkFile.exists()) {
                        // A failed delete is only logged and does not stop the retry.
                        apkFile.delete();
                    }
                } catch (Exception e) {
                    TapADLogger.e(e.getMessage(), e);
                }
                // A true result means another URL is being tried. FAILED with "no valid url"
                // is posted only when none remain.
                if (task.tryNextUrl()) return;
                // The exhausted-URL failure after a bad file carries error code 0.
                DownloadManager.getInstance().post(new DownloadEvent(
                        new DownloadEvent.Builder(DownloadStatus.FAILED, task.taskId)
                                .setError(0, "no valid url", new RuntimeException("no valid url"))
                ));
                break;

            case DownloadStatus.URL_FAILED:
                // The timer stops before a retry is tried, so a new attempt starts without it.
                task.stopTimer();
                // Same retry rule for URL_FAILED. The final FAILED carries the original error
                // code and error, and the message defaults to "All URLs failed".
                if (task.tryNextUrl()) return;
                DownloadManager.getInstance().post(new DownloadEvent(
                        new DownloadEvent.Builder(DownloadStatus.FAILED, task.taskId)
                                .setError(event.errorCode,
                                        event.errorMessage != null ? event.errorMessage : "All URLs failed",
                                        event.error)
                ));
                break;

            case DownloadStatus.PAUSED:
                task.stopTimer();
                break;

            case DownloadStatus.FAILED:
                // With keepTimer set, the timer keeps running through FAILED.
                if (task.keepTimer) return;
                task.stopTimer();
                break;
        }
    }
}
