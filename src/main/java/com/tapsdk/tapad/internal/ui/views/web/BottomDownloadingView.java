/*
 * A bottom bar in BrowserActivity that runs and shows one download. bind fills in the file name
 * and size, wires the close and state buttons, and starts the download right away. It starts it
 * through DownloadHelper, using the shared DownloadEngine and this view's downloadCallback. The
 * callback copies progress into both this bar and the activity's top progress bar, at most once
 * every 500 ms. On completion it hides this bar, shows the top bar at 100 and passes the file to
 * DownloadedFileHandler. The host is always cast to BrowserActivity.BottomDownloadingHost.
 */
package com.tapsdk.tapad.internal.ui.views.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tapsdk.tapad.DownloadCallback;
import com.tapsdk.tapad.DownloadEngine;
import com.tapsdk.tapad.DownloadHelper;
import com.tapsdk.tapad.DownloadParams;
import com.tapsdk.tapad.DownloadedFileHandler;
import com.tapsdk.tapad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BottomDownloadingView extends LinearLayout {


    public ProgressBar progressBar;
    public ImageView closeIcon;
    public TextView fileNameText;
    public TextView fileSizeText;
    public ImageView stateIcon;

    /**
     * Stays null until bind starts a download. While it is null, clicks on the state icon do
     * nothing.
     */
    public String downloadTaskId = null;
    public DownloadParams downloadInfo;

    /**
     * Tracking URLs handed to DownloadedFileHandler once the download completes.
     */
    public List<String> trackUrls = new ArrayList<>();
    public DownloadingHost host = null;

    public BottomDownloadingView(Context context) {
        super(context);
        initViews();
    }

    public BottomDownloadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomDownloadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public BottomDownloadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
    
    //region - initializer -
    public final void initViews() {
        // The layout is inflated into this LinearLayout, so the later lookups find its children.
        View root = View.inflate(getContext(), R.layout.tapad_webview_bottom_downloading, this);
        progressBar = root.findViewById(R.id.download_progress);
        closeIcon = findViewById(R.id.download_close_icon);
        fileNameText = findViewById(R.id.download_file_name_text);
        fileSizeText = findViewById(R.id.download_file_size_text);
        stateIcon = findViewById(R.id.download_state_icon);
    }

    /**
     * Hides the activity's bottom bar and shows its top progress bar again. The download itself is
     * not stopped here.
     */
    public static void onCloseClicked(DownloadingHost host, View view) {
        BrowserActivity activity = ((BrowserActivity.BottomDownloadingHost) host).getActivity();
        View downloadingView = activity.bottomDownloadingView;
        if (downloadingView != null) {
            downloadingView.setVisibility(View.GONE);
        }
        // 返回显示
        View topProgressBar = activity.progressBar;
        if (topProgressBar != null) {
            topProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the download. A running task is paused and shows the pause icon. Otherwise
     * startDownload runs again, its new task id replaces the old one, and the downloading icon is
     * shown.
     */
    private void onStateClicked(DownloadingHost host, View view) {
        if (downloadTaskId != null) {
            boolean downloading = DownloadHelper.isDownloading(getContext(), downloadTaskId);
            if (downloading) {
                DownloadHelper.pauseDownload(getContext(), downloadTaskId);
                stateIcon.setImageResource(R.drawable.tapad_webview_downloading_pause_icon);
            } else {
                Context applicationContext = getContext().getApplicationContext();
                // The shared engine is created lazily with double-checked locking. It is built
                // from the application context, so it does not hold this view's Activity.
                if (DownloadEngine.instance == null) {
                    synchronized (DownloadEngine.class) {
                        if (DownloadEngine.instance == null) {
                            DownloadEngine.instance = new DownloadEngine(applicationContext);
                        }
                    }
                }
                downloadTaskId = DownloadHelper.startDownload(getContext(), downloadInfo, DownloadEngine.instance, downloadCallback);
                stateIcon.setImageResource(R.drawable.tapad_webview_downloading_icon);
            }
        }
    }

    /**
     * Stores the download, tracking URLs and host, then updates the text and listeners. It starts
     * the download at once, so calling it again starts another task.
     */
    public final void bind(DownloadParams downloadInfo, List<String> trackUrls, BrowserActivity.BottomDownloadingHost host) {
        this.trackUrls = trackUrls;
        this.downloadInfo = downloadInfo;
        this.host = host;
        // 更新文件名
        if (fileNameText != null) {
            fileNameText.setText(downloadInfo.fileName);
        }
        // 更新大小
        if (fileSizeText != null) {
            // 计算 MB
            double sizeInMB = downloadInfo.contentLength / 1024.0 / 1024.0;
            // Size is shown in MB with two decimals. For example, a contentLength of 5242880 gives
            // 5.00MB. A fixed locale keeps the output the same on every device.
            String sizeText = String.format(Locale.CHINA, "%.2f", sizeInMB) + "MB";
            fileSizeText.setText(sizeText);
        }

        // close click
        if (closeIcon != null) {
            closeIcon.setOnClickListener(v -> onCloseClicked(host, v));
        }

        // start icon
        if (stateIcon != null) {
            stateIcon.setOnClickListener(v -> onStateClicked(host, v));
        }

        Context applicationContext = getContext().getApplicationContext();
        if (DownloadEngine.instance == null) {
            synchronized (DownloadEngine.class) {
                if (DownloadEngine.instance == null) {
                    DownloadEngine.instance = new DownloadEngine(applicationContext);
                }
            }
        }
        // The returned id is kept so that the state icon can later pause or restart this task.
        downloadTaskId = DownloadHelper.startDownload(getContext(), this.downloadInfo, DownloadEngine.instance, downloadCallback);
    }

    public final DownloadCallback downloadCallback = new DownloadCallback() {
        // Set when the callback is created. Progress events in the first 500 ms after that are
        // dropped.
        long lastUpdateTime = System.currentTimeMillis();


        @Override
        public void onCancel() {
            setVisibility(View.GONE);
        }

        @Override
        public void onProgress(int progress) {
            long now = System.currentTimeMillis();
            // Updates closer than 500 ms apart are dropped. For example, events at 600 ms and 900
            // ms after creation show only the first one, and the next shown would be at 1100 ms or
            // later.
            if (now - lastUpdateTime < 500) {
                return;
            }
            lastUpdateTime = now;
            if (progressBar == null) {
                return;
            }
            // Posting through the progress bar applies the value on the UI thread.
            progressBar.post(() -> {
                setProgress(progress);
            });
        }

        @Override
        public void onComplete(File file) {
            // The host's activity is read again here. Its bars may be missing, so each one is
            // checked for null.
            if (host != null) {
                BrowserActivity activity = ((BrowserActivity.BottomDownloadingHost) host).getActivity();
                View downloadingView = activity.bottomDownloadingView;
                if (downloadingView != null) {
                    downloadingView.setVisibility(View.GONE);
                }
                View topProgressBar = activity.progressBar;
                if (topProgressBar != null) {
                    topProgressBar.setVisibility(View.VISIBLE);
                    activity.progressBar.setProgress(100);
                }
            }
            // 进一步处理下载的 file
            if (progressBar != null) {
                progressBar.setProgress(100);
            }
            // An empty URL is passed when no download info is bound.
            DownloadedFileHandler.handle(downloadInfo != null ? downloadInfo.url : "",
                    file,
                    trackUrls,
                    downloadInfo,
                    getContext());
        }

        @Override
        public void onPaused() {}

        @Override
        public void onStart() {
            // nothing to do
        }

        // The same value goes to this bar and, when a host is bound, to the activity's top bar.
        private void setProgress(int progress) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }

            if (host != null) {
                ProgressBar topProgressBar = ((BrowserActivity.BottomDownloadingHost) host).getActivity().progressBar;
                if (topProgressBar != null) {
                    topProgressBar.setProgress(progress);
                }
            }
        }
    };

    /**
     * Marker type with no methods. The code here expects a BrowserActivity.BottomDownloadingHost.
     */
    public interface DownloadingHost { }
}
