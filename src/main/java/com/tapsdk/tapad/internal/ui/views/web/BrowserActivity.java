/*
 * Shows an ad's landing page in an in-app WebView and reports what happens there to monitoring.
 * The activity is started with a bundle holding the ad info, the landing url and the caller's
 * process id. initFromBundle checks that bundle, loads the page with the ad's landing headers and
 * then calls setupWebView to attach the page callbacks. When the page starts a download,
 * onDownloadStart calls showBottomBar to build a bottom bar and banner controller once, then
 * either runs the install action on the shared AdActionHandler or fills the bottom download strip.
 * A listener registered on that handler refreshes the bar's download controller, and onDestroy
 * unregisters it and tears the WebView down.
 */
package com.tapsdk.tapad.internal.ui.views.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tapsdk.tapad.R;
import com.tapsdk.tapad.ActivityCallback;
import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.AdActionHelper;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.AppInstallUtils;
import com.tapsdk.tapad.BannerAdapter;
import com.tapsdk.tapad.BannerController;
import com.tapsdk.tapad.BottomBar;
import com.tapsdk.tapad.DensityUtils;
import com.tapsdk.tapad.DownloadController;
import com.tapsdk.tapad.DownloadParams;
import com.tapsdk.tapad.EventParamsBuilder;
import com.tapsdk.tapad.HeaderUtils;
import com.tapsdk.tapad.WindowSetups;
import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.ObservabilityManager;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field is public and mutable, and most of them are filled by initFromBundle or
 * showBottomBar rather than in onCreate. The one-shot flags and startTime are instance state, so a
 * recreated activity starts its timing and reporting again.
 */
public class BrowserActivity extends Activity {

    /**
     * The layout used here does not supply this view, so initFromBundle creates it and inserts it
     * next to bottomContainer. It is set back to null at the end of onDestroy.
     */
    public WebView webView = null;

    public ViewGroup bottomContainer = null;
    public ImageView backImage = null;
    public ImageView closeImage = null;
    public ProgressBar progressBar = null;

    /**
     * The spinner is placed over the WebView's parent container. It is shown when a page starts
     * and hidden when the page finishes or a main-frame error is reported.
     */
    public ProgressOverlay progressOverlay = null;

    public AdInfo adInfo = null;
    public String landingUrl = "";
    /**
     * A value of -1 means the bundle carried no id. initFromBundle only continues when this equals
     * the current process id.
     */
    public int callProcessId = -1;
    /**
     * Filled from the ad's landing header list and sent with the first load and with every http(s)
     * link followed in shouldOverrideUrlLoading. onDestroy sets it to null.
     */
    public HashMap<String, String> headers = new HashMap<>();
    public AdActionHandler.Listener listener;
    public AdActionHandler adActionHandler = null;
    @Nullable public BottomBar bottomBar = null;
    @Nullable public DownloadController downloadController = null;
    @Nullable public BannerController bannerController = null;
    public BottomDownloadingView bottomDownloadingView = null;

    /**
     * Set just before the page loads. It is the base for the load, error and exit durations.
     */
    public long startTime = 0;

    /**
     * Makes the load-time event fire only on the first onPageFinished, even though later
     * navigations finish pages too.
     */
    public boolean isOpenTimeReported = false;
    /**
     * Shared by the close button, the back button at the first page, and onDestroy, so whichever
     * comes first sends the single exit report.
     */
    public boolean isExitReported = false;
    /**
     * Written by onDownloadStart before it calls showBottomBar, which builds nothing while this is
     * still null.
     */
    public DownloadParams downloadParams = null;
    /**
     * Passed to bottomDownloadingView.bind so the strip can reach this activity through
     * getActivity().
     */
    public final BottomDownloadingHost downloadingHost = new BottomDownloadingHost(this);

    /** The page-file strip's way back to this screen. */
    public static final class BottomDownloadingHost implements BottomDownloadingView.DownloadingHost {
        public final BrowserActivity activity;

        public BottomDownloadingHost(BrowserActivity activity) {
            this.activity = activity;
        }

        public BrowserActivity getActivity() {
            return activity;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowSetups.WindowStyler.apply(this);
        setContentView(R.layout.tapad_activity_browser);

        initFromBundle(getIntent().getExtras());
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        WindowSetups.WindowStyler.apply(this);
        initFromBundle(savedInstanceState);
    }

    /**
     * Order matters here. It finds the views, makes sure a WebView exists and hides the bottom
     * bar, then reads and checks the bundle. It returns early and finishes if the bundle is null,
     * the process id does not match, or the url is empty, so nothing is loaded in those cases.
     * After that it applies headers, orientation and the handler listener, starts timing, shows
     * the spinner, loads the page and finally wires the WebView's callbacks.
     */
    public final void initFromBundle(Bundle bundle) {
        if (bundle == null) {
            finish();
            return;
        }

        bottomContainer = findViewById(R.id.bottom_container);
        backImage = findViewById(R.id.back_img);
        closeImage = findViewById(R.id.close_img);
        progressBar = findViewById(R.id.progress_bar);
        bottomDownloadingView = findViewById(R.id.else_download_banner);

        // 如果 XML 里没有 WebView，则程序化补一个进全屏容器
        if (this.webView == null && this.bottomContainer != null) {
            ViewParent containerParent = bottomContainer.getParent();
            if (containerParent instanceof ViewGroup) {
                ViewGroup fullScreen = (ViewGroup) containerParent;

                // Built with the application context rather than the activity, and sized to fill
                // its parent.
                WebView newWebView = new WebView(getApplicationContext());
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);

                // 尽量放到 bottomContainer 之前叠加，保证在底栏下方
                int index = fullScreen.indexOfChild(this.bottomContainer);
                // If bottomContainer is not found among the children, indexOfChild returns -1. The
                // WebView then goes to index 0, beneath every other child.
                if (index < 0) index = 0;
                fullScreen.addView(newWebView, index, layoutParams);

                this.webView = newWebView;
            }
        }

        if (bottomContainer != null) {
            // The bar stays hidden until a download starts or the spinner is tapped, since both
            // onDownloadStart and onProgressClicked make it visible.
            bottomContainer.setVisibility(View.GONE);
        }

        Parcelable data = bundle.getParcelable("data");
        // A parcel of any other type leaves adInfo null. The page still loads, but no headers,
        // orientation, listener or reports come from the ad.
        if (data instanceof AdInfo) {
            adInfo = (AdInfo) data;
        }
        String url = bundle.getString("landing_url", "");
        callProcessId = bundle.getInt("call_process_id", -1);

        // For example, if the bundle says 1234 but this activity runs in process 5678, it finishes
        // at once. A missing id (-1) is rejected the same way.
        if (-1 == callProcessId || android.os.Process.myPid() != callProcessId) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Both fields start equal. The error callbacks only report while they are still equal,
        // which means while the app itself has not moved away from the landing url.
        currentUrl = url;
        landingUrl = url;

        if (null != adInfo) {
            List<DynamicHeader> landingHeaders = adInfo.getLandingHeaderListWrapper();
            headers.putAll(HeaderUtils.toHeaderMap(landingHeaders));

            //设置横竖屏
            int innerWebViewScreenOrientation = adInfo.getInnerWebViewScreenOrientation();
            // The mapping is 0 for sensor-driven rotation, 1 for portrait, and any other value,
            // such as 2 or -1, for landscape.
            if (innerWebViewScreenOrientation == 0) {
                //自适应 0
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            } else if (innerWebViewScreenOrientation == 1) {
                //竖屏 1
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                //横屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // The handler comes from a static weak-style Reference and may be missing or already
            // cleared. Without it, no listener is registered and the direct-install path in
            // onDownloadStart is skipped.
            Reference<AdActionHandler> handlerRef = AdActionHelper.handlerRef;
            if (handlerRef != null) {
                this.adActionHandler = handlerRef.get();
            }

            if (adActionHandler != null) {
                // Every callback ends by asking the download controller to refresh. onProgress
                // also mirrors the percentage on the top progress bar, and onFinished forces it to
                // 100.
                this.listener = new AdActionHandler.Listener() {
                    @Override
                    public void onStarted() {
                        notifyDownloadController();
                    }

                    @Override
                    public void onFailed() {
                        notifyDownloadController();
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (progressBar != null) {
                            progressBar.setProgress(progress);
                        }
                        notifyDownloadController();
                    }

                    @Override
                    public void onFinished() {
                        if (progressBar != null) {
                            progressBar.setProgress(100);
                        }
                        notifyDownloadController();
                    }
                };
                if (!adActionHandler.listeners.contains(listener)) {
                    adActionHandler.listeners.add(listener);
                }
            }
        }

        // 开始计时
        startTime = System.currentTimeMillis();
        // Tracking failures are caught and dropped so they cannot stop the page from loading.
        if (null != adInfo) {
            try {
                String requestId = null != adInfo.trackBackData ? adInfo.trackBackData.requestId : null;
                // 埋点上报
                ObservabilityManager.getInstance().trackLandingPageStart(requestId, adInfo.trackId, url);
            } catch (Throwable ignore) {

            }
        }

        View view = webView;
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // The overlay is created once, on the WebView's parent. If its spinner was
                // removed, show() builds it again, and it is then made visible for the first load.
                if (progressOverlay == null) {
                    progressOverlay = new ProgressOverlay(this, parent);
                    progressOverlay.show();
                }
                ProgressOverlay overlay = progressOverlay;
                if (overlay.progressBar == null) {
                    overlay.show();
                }

                if (overlay.progressBar != null) {
                    overlay.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        // The headers travel with the first request. Links the page follows get them again through
        // shouldOverrideUrlLoading.
        webView.loadUrl(landingUrl, headers);

        // While dragging, the bottom bar is pushed down by the largest vertical distance seen
        // since the finger went down. For example, touching down at y=500 and moving to 420 gives
        // 80. Moving back to 470 keeps 80 because only the maximum is kept. Lifting the finger
        // resets it to 0. The event is still passed to the WebView's own onTouchEvent, so
        // scrolling keeps working.
        webView.setOnTouchListener(new View.OnTouchListener() {
            public float startY;
            public float maxTranslationY;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaY = startY - event.getY();
                        maxTranslationY = Math.max(maxTranslationY, Math.abs(deltaY));

                        if (null != bottomContainer) {
                            bottomContainer.setTranslationY(maxTranslationY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        maxTranslationY = 0;
                        if (null != bottomContainer) {
                            bottomContainer.setTranslationY(maxTranslationY);
                        }
                        break;
                }

                return view.onTouchEvent(event);
            }
        });

        // Needs backImage and closeImage from the layout, because it attaches click handlers to
        // them directly.
        setupWebView();
    }

    /**
     * Reports the exit before finish(). The later onDestroy call to reportLandingExit is then
     * ignored by the flag.
     */
    private void onCloseClicked(View view) {
        reportLandingExit();
        finish();
    }

    /**
     * Steps back through the WebView's history first. Only at the first page does it report the
     * exit and close.
     */
    private void onBackClicked(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            reportLandingExit();

            finish();
        }
    }

    /**
     * The main-frame url the app last loaded itself. Error reporting is limited to the case where
     * this still equals landingUrl.
     */
    public String currentUrl;

    /**
     * Attaches the button handlers, the page client that drives the spinner and the reporting, the
     * download listener and the WebView settings. It is called once at the end of initFromBundle.
     */
    public final void setupWebView() {

        backImage.setOnClickListener(this::onBackClicked);
        closeImage.setOnClickListener(this::onCloseClicked);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ProgressOverlay overlay = progressOverlay;
                if (overlay != null) {
                    if (overlay.progressBar == null) overlay.show();
                    if (overlay.progressBar != null) overlay.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressOverlay overlay = progressOverlay;
                if (overlay != null) {
                    if (overlay.progressBar != null) overlay.progressBar.setVisibility(View.GONE);
                }

                if (isOpenTimeReported) {
                    return;
                }
                isOpenTimeReported = true;

                if (null != adInfo) {
                    try {
                        String requestId = null != adInfo.trackBackData ? adInfo.trackBackData.requestId : null;
                        long loadDuration = Math.max(0L, System.currentTimeMillis() - startTime);
                        // 埋点上报
                        ObservabilityManager manager = ObservabilityManager.getInstance();
                        if (manager.enabled) {
                            try {
                                manager.trackEvent("e0fa6c06",
                                        new EventParamsBuilder().put(requestId, "request_id").put(adInfo.trackId, "track_id").put(landingUrl, "landing_url")
                                                .put(loadDuration, "load_duration").putAll(null).build());
                            } catch (Exception e) {
                                TapADLogger.e("ObservabilityManager: Error tracking landing_page_loaded", e);
                            }
                        }
                    } catch (Throwable ignore) {}
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors are ignored for the page's own resources (images, scripts) and once the
                // user has navigated away from the landing page.
                if (!request.isForMainFrame() || !currentUrl.equals(landingUrl)) {
                    // 需要针对 目标页 异常状况 进行监测上报
                    return;
                }
                //根据创意中落地页地址对比,若两者一致,则进行监测上报处理
                Map<String, String> extraParams = new HashMap<>();
                extraParams.put("code", String.valueOf(error.getErrorCode()));
                extraParams.put("msg", error.getDescription().toString());
                if (null != adInfo) {
                    MonitorReporter.report(adInfo.innerH5OpenFailedMonitorUrls, extraParams);
                    try {
                        String requestId = null != adInfo.trackBackData ? adInfo.trackBackData.requestId : null;
                        ObservabilityManager.getInstance().reportLandingDuration(System.currentTimeMillis() - startTime, requestId, adInfo.trackId, landingUrl);
                    } catch (Throwable ignore) {}
                }
                super.onReceivedError(view, request, error);
                ProgressOverlay overlay = progressOverlay;
                if (overlay != null && overlay.progressBar != null) overlay.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (!request.isForMainFrame() || !currentUrl.equals(landingUrl)) {
                    // 需要针对 目标页 异常状况 进行监测上报
                    return;
                }
                //根据创意中落地页地址对比,若两者一致,则进行监测上报处理
                Map<String, String> extraParams = new HashMap<>();
                extraParams.put("code", String.valueOf(errorResponse.getStatusCode()));
                extraParams.put("msg", errorResponse.getReasonPhrase());

                // 打开目标页失败  监控上报
                if (null != adInfo) {
                    MonitorReporter.report(adInfo.innerH5OpenFailedMonitorUrls, extraParams);
                    try {
                        String requestId = null != adInfo.trackBackData ? adInfo.trackBackData.requestId : null;
                        // 埋点上报
                        ObservabilityManager.getInstance().reportLandingDuration(System.currentTimeMillis() - startTime,requestId,adInfo.trackId,landingUrl);
                    } catch (Throwable ignore) {}
                }
                ProgressOverlay overlay = progressOverlay;
                if (overlay != null && overlay.progressBar != null) overlay.progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                if (!currentUrl.equals(landingUrl)) {
                    // 需要针对 目标页 异常状况 进行监测上报
                    return;
                }
                //根据创意中落地页地址对比,若两者一致,则进行监测上报处理
                Map<String, String> extraParams = new HashMap<>();
                extraParams.put("code", String.valueOf(error.getPrimaryError()));
                extraParams.put("msg", (error.toString()));

                // 打开目标页失败  监控上报
                if (null != adInfo) {
                    MonitorReporter.report(adInfo.innerH5OpenFailedMonitorUrls, extraParams);
                    try {
                        String requestId = null != adInfo.trackBackData ? adInfo.trackBackData.requestId : null;
                        // 埋点上报
                        ObservabilityManager.getInstance().reportLandingDuration(System.currentTimeMillis() - startTime,requestId,adInfo.trackId,landingUrl);
                    } catch (Throwable ignore) {}
                }
                super.onReceivedSslError(view, handler, error);
                ProgressOverlay overlay = progressOverlay;
                if (overlay != null && overlay.progressBar != null) overlay.progressBar.setVisibility(View.GONE);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme other than http or https is handed to the system as an ACTION_VIEW
                // intent. If no app can take it, startActivity throws and the exception is caught.
                // Either way, true is returned, so the WebView never tries to load such a url
                // itself.
                if (!(url.startsWith("https://") || url.startsWith("http://"))) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        // Sends a report only for urls with the prefix checked inside
                        // countWeixinSuccess.
                        countWeixinSuccess(url);
                    } catch (Exception e) {
                        countWeixinFailed(url);

                    }
                    return true;
                }

                // currentUrl is updated before the load so error callbacks for this page compare
                // against it. The load also carries the landing headers, and true keeps the
                // WebView from loading the link a second time.
                currentUrl = url;
                view.loadUrl(url, headers);
                return true;
            }
        });
        // Any download the page starts is sent to onDownloadStart instead of being handled by the
        // WebView.
        webView.setDownloadListener(this::onDownloadStart);
        WebSettings settings = this.webView.getSettings();
        // JavaScript, DOM storage and automatically opened windows are allowed, file access is
        // turned off, and mixed content follows the compatibility mode. Any JavaScript interfaces
        // registered under the two names below are removed.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        View loadingView = progressBar;
        if (loadingView != null) {
            // Tapping the progress bar hides it and shows the bottom bar, via onProgressClicked.
            loadingView.setOnClickListener(this::onProgressClicked);
        }
    }

    // 离开落地页时上报停留时长，只上报一次
    public final void reportLandingExit() {
        // The duration uses the same clamp as the load event, so a negative clock difference is
        // reported as 0.
        if (isExitReported) {
            return;
        }
        isExitReported = true;

        if (null != adInfo) {
            try {
                String requestId = null != adInfo.trackBackData ? adInfo.trackBackData.requestId : null;
                long duration = Math.max(0L, System.currentTimeMillis() - startTime);
                ObservabilityManager.getInstance().reportLandingDuration(duration, requestId, adInfo.trackId, landingUrl);
            } catch (Throwable ignore) {}
        }
    }

    /**
     * Assumes progressBar and bottomContainer are still set, which only holds before onDestroy.
     */
    private void onProgressClicked(View view) {
        progressBar.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        WebView currentWebView = webView;
        if (currentWebView != null) {
            try {
                currentWebView.onPause();
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        WebView currentWebView = webView;
        if (currentWebView != null) {
            try {
                currentWebView.onResume();
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public final void onDestroy() {
        reportLandingExit();
        WebView currentWebView = webView;
        if (currentWebView != null) {
            try {
                currentWebView.clearFocus();
            } catch (Throwable ignore) {
            }
            try {
                webView.stopLoading();
            } catch (Throwable ignore) {
            }
            try {
                webView.onPause();
            } catch (Throwable ignore) {
            }
            try {
                webView.setOnTouchListener(null);
            } catch (Throwable ignore) {
            }
            try {
                webView.removeAllViews();
            } catch (Throwable ignore) {
            }
            try {
                webView.destroyDrawingCache();
            } catch (Throwable ignore) {
            }
            try {
                webView.getSettings().setJavaScriptEnabled(false);
            } catch (Throwable ignore) {
            }
            try {
                webView.setWebChromeClient(null);
            } catch (Throwable ignore) {
            }
            try {
                webView.setWebViewClient(null);
            } catch (Throwable ignore) {
            }
            try {
                webView.setDownloadListener(null);
            } catch (Throwable ignore) {
            }
            try {
                webView.clearHistory();
            } catch (Throwable ignore) {
            }
            try {
                webView.clearCache(true);
            } catch (Throwable ignore) {
            }
            try {
                webView.clearFormData();
            } catch (Throwable ignore) {
            }
            try {
                webView.clearSslPreferences();
            } catch (Throwable ignore) {
            }
            try {
                webView.removeJavascriptInterface("accessibility");
            } catch (Throwable ignore) {
            }
            try {
                webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable ignore) {
            }
            try {
                // Each teardown step has its own try block, so one failing call does not skip the
                // steps after it.
                currentWebView.loadUrl("about:blank");
            } catch (Throwable ignore) {
            }

            // The WebView is detached from its parent before destroy() is called on it.
            ViewParent parent = currentWebView.getParent();
            if (parent instanceof ViewGroup) {
                try {
                    ((ViewGroup) parent).removeView(currentWebView);
                } catch (Throwable ignore) {
                }
            }
            try {
                currentWebView.setBackground(null);
            } catch (Throwable ignore) {
            }
            try {
                currentWebView.destroy();
            } catch (Throwable ignore) {
            }
            webView = null;
        }
        ProgressOverlay overlay = progressOverlay;
        if (overlay != null) {
            if (overlay.progressBar != null) {
                // Removes the spinner from the container it was added to in show().
                overlay.container.removeView(overlay.progressBar);
                overlay.progressBar = null;
            }
            progressOverlay = null;
        }

        AdActionHandler handler = adActionHandler;
        if (handler != null && listener != null) {
            try {
                // Takes this activity's listener off the shared handler, so later download events
                // no longer call into a destroyed activity.
                handler.listeners.remove(listener);
            } catch (Throwable ignore) {
            }
            listener = null;
        }
        Reference<AdActionHandler> handlerRef = AdActionHelper.handlerRef;
        if (handlerRef != null) {
            // Clears the static reference itself, not just this activity's copy. Any later reader
            // of AdActionHelper.handlerRef gets null from it.
            handlerRef.clear();
        }
        try {
            if (bottomContainer != null) {
                bottomContainer.setOnClickListener(null);
                bottomContainer.removeAllViews();
            }
        } catch (Throwable ignore) {
        }
        bottomContainer = null;
        backImage = null;
        closeImage = null;
        progressBar = null;

        // 释放 BottomBar/下载控制器
        downloadController = null;
        bottomBar = null;
        if (bannerController != null) {
            // Only the banner controller gets an explicit release call. The download controller
            // and bottom bar are simply dropped.
            bannerController.release();
        }
        bannerController = null;

        bottomDownloadingView = null;

        try {
            if (headers != null) {
                headers.clear();
            }
        } catch (Throwable ignore) {
        }
        headers = null;

        super.onDestroy();
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("data", adInfo);
        outState.putString("landing_url", landingUrl);
        outState.putInt("call_process_id", callProcessId);
        super.onSaveInstanceState(outState);
    }


    /**
     * Reports only when the url has the checked prefix, adInfo exists and its deep-link monitor
     * list is not empty. The report sends open_mode "2" together with the ad's deep-link monitor
     * headers.
     */
    private void countWeixinSuccess(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("weixin")) {
                if (null != adInfo) {

                    List<String> interactionMonitorUrls = adInfo.openDeeplinkMonitorUrls;
                    if (null != interactionMonitorUrls && interactionMonitorUrls.size() > 0) {
                        HashMap<String, String> queryParams = new HashMap<>();
                        queryParams.put("open_mode", String.valueOf(2));

                        MonitorReporter.report(interactionMonitorUrls, queryParams,
                                adInfo.getOpenDeepLinkMonitorHeaderListWrapper());
                    }
                }
            }
        }
    }

    private void countWeixinFailed(String url) {
        if (!TextUtils.isEmpty(url)) {
            url.startsWith("weixin");
        }
    }


    /**
     * First it reports the download to the inner-browser monitor urls with a timestamp, the url
     * and interaction_type "1". It then builds the bottom bar, resets the bar's drag offset, and
     * either runs the install path or binds the download strip.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

        if (null != adInfo && !adInfo.innerBrowserMonitorUrls.isEmpty()) {
            HashMap<String, String> extraParamsMap = new HashMap<>();
            extraParamsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
            extraParamsMap.put("inner_browser_action_url", url);
            extraParamsMap.put("interaction_type", String.valueOf(1));
            MonitorReporter.report(adInfo.innerBrowserMonitorUrls, extraParamsMap);
        }


        DownloadParams params = new DownloadParams(url, contentDisposition, mimeType, contentLength);

        // For example, innerWebViewIsSelf 1 with a handler present hides the strip, because the
        // bottom bar takes over. A value of 0, or a missing handler, shows the strip.
        boolean shouldShowDirectConfirm = adInfo != null && adInfo.getInnerWebViewIsSelf() == 1 && adActionHandler != null;

        if (shouldShowDirectConfirm) {
            this.bottomDownloadingView.setVisibility(View.GONE);
        } else {
            this.bottomDownloadingView.setVisibility(View.VISIBLE);
        }

        this.downloadParams = params;

        // 首次展示 BottomBar：一次性创建并持有 controller
        showBottomBar();

        bottomContainer.setVisibility(View.VISIBLE);
        // 下载开始时重置拖拽位移
        bottomContainer.setTranslationY(0);

        // 1. 底栏与下载控制器已就绪时，直接处理并返回
        if (bottomBar != null && downloadController != null && adActionHandler != null) {
            // The direct path needs the bar, its controller, the handler and the ad's button
            // interaction info all present. If any is missing, it falls through to the strip.
            if (adInfo != null && adInfo.btnInteractionInfo != null) {
                notifyDownloadController();

                boolean shouldDirectDownload = true;
                // Unless it is downloading, an app found installed by appInfo.packageName is
                // launched instead of performing the install action.
                if (adActionHandler.getState() != AdActionHandler.STATE_DOWNLOADING) {
                    if (adInfo.appInfo != null &&
                            !TextUtils.isEmpty(adInfo.appInfo.packageName) &&
                            AppInstallUtils.isAppInstalled(this, adInfo.appInfo.packageName)) {
                        shouldDirectDownload = false;
                        // 直接调起已安装应用
                        AppInstallUtils.launchApp(this, adInfo.appInfo.packageName);
                    }
                }
                // A new InstallAction is sent whenever the app was not launched above. That covers
                // an ongoing download, a missing package name, or an app that is not installed.
                if (shouldDirectDownload) {
                    adActionHandler.handleEvent(new AdActionHandler.InstallAction(adInfo));
                }

                // Returning here skips binding the download strip.
                return;
            }
        }

        // 2. 仅显示底部下载信息
        if (bottomDownloadingView.getVisibility() == View.VISIBLE) {
            // Binds only when the strip was made visible above. A null adInfo binds with an empty
            // monitor list.
            bottomDownloadingView.bind(params,
                    adInfo == null ? Collections.emptyList() : adInfo.innerBrowserMonitorUrls,
                    downloadingHost);
        }
    }

    /**
     * Always makes the container visible, but builds the bar at most once. It needs
     * downloadParams, the container and adInfo, and returns without building if any is missing.
     * This is why onDownloadStart sets downloadParams before calling it.
     */
    public final void showBottomBar() {
        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.VISIBLE);
        }

        // 已经存在则直接返回
        if (bottomBar != null) return;

        // 校验参数
        if (downloadParams == null || bottomContainer == null) return;
        if (adInfo == null || bottomBar != null) return;
        // 创建 BannerController，使其持有 adActionHandler
        if (adActionHandler != null) {
            this.bannerController = new BannerController(this, adActionHandler, adInfo);
        } else {
            BannerController controller = new BannerController(this, adInfo);
            this.bannerController = controller;
            AdActionHandler existingHandler = controller.actionHandler;
            if (existingHandler != null) {
                controller.attachHandler(existingHandler);
            } else {
                // 没有外部传入的 handler 时，用可用的 Context 自行创建
                Context context = controller.contextRef.get();
                if (context == null) {
                    context = controller.context;
                }
                if (context != null) {
                    if (controller.actionListener == null) {
                        controller.actionListener = new BannerController.HandlerListener(controller);
                    }
                    controller.actionHandler = new AdActionHandler(context, controller.actionListener, controller.adInfo, AdType.Banner);
                    controller.ownsHandler = true;
                }
            }
        }

        BottomBar.Builder builder = new BottomBar.Builder(this, adInfo);
        // The banner controller observes the bar through an adapter, and bar callbacks come back
        // to this activity through ActivityCallback.
        builder.observer = bannerController != null ? new BannerAdapter(bannerController) : null;
        builder.callback = new ActivityCallback(this);
        BottomBar bottomBar = new BottomBar(builder);
        this.bottomBar = bottomBar;
        // The banner view is created lazily, only if the builder did not already produce one.
        if (bottomBar.bannerView == null) {
            bottomBar.bannerView = bottomBar.createView();
        }
        RelativeLayout bannerView = bottomBar.bannerView;
        // The bar's download controller is shared with the banner controller, so both refresh the
        // same object.
        this.downloadController = this.bottomBar.downloadController;
        if (this.downloadController != null && this.bannerController != null) {
            this.bannerController.downloadController = this.downloadController;
        }
        // Added to the container at full width, with its own content height.
        bottomContainer.addView(bannerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
    }

    /**
     * Called by the handler listener and by onDownloadStart. It does nothing until showBottomBar
     * has set the download controller.
     */
    public final void notifyDownloadController() {
        if (downloadController != null) {
            downloadController.refreshState();
        }
    }

    /**
     * 页面加载时居中显示在容器上的进度条。
     */
    public static final class ProgressOverlay {
        public final Context context;
        public final ViewGroup container;
        /**
         * Computed once with DensityUtils.dpToPx(40) and used as both the width and the height.
         */
        public final int size;      // 进度条尺寸（像素）
        public final int color;     // 进度条颜色
        public ProgressBar progressBar;

        public ProgressOverlay(Context context, ViewGroup container) {
            this.context = context;
            this.container = container;
            this.size = DensityUtils.dpToPx(40);
            // A fully opaque ARGB colour applied to the spinner's drawable.
            this.color = 0xFFBBBBBB;
        }

        /**
         * Does nothing while a spinner exists. onDestroy sets progressBar to null after removing
         * it, which is what allows a rebuild. The drawable is mutated before tinting so the colour
         * filter applies only to this spinner's own drawable state. The spinner is centred in the
         * container and brought to the front so it draws above the WebView.
         */
        public final void show() {
            if (progressBar != null) return;

            ProgressBar spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
            spinner.setIndeterminate(true);

            try {
                spinner.getIndeterminateDrawable().mutate()
                        .setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } catch (Throwable ignore) {
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
            container.addView(spinner, layoutParams);
            spinner.bringToFront();
            progressBar = spinner;
        }
    }
}
