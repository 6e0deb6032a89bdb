package com.tapsdk.tapad;

import android.app.Activity;
import android.view.View;

import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.util.HashMap;

/**
 * The interstitial's show, clicks and close: each is reported (monitor URLs or the ad's tracker,
 * and the observability events) and handed to the caller through the bridge; a click runs the
 * ad's action.
 */
public final class AdEventDispatcher {

    public final Activity activity;
    public final AdInfo adInfo;
    public final AdDelegate delegate;
    public AdActionHandler actionHandler;
    public boolean shown;
    public boolean closed;

    public AdEventDispatcher(Activity activity, AdInfo adInfo, AdDelegate delegate) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.delegate = delegate;
    }

    public void dispatchShow(View adView) {
        if (shown) {
            return;
        }
        shown = true;
        TapADTrackerObject tracker = adInfo.tapADTrackerObject;
        // As the banners do: the tracker's own exposure in new view monitor mode, else the view
        // monitor URLs.
        if (tracker != null && tracker.exposureTracker != null && tracker.exposureTracker.isNewViewMonitor) {
            tracker.exposureTracker.trackExposure(adView);
        } else {
            MonitorReporter.report(adInfo.viewMonitorUrls, null, adInfo.getViewMonitorHeaderListWrapper());
        }
        if (adInfo.trackBackData != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("render_type", "interstitial_graphic");
            ObservabilityManager.getInstance().reportShow(adInfo.trackBackData.requestId, adInfo.trackId,
                    AdType.InterstitialAd, adInfo.trackBackData.source, params);
        }
        if (delegate.bridge != null) {
            delegate.bridge.onAdShow();
        }
    }

    /** clickType 0 for the button, 3 for the rest of the ad. */
    public void dispatchClick(View view, int clickType) {
        TapADTrackerObject tracker = adInfo.tapADTrackerObject;
        if (tracker != null) {
            tracker.trackClick(clickType);
        } else {
            MonitorReporter.report(ClickUrlBuilder.buildClickUrls(clickType, adInfo.clickMonitorUrls),
                    null, adInfo.getClickMonitorHeaderListWrapper());
        }
        if (adInfo.trackBackData != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("click_area", clickType == 0 ? "button" : "content_area");
            params.putAll(TrackParams.adParams(adInfo));
            ObservabilityManager.getInstance().reportClick(adInfo.trackBackData.requestId, adInfo.trackId,
                    AdType.InterstitialAd, params);
        }
        AdActionHelper.handleClick(activity, clickType != 0, adInfo, actionHandler);
        if (delegate.bridge != null) {
            delegate.bridge.onAdClick();
        }
    }

    /** The screen closes after showing the ad for displayMillis: the caller hears both, once. */
    public void dispatchClose(long displayMillis) {
        if (closed) {
            return;
        }
        closed = true;
        if (delegate.bridge != null) {
            delegate.bridge.onAdDisplayed(displayMillis);
            delegate.bridge.onAdClose();
        }
    }
}
