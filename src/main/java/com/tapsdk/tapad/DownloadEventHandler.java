package com.tapsdk.tapad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;
import com.tapsdk.tapad.model.entities.RenderStyles;
import com.tapsdk.tapad.model.entities.UninstalledAdInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Handles events for one AdCacheFiles task.
 */
public final class DownloadEventHandler implements DownloadManager.DownloadListener {
        public final AdCacheFiles task;

        public DownloadEventHandler(AdCacheFiles task) {
            this.task = task;
        }

        @Override
        public final void onDownloadEvent(@NonNull DownloadEvent event) {
            // Events for other task ids are ignored.
            if (!task.taskId.equals(event.taskId)) return;

            switch (DownloadStatus.indexOf(event.status)) {
                case 0:
                    task.started = true;
                    task.downloading = false;
                    task.stallCount = 0;
                    // Statuses 0 and 1 both reset stallCount, but timerStarted lets only the first
                    // of them start the timer.
                    if (task.timerStarted) return;
                    task.timerStarted = true;
                    task.startTimer();
                    break;

                case 1:
                    task.downloading = true;
                    task.stallCount = 0;
                    if (task.timerStarted) return;
                    task.timerStarted = true;
                    task.startTimer();
                    break;

                // The timer stops first, whatever the verification outcome.
                case 5:
                    // 1. 停止计时
                    task.stopTimer();

                    // 2. 处理下载完成业务逻辑
                    AdCacheFiles downloadTask = task;
                    File apkFile = event.file;
                    boolean success = false;
                    try {
                        // A throw during verification counts as a failed file.
                        success = downloadTask.verifyFile(apkFile);
                    } catch (Throwable ignored) {}
                    if (success) {
                        Context context = downloadTask.context;
                        AdInfo adInfo = downloadTask.adInfo;

                        // 上报下载完成监测
                        if (adInfo != null) {
                            List<String> urls = adInfo.downloadFinishUrls;
                            // Finish monitoring is reported only when the URL list is non-empty.
                            if (urls != null && urls.size() > 0) {
                                List<DynamicHeader> headers = adInfo.getDownloadFinishMonitorHeaderListWrapper();
                                MonitorReporter.report(urls, (HashMap) null, headers);
                            }
                        }

                        // 记录未安装的广告
                        if (adInfo != null) {
                            RenderStyles renderStyles = adInfo.renderStyles;
                            if (renderStyles != null) {
                                int renderStyle = renderStyles.style;
                                // Style 2 or 3 is recorded as uninstalled, with the file path, or
                                // "" for a null file.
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
                                // Style 1 or 3 triggers install, so style 3 is both recorded and
                                // installed. Other styles get neither.
                                needInstall = (renderStyle == 1 || renderStyle == 3);
                            }
                        }
                        if (needInstall) {
                            ApkInstaller.install(context, apkFile, adInfo);
                        }

                        // Returns so that no further event is posted for a successful file.
                        return;
                    }

                    // 文件校验失败，删除文件
                    try {
                        // The rejected file is deleted before the next URL is tried. A thrown
                        // exception is logged and the retry still proceeds.
                        if (apkFile != null && apkFile.exists()) {
                            apkFile.delete();
                        }
                    } catch (Exception e) {
                        TapADLogger.e(e.getMessage(), e);
                    }
                    // A true result means another URL is being tried. Status 8 with "no valid url"
                    // is posted only when none remain.
                    if (task.tryNextUrl()) return;
                    DownloadEvent immediateEvent = new DownloadEvent(
                            new DownloadEvent.Builder(8, task.taskId)
                                    .setError(0, "no valid url", new RuntimeException("no valid url"))
                    );
                    DownloadManager.getInstance().post(immediateEvent);
                    break;

                case 6:
                    task.stopTimer();
                    // Same retry rule for status 6. The final status 8 carries the original error
                    // code and error, and the message defaults to "All URLs failed".
                    if (task.tryNextUrl()) return;
                    DownloadEvent failedEvent = new DownloadEvent(
                            new DownloadEvent.Builder(8, task.taskId)
                                    .setError(event.errorCode,
                                            event.errorMessage != null ? event.errorMessage : "All URLs failed",
                                            event.error)
                    );
                    DownloadManager.getInstance().post(failedEvent);
                    break;

                case 7:
                    task.stopTimer();
                    break;

                case 8:
                    // With keepTimer set, the timer keeps running through status 8.
                    if (task.keepTimer) return;
                    task.stopTimer();
                    break;
            }
        }
    }
