/*
 * A full-screen dialog fragment that shows an ad URL in an ADWebView. The factory methods put the
 * URL, flags, optional headers and AdInfo into the arguments. onViewCreated finds the views and
 * calls setupWebView. setupWebView wires the buttons and installs a delegate that forwards to the
 * public webViewClientDelegate, then calls loadContent. loadContent sets up monitoring and
 * tracking from AdInfo, loads the URL with any headers, and can schedule an automatic dismiss.
 * Back, close and dismiss events are reported with the session id and the time since opening.
 */
package com.tapsdk.tapad.internal.ui.views.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tapsdk.tapad.BaseDialogFragment;
import com.tapsdk.tapad.ErrorCode;
import com.tapsdk.tapad.ErrorReporter;
import com.tapsdk.tapad.HeaderUtils;
import com.tapsdk.tapad.WindowSetups;
import com.tapsdk.tapad.ObservabilityManager;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.WebViewEventTracker;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;
import com.tapsdk.tapad.model.entities.TrackBackData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InnerBrowserDialog extends BaseDialogFragment {

    public static final String TAG = "a";
    public ImageView backImageView;
    public ImageView closeImageView;
    public ADWebView containerWebView;
    public ADWebView.WebViewClientDelegate webViewClientDelegate;
    /**
     * Built as "inner_web_dialog_" plus the open time. It stays null when the AdInfo has no
     * trackBackData.
     */
    public String innerWebSessionId;
    public long openTimeMillis;     // Dialog 创建时间戳，用于计算停留时长
    /**
     * Becomes true on the first complete page load and never goes back to false.
     */
    public boolean pageLoaded = false;

    /**
     * No headers are set. Auto close and the landing-page flag are both false, so loadContent does
     * not apply monitor URLs. The title is always empty, so it is never stored.
     */
    public static InnerBrowserDialog newInstance(String url, AdInfo adInfo) {
        Bundle bundle = new Bundle();
        String title = "";
        InnerBrowserDialog fragment = new InnerBrowserDialog();
        fragment.setArguments(bundle);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("argument_title", title);
        }
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("argument_url", url);
        }
        bundle.putBoolean("argument_auto_close", false);
        bundle.putBoolean("argument_is_landing_page", false);
        if (adInfo != null) {
            bundle.putParcelable("argument_list_adinfo", adInfo);
        }
        return fragment;
    }

    /**
     * The landing-page flag is not set here, so loadContent's default of true applies and monitor
     * URLs are used. Headers are copied into the arguments only when the list is non-empty.
     */
    public static InnerBrowserDialog newInstanceWithHeaders(String url,
                                                       boolean autoClose,
                                                       List<? extends Parcelable> dynamicHeaders,
                                                       AdInfo adInfo) {
        Bundle bundle = new Bundle();
        String title = "";
        InnerBrowserDialog fragment = new InnerBrowserDialog();
        fragment.setArguments(bundle);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("argument_title", title);
        }
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("argument_url", url);
        }
        bundle.putBoolean("argument_auto_close", autoClose);
        if (dynamicHeaders != null && dynamicHeaders.size() > 0) {
            bundle.putParcelableArrayList("argument_list_dynamic_headers", new ArrayList<>(dynamicHeaders));
        }
        if (adInfo != null) {
            bundle.putParcelable("argument_list_adinfo", adInfo);
        }
        return fragment;
    }



    /**
     * Back navigates the web history and reports a back action. With no history it dismisses the
     * dialog, and the close is then reported by onDismiss.
     */
    private void onBackClicked(View v) {
        if (containerWebView.canGoBack()) {
            containerWebView.goBack();
            // 上报站位返回点击
            ObservabilityManager.getInstance().trackAction(null, null, "inner_web_dialog", innerWebSessionId, "back", "back", null, System.currentTimeMillis() - openTimeMillis);
        } else {
            // 做关闭处理
            dismissSafely();
        }
    }

    private void onCloseClicked(View v) {
        // 上报站位关闭点击
        ObservabilityManager.getInstance().trackAction(null, null, "inner_web_dialog", innerWebSessionId, "close", "close", null, System.currentTimeMillis() - openTimeMillis);
        // 做关闭处理
        dismissSafely();
    }

    /**
     * Dismisses only while attached, and allows state loss so that it still works after state is
     * saved. Any exception is reported instead of thrown.
     */
    private void dismissSafely() {
        try {
            if (this.isAdded()) {
                this.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            ErrorReporter.report(ErrorCode.CLIENT_FAIL_ON_ACTIVITY_CREATED, e, Collections.emptyMap());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tapad_common_webview_fullscreen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        this.backImageView = view.findViewById(R.id.webBackImageView);
        this.closeImageView = view.findViewById(R.id.webCloseImageView);
        this.containerWebView = view.findViewById(R.id.containerWebView);
        
        setupWebView();
    }

    /**
     * Does nothing once the Activity is gone or destroyed. It needs the views that onViewCreated
     * found.
     */
    public final void loadContent() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            String url = arguments.getString("argument_url", "");
            Parcelable parcelable = arguments.getParcelable("argument_list_adinfo");
            AdInfo adInfo = null;
            try {
                // If the cast fails, it is reported and adInfo stays null. The URL still loads,
                // but without tracking or monitor URLs.
                adInfo = (AdInfo) parcelable;
            } catch (Throwable e) {
                ErrorReporter.report(ErrorCode.PARCELABLE_ERROR, e, Collections.emptyMap());
            }
            if (adInfo != null) {
                // Defaults to true when the flag is absent, as it is for newInstanceWithHeaders.
                boolean isLandingPage = arguments.getBoolean("argument_is_landing_page", true);
                if (isLandingPage) {
                    containerWebView.setMonitorUrls(adInfo.innerBrowserMonitorUrls);
                }
                containerWebView.setTrackId(adInfo.trackId);
                containerWebView.setSampleRatio(adInfo.sampleRatioComplianceOpen);
                
                // Initialize webview event tracker
                TrackBackData trackBackData = adInfo.trackBackData;
                if (trackBackData != null) {
                    String requestId = trackBackData.requestId;
                    String trackId = adInfo.trackId;
                    
                    // The tracker is tagged with the ad type "InnerBrowser". ADWebView uses it for
                    // page events and download request ids.
                    WebViewEventTracker eventTracker = new WebViewEventTracker(requestId, trackId, "InnerBrowser");
                    containerWebView.setEventTracker(eventTracker);
                    
                    // Track webview open
                    openTimeMillis = System.currentTimeMillis();
                    innerWebSessionId = "inner_web_dialog_" + openTimeMillis;
                    
                    String eventType = isLandingPage ? "landing_page_open" : "webview_open";
                    ObservabilityManager.getInstance().trackOpen(requestId, trackId, "inner_web_dialog", innerWebSessionId, eventType, true);
                }
            }
            
            if (!TextUtils.isEmpty(url)) {
                // Header maps built from the dynamic headers are merged. Without any, the URL
                // loads with no extra headers.
                List<DynamicHeader> dynamicHeaders = arguments.getParcelableArrayList("argument_list_dynamic_headers");
                HashMap<String, String> headerMap = new HashMap<>();
                if (dynamicHeaders != null) {
                    for (int i = 0; i < dynamicHeaders.size(); i++) {
                        headerMap.putAll(HeaderUtils.toHeaderMap(dynamicHeaders));
                    }
                }
                if (headerMap.size() > 0) {
                    containerWebView.loadUrl(url, headerMap);
                } else {
                    containerWebView.loadUrl(url);
                }
                
                boolean autoClose = arguments.getBoolean("argument_auto_close", false);
                if (autoClose) {
                    // The Handler uses the calling thread's looper. The dialog is dismissed 2000
                    // ms after loading starts.
                    new Handler().postDelayed(this::dismissSafely, 2000L);
                }
            }
        }
    }

    /**
     * Every start makes the window full size with a transparent background and applies immersive
     * styling to the Activity. It then clears the fullscreen, translucent-status and no-limits
     * flags on the dialog window.
     */
    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        Dialog dialog = getDialog();
        if (activity == null || activity.isDestroyed() || dialog == null || dialog.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(params);
        // 全面屏的幕幕适配
        // 清除 FLAG_FULLSCREEN、FLAG_TRANSLUCENT_STATUS 与 FLAG_LAYOUT_NO_LIMITS
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowSetups.WindowStyler.immersive(activity);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Reports the close with the time since opening. The session id is null when loadContent set
     * up no tracking.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Track webview close
        ObservabilityManager.getInstance().trackClose(null,
            null,
            "inner_web_dialog",
            innerWebSessionId,
            "close",
            System.currentTimeMillis() - openTimeMillis);
    }

    /**
     * The delegate is installed before loadContent, so callbacks from the first load already find
     * it. This requires onViewCreated to have found the views.
     */
    public final void setupWebView() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // Track webview open
        openTimeMillis = System.currentTimeMillis();

        backImageView.setOnClickListener(this::onBackClicked);
        closeImageView.setOnClickListener(this::onCloseClicked);

        // Each callback is forwarded to the public webViewClientDelegate only when one is set.
        // onPageLoaded also records pageLoaded.
        containerWebView.setWebViewClientDelegate(new ADWebView.WebViewClientDelegate() {
            @Override
            public void onPageLoaded() {
                if (!pageLoaded) {
                    pageLoaded = true;
                }
                if (webViewClientDelegate != null) {
                    webViewClientDelegate.onPageLoaded();
                }
            }

            @Override
            public void onTitleReceived(String title) {
                if (webViewClientDelegate != null) {
                    webViewClientDelegate.onTitleReceived(title);
                }

            }

            @Override
            public void onUrlLoading(String url) {
                if (webViewClientDelegate != null) {
                    webViewClientDelegate.onUrlLoading(url);
                }
            }

            @Override
            public void onLoadFailed(String url) {
                if (webViewClientDelegate != null) {
                    webViewClientDelegate.onLoadFailed(url);
                }
            }
        });
        loadContent();
    }
}
