/*
 * Reacts to the completion of a WebView script evaluation by reporting a mraid_ready event for the
 * view's ad. It ignores the returned value and skips the report when the view has no tracking
 * info.
 */
package com.tapsdk.tapad;

import android.webkit.ValueCallback;

import com.tapsdk.tapad.internal.ui.views.playable.MRAIDWebView;
import com.tapsdk.tapad.log.TapADLogger;

import java.util.HashMap;
import java.util.Map;

public final class MraidReadyCallback implements ValueCallback<String> {

    public final MRAIDWebView mraidView;

    public MraidReadyCallback(MRAIDWebView mraidView) {
      this.mraidView = mraidView;
    }

    @Override
    public void onReceiveValue(String result) {
      // 触发 MraidReady 事件
      if (mraidView.trackingInfo != null) {
        Map<String, Object> environmentDetails = new HashMap<>();
        environmentDetails.put("version", "3.0");
        environmentDetails.put("sdk", "TapAD");
        environmentDetails.put("sdkVersion", "1.0");
        MraidTrackingInfo trackingInfo = mraidView.trackingInfo;
        // Tracker exceptions are logged here rather than thrown out of the WebView callback.
        try {
          // The event carries the ad's request id, track id and type, plus a nested
          // environment_details map with fixed version and SDK labels.
          HashMap<String, Object> params = new HashMap<>();
          params.put("request_id", trackingInfo.requestId);
          params.put("track_id", trackingInfo.trackId);
          params.put("ad_type", trackingInfo.adType);
          params.put("mraid_version", "3.0");
          params.put("environment_details", environmentDetails);
          EventTracker.getInstance().track("mraid_ready", params);
        } catch (Exception e) {
          TapADLogger.e("H5MraidEventTracker: Error tracking mraid_ready", e);
        }
      }
    }
  }
