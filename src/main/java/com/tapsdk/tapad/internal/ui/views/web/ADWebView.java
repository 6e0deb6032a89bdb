/*
 * A WebView for ad pages. The constructor installs a chrome client and a web client that pass page
 * progress, titles, in-place loads and main-frame failures to the owner's WebViewClientDelegate.
 * They also report page start, finish and errors to an optional WebViewEventTracker. Navigations
 * and downloads send click-monitoring reports to monitorUrls when that list is not empty. Links
 * that are not http(s) go to other apps through intents, while http(s) links load in this view.
 * Downloads open a DownloadDialog that carries the monitor URLs, the tracker's requestId and
 * trackId. setWebViewClientDelegate must be called before any page loads, because the callbacks
 * call the delegate without a null check.
 */
package com.tapsdk.tapad.internal.ui.views.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tapsdk.tapad.ActivityUtil;
import com.tapsdk.tapad.DownloadDialog;
import com.tapsdk.tapad.DownloadParams;
import com.tapsdk.tapad.ErrorCode;
import com.tapsdk.tapad.ErrorReporter;
import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.ObservabilityManager;
import com.tapsdk.tapad.UrlUtil;
import com.tapsdk.tapad.WebViewEventTracker;
import com.tapsdk.tapad.log.TapADLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ADWebView extends WebView {

    /**
     * Optional tracker. Every callback that uses it checks for null first, and handleDownload
     * takes its requestId from it when it is present.
     */
    public WebViewEventTracker eventTracker;

    /**
     * Receives the page-loaded, title, URL-loading and load-failed callbacks. It must be set
     * before the first load, because those callbacks dereference it directly.
     */
    public WebViewClientDelegate webViewClientDelegate;
    /**
     * Click-monitoring endpoints. While the list is empty, no monitor report is sent.
     * setMonitorUrls replaces the contents of the same list object.
     */
    public final ArrayList<String> monitorUrls = new ArrayList<>();
    /**
     * Passed to DownloadDialog together with the monitor URLs.
     */
    public String trackId = "";

    public ADWebView(Context context) {
        this(context, null);
    }

    public ADWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Only full progress counts as a page load. Intermediate values, such as 70, are
                // not forwarded.
                if (newProgress == 100) {
                    webViewClientDelegate.onPageLoaded();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // The title is forwarded only when the current URL does not contain it. A title
                // that is just the address, or part of it, is therefore not passed on.
                if (!getUrl().contains(title)) {
                    webViewClientDelegate.onTitleReceived(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });

        // Page start, finish and error events go to the tracker. URL handling decides between
        // loading in place and launching another app.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                
                // Track webview page start
                if (eventTracker != null) {
                    eventTracker.trackPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                
                // Track webview page finish
                if (eventTracker != null) {
                    try {
                        // The duration runs from the tracker's startTime to now. For example, a
                        // startTime 1500 ms ago gives a load_duration of 1500.
                        long loadDuration = System.currentTimeMillis() - eventTracker.startTime;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("request_id", eventTracker.requestId);
                        params.put("track_id", eventTracker.trackId);
                        params.put("ad_type", eventTracker.adType);
                        params.put("page_url", url);
                        params.put("load_duration", loadDuration);
                        // Any exception while building or sending this event is logged and
                        // swallowed, so page handling continues.
                        ObservabilityManager.getInstance().trackEvent("ba1ac2ea", params);
                    } catch (Exception e) {
                        TapADLogger.e("H5MraidEventTracker: Error tracking webview_page_finished", e);
                    }
                }
            }

            // This older overload reports the raw description, code and URL to the tracker, and it
            // never notifies the delegate.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Track webview error
                if (eventTracker != null) {
                    eventTracker.trackError(description, errorCode, failingUrl);
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Defaults are used when error or request is null. The tracker then always gets
                // values: empty text and Integer.MIN_VALUE as the code.
                String safeDescription = "";
                String safeFailingUrl = "";
                int errorCode = Integer.MIN_VALUE;

                if (error != null) {
                    errorCode = error.getErrorCode();
                    safeDescription = String.valueOf(error.getDescription());
                }
                if (request != null) {
                    safeFailingUrl = String.valueOf(request.getUrl());
                }
                
                // Track webview error
                if (eventTracker != null) {
                    eventTracker.trackError(safeDescription, errorCode, safeFailingUrl);
                }

                // Errors on subresources are only tracked. A main-frame error also clears the page
                // and tells the delegate.
                if (request == null || !request.isForMainFrame()) return;

                // Clear the page
                view.loadUrl("about:blank");

                // Delegate to the owner of the ADWebView that the load of the URL failed
                Uri uri = request.getUrl();
                webViewClientDelegate.onLoadFailed(uri != null ? uri.toString() : null);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Every HTTP error is tracked, but only a main-frame one is passed to onLoadFailed,
                // as in onReceivedError.
                Uri uri = request != null ? request.getUrl() : null;
                // An empty string is used for tracking when there is no request or URL. The
                // delegate receives null in that case.
                String url = uri != null ? uri.toString() : "";

                // Delegate to the owner of the ADWebView that the load of the URL failed
                if (request != null && request.isForMainFrame()) {
                    webViewClientDelegate.onLoadFailed(uri != null ? uri.toString() : null);
                }

                String safeReasonPhrase = "";
                // Integer.MIN_VALUE marks a missing response, so the tracker can tell it apart
                // from a real status code.
                int statusCode = Integer.MIN_VALUE;

                if (errorResponse != null) {
                    statusCode = errorResponse.getStatusCode();
                    safeReasonPhrase = String.valueOf(errorResponse.getReasonPhrase());
                }
                
                // Track webview HTTP error
                if (eventTracker != null) {
                    eventTracker.trackError(safeReasonPhrase, statusCode, url);
                }
            }

            // This runs for every navigation the WebView offers. It always returns true, so the
            // WebView never loads a URL by itself here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 通知上传点击监测
                if (!monitorUrls.isEmpty()) {

                    HashMap<String, String> body = new HashMap<>();
                    body.put("timestamp", String.valueOf(System.currentTimeMillis()));
                    body.put("inner_browser_action_url", url);

                    int type = 2;
                    if (url.startsWith("https://") || url.startsWith("http://")) {
                        type = 3;
                    } else if (url.startsWith("weixin")) {
                        type = 4;
                    }
                    body.put("interaction_type", String.valueOf(type));

                    MonitorReporter.MonitorHolder.INSTANCE.report(monitorUrls, body);

                }

                if (!url.startsWith("https://") && !url.startsWith("http://")) {
                    // Schemes other than taptap and weixin are offered to any app that handles
                    // them. A launch failure is reported. Either way true keeps the WebView from
                    // loading the scheme itself.
                    if (!url.startsWith("taptap") && !url.startsWith("weixin")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            ErrorReporter.report(ErrorCode.FAIL_TO_START_ACTION_VIEW, e, Collections.emptyMap());
                        }
                        return true;
                    }
                    try {

                        // taptap and weixin URLs are parsed as intent URIs. Clearing the component
                        // and selector leaves the target to be resolved through
                        // CATEGORY_BROWSABLE.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                        // The launch goes through the hosting Activity found from the context,
                        // with request code 100.
                        ActivityUtil.findActivity(getContext()).startActivityForResult(intent, 100);
                        // Only weixin launches are reported as URL loading. Launching taptap is
                        // not reported.
                        if (url.startsWith("weixin")) {
                            webViewClientDelegate.onUrlLoading(url);
                        }
                        return true;

                    } catch (Exception err) {
                        // If parsing or launching fails, the delegate gets the URL with the
                        // exception message appended as a parameter, when there is a message.
                        // Anything this path throws is ignored.
                        HashMap<String, String> extrasMap = new HashMap<>();
                        try {
                            if (err.getMessage() != null && err.getMessage().length() > 0) {
                                extrasMap.put("exception", err.getMessage());
                            }
                            String targetUrl = UrlUtil.appendParams(url, extrasMap);
                            webViewClientDelegate.onLoadFailed(targetUrl);
                        } catch (Throwable ignore) {}
                        return true;
                    }
                }

                // http(s) links are loaded explicitly in this view and reported to the delegate as
                // loading. true keeps the WebView from loading them a second time.
                view.loadUrl(url);
                webViewClientDelegate.onUrlLoading(url);
                return true;
            }

        };

        // Downloads the page triggers are handled by handleDownload instead of the WebView.
        setDownloadListener(this::handleDownload);
        setWebViewClient(webViewClient);
        WebSettings webSettings = getSettings();
        // Ad pages get JavaScript, DOM storage and script-opened windows.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // These two interface names are removed so that pages cannot reach objects under them.
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");

    }


    /**
     * Child views are removed from the layout before the WebView itself is destroyed.
     */
    @Override
    public void destroy() {
        removeAllViewsInLayout();
        super.destroy();
    }

    public void setSampleRatio(int sampleRatio) {
    }

    /**
     * A null list leaves the previous URLs in place. An empty list clears them, which turns off
     * monitor reports.
     */
    public void setMonitorUrls(List<String> urls) {
        if (urls == null) return;
        monitorUrls.clear();
        monitorUrls.addAll(urls);
    }

    public void setTrackId(String id) {
        this.trackId = id;
    }

    public void setWebChromeClientDelegate(WebChromeClientDelegate webChromeClientDelegate) {
    }

    public void setWebViewClientDelegate(WebViewClientDelegate webViewClientDelegate) {
        this.webViewClientDelegate = webViewClientDelegate;
    }

    public void setEventTracker(WebViewEventTracker tracker) {
        this.eventTracker = tracker;
    }

    public interface WebChromeClientDelegate {
    }

    /**
     * Callbacks the owner receives. The web and chrome clients above call every method without
     * checking whether a delegate is set.
     */
    public interface WebViewClientDelegate {
        void onPageLoaded();

        void onTitleReceived(String title);

        void onUrlLoading(String url);

        void onLoadFailed(String url);
    }
    
    /**
     * Downloads report interaction type 1 to the monitor URLs. The dialog gets a null requestId
     * when no tracker is set.
     */
    private void handleDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (!monitorUrls.isEmpty()) {
            // 通知上传点击监测
            HashMap<String, String> body = new HashMap<>();
            body.put("timestamp", String.valueOf(System.currentTimeMillis()));
            body.put("inner_browser_action_url", url);
            int type = 1;
            body.put("interaction_type", String.valueOf(type));
            MonitorReporter.MonitorHolder.INSTANCE.report(monitorUrls, body);
        }

        // 下载流程
        DownloadParams downloadInfo = new DownloadParams(url,
                contentDisposition,
                mimetype,
                contentLength);
        
        // 获取requestId用于下载事件追踪
        String requestId = null;
        if (eventTracker != null) {
            requestId = eventTracker.requestId;
        }
        
        DownloadDialog downloadDialog = new DownloadDialog(getContext(),
                downloadInfo,
                monitorUrls,
                requestId,
                trackId);
        downloadDialog.show();
    }

}
