package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.tapsdk.tapad.internal.ui.views.web.InnerBrowserDialog;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * What a click on an ad does: report it, then run the ad's action: the app's download through the
 * ad's {@link AdActionHandler} (interaction type 1), or its landing page.
 */
public final class AdActionHelper {
    /** The handler of the ad whose page was opened last, for that page's download bar. */
    public static Reference<AdActionHandler> handlerRef;

    private AdActionHelper() {
    }

    /**
     * Reports a click of the given type (0 button, 1 hot zone, 3 content) on the ad's click
     * monitors, through its tracker where it has one.
     */
    public static void handleClick(Activity activity, AdInfo adInfo, AdActionHandler handler, int clickType,
                                   boolean report, boolean isContent, AdType adType) {
        if (adInfo == null || !report) {
            return;
        }
        if (adInfo.tapADTrackerObject != null) {
            adInfo.tapADTrackerObject.trackClick(clickType);
        } else {
            MonitorReporter.report(adInfo.clickMonitorUrls, null, adInfo.getClickMonitorHeaderListWrapper());
        }
    }

    /** Runs the action of the ad's button (isContent false) or of its content. */
    public static void handleClick(Activity activity, boolean isContent, AdInfo adInfo, AdActionHandler handler) {
        if (activity == null || adInfo == null) {
            return;
        }
        handlerRef = new WeakReference<>(handler);
        InteractionInfo info = isContent && adInfo.viewInteractionInfo != null
                ? adInfo.viewInteractionInfo : adInfo.btnInteractionInfo;
        if (info == null) {
            return;
        }
        if (info.interactionType == 1 && handler != null) {
            handler.handleEvent(new AdActionHandler.DownloadAction(adInfo));
        } else if (!TextUtils.isEmpty(info.deepLinkUrl)) {
            openView(activity, info.deepLinkUrl);
        } else {
            openLandingPage(activity, info.h5Url, adInfo);
        }
    }

    /** The ad's landing page, on the SDK's page screen (which checks that it runs in this process). */
    public static void openLandingPage(Activity activity, String url, AdInfo adInfo) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, "com.tapsdk.tapad.internal.ui.views.web.BrowserActivity")
                .putExtra("data", adInfo)
                .putExtra("landing_url", url)
                .putExtra("call_process_id", Process.myPid());
        activity.startActivity(intent);
    }

    /** Runs the action of the ad's button, for a click on a reward screen's overlay. */
    public static boolean openLanding(Activity activity, AdActionHandler handler, AdInfo adInfo) {
        if (activity == null || adInfo == null || adInfo.btnInteractionInfo == null) {
            return false;
        }
        handleClick(activity, false, adInfo, handler);
        return true;
    }

    /**
     * Opens a page of the ad (its privacy, permission and description links) in the in-app
     * browser dialog over the activity in front; without one, in another app.
     */
    public static void openUrl(Context context, String url, AdInfo adInfo) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Activity activity = ActivityUtil.findActivity(context);
        if (!ActivityUtil.isUnavailable(activity)) {
            InnerBrowserDialog.newInstance(url, adInfo).show(activity.getFragmentManager(), InnerBrowserDialog.TAG);
            return;
        }
        openView(context, url);
    }

    /** A link that another app opens (a deep link, or a page without an activity to show it over). */
    private static void openView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            TapADLogger.e("AdActionHelper: no page for " + url, e);
        }
    }
}
