package com.tapsdk.tapad;

import android.content.Context;

import com.tapsdk.tapad.model.entities.AdInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the state of one ad's action (its app's download: idle, paused, downloading, done,
 * failed) for the views and screens that show the ad, and tells its listeners when it changes.
 * Actions come in through {@link #handleEvent}.
 */
public class AdActionHandler {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_DOWNLOADED = 3;
    public static final int STATE_FAILED = 5;

    public final Context context;
    public final AdType adType;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public AdInfo adInfo;
    public boolean closed = false;

    private int state = STATE_IDLE;
    private int progress = 0;
    /** The ad's APK download that this handler follows. */
    private String taskId;
    private final DownloadManager.DownloadListener downloadListener = this::onDownloadEvent;

    public AdActionHandler(Context context, Listener listener, AdInfo adInfo, AdType adType) {
        this.context = context;
        this.adInfo = adInfo;
        this.adType = adType;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void bind(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public int getState() {
        return state;
    }

    /** Download progress in percent. */
    public int getProgress() {
        return progress;
    }

    public void handleEvent(AdAction action) {
        if (action instanceof CloseAction) {
            closed = true;
            listeners.clear();
            DownloadManager.getInstance().unregister(downloadListener);
        } else if (action instanceof ClickAction) {
            // A click on the progress pauses a running download and resumes a paused one.
            if (state == STATE_DOWNLOADING) {
                setState(STATE_PAUSED, progress);
                if (taskId != null) {
                    DownloadTaskRegistry.Holder.INSTANCE.removeTask(taskId);
                    DownloadManager.getInstance().post(new DownloadEvent(new DownloadEvent.Builder(DownloadStatus.REMOVED, taskId)));
                }
            } else if (state == STATE_PAUSED || state == STATE_FAILED) {
                handleEvent(new ResumeDownloadAction(adInfo));
            }
        } else if (action instanceof DownloadAction) {
            download(((DownloadAction) action).adInfo);
        } else if (action instanceof ResumeDownloadAction) {
            download(((ResumeDownloadAction) action).adInfo);
        } else if (action instanceof InstallAction) {
            download(((InstallAction) action).adInfo);
        } else if (action instanceof OpenAppAction) {
            // An installed app opens; a cached APK is installed, once its download is whole.
            AdInfo target = ((OpenAppAction) action).adInfo;
            if (target != null && target.appInfo != null) {
                File apk = ApkDownloadTask.getApkFile(context, target);
                if (AppInstallUtils.isInstalled(context, target.appInfo.packageName) || !ApkDownloadTask.isWhole(apk, target)) {
                    download(target);
                } else {
                    new ApkInstaller(context, apk, target, adType).install();
                }
            }
        }
    }

    /**
     * The ad's app: opened when it is installed, else its APK downloaded (and then installed), the
     * download's events becoming this handler's state.
     */
    private void download(AdInfo ad) {
        AdInfo target = ad != null ? ad : adInfo;
        if (target == null) {
            return;
        }
        if (target.appInfo != null && AppInstallUtils.isInstalled(context, target.appInfo.packageName)) {
            AppInstallUtils.openApp(context, target.appInfo.packageName);
            return;
        }
        taskId = ApkDownloadTask.start(context, target, adType).taskId;
        // After the task's own listeners, so that a file that failed its check is gone by then.
        DownloadManager.getInstance().register(downloadListener);
    }

    private void onDownloadEvent(DownloadEvent event) {
        if (!event.taskId.equals(taskId)) {
            return;
        }
        switch (event.status) {
            case DownloadStatus.STARTED:
            case DownloadStatus.DOWNLOADING:
                setState(STATE_DOWNLOADING, event.progress);
                break;
            case DownloadStatus.COMPLETED:
                if (event.file != null && event.file.exists()) {
                    setState(STATE_DOWNLOADED, 100);
                }
                break;
            case DownloadStatus.FAILED:
                setState(STATE_FAILED, progress);
                break;
            case DownloadStatus.REMOVED:
                setState(STATE_PAUSED, progress);
                break;
            default:
                break;
        }
    }

    /** Moves to a state and tells the listeners: a download starts, progresses, ends or fails. */
    public void setState(int newState, int newProgress) {
        if (closed) {
            return;
        }
        int old = state;
        state = newState;
        progress = newProgress;
        for (Listener listener : listeners) {
            if (newState == STATE_DOWNLOADING && old != STATE_DOWNLOADING) {
                listener.onStarted();
            } else if (newState == STATE_DOWNLOADING) {
                listener.onProgress(newProgress);
            } else if (newState == STATE_DOWNLOADED) {
                listener.onFinished();
            } else if (newState == STATE_FAILED || newState == STATE_PAUSED) {
                listener.onFailed();
            }
        }
    }

    /** Hears the state of the ad's action. */
    public interface Listener {
        void onStarted();

        void onFailed();

        void onProgress(int progress);

        void onFinished();
    }

    /** A click on the download progress. */
    public static final class ClickAction extends AdAction {
    }

    /** Starts the download of the ad's app. */
    public static final class DownloadAction extends AdAction {
        public final AdInfo adInfo;

        public DownloadAction(AdInfo adInfo) {
            this.adInfo = adInfo;
        }
    }

    /** Resumes a paused or failed download. */
    public static final class ResumeDownloadAction extends AdAction {
        public final AdInfo adInfo;

        public ResumeDownloadAction(AdInfo adInfo) {
            this.adInfo = adInfo;
        }
    }

    /** Installs the downloaded app. */
    public static final class InstallAction extends AdAction {
        public final AdInfo adInfo;

        public InstallAction(AdInfo adInfo) {
            this.adInfo = adInfo;
        }
    }

    /** Opens the installed app, or installs its cached APK. */
    public static final class OpenAppAction extends AdAction {
        public final AdInfo adInfo;

        public OpenAppAction(AdInfo adInfo) {
            this.adInfo = adInfo;
        }
    }
}
