/*
 * Reports the banner's view exposure at most once, from whichever of the two surface callbacks
 * arrives first. Both methods share the banner's exposureReported flag: each returns early if it
 * is already set or if the ad, its tracker object or its view tracker is missing, and otherwise
 * sets the flag before calling onViewShown.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.internal.ui.views.banner.NewRewardLandscapeBannerView;
import com.tapsdk.tapad.internal.ui.views.video.AvatarSurfaceView;

/** 视频状态监听器 —— 首次回调时上报曝光。 */
public final class BannerVideoListener implements AvatarSurfaceView.SurfaceStateListener {

    public final NewRewardLandscapeBannerView bannerView;

    public BannerVideoListener(NewRewardLandscapeBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void onExposed() {
        if (bannerView.exposureReported) return;

        if (bannerView.adInfo == null) return;

        TapADTrackerObject trackerObject = bannerView.adInfo.tapADTrackerObject;
        if (trackerObject == null) return;
        if (trackerObject.viewTracker == null) return;

        // The flag is set before the call, so a later callback from either method never reports
        // again.
        bannerView.exposureReported = true;
        bannerView.adInfo.tapADTrackerObject.viewTracker.onViewShown(bannerView);
    }

    @Override
    public final void onVisibilityChanged() {
        if (bannerView.exposureReported) return;

        if (bannerView.adInfo == null) return;

        TapADTrackerObject trackerObject = bannerView.adInfo.tapADTrackerObject;
        if (trackerObject == null) return;
        if (trackerObject.viewTracker == null) return;

        bannerView.exposureReported = true;
        bannerView.adInfo.tapADTrackerObject.viewTracker.onViewShown(bannerView);
    }
}
