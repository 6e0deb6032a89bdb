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
        NewRewardLandscapeBannerView v = this.bannerView;
        if (v.exposureReported) return;

        if (v.adInfo == null) return;

        TapADTrackerObject trackerObject = v.adInfo.tapADTrackerObject;
        if (trackerObject == null) return;
        if (trackerObject.viewTracker == null) return;

        // Set before calling onViewShown so repeated callbacks cannot report twice. If adInfo or
        // the tracker is missing, the flag stays false and a later callback can still report.
        v.exposureReported = true;
        v.adInfo.tapADTrackerObject.viewTracker.onViewShown(v);
    }

    @Override
    public final void onVisibilityChanged() {
        NewRewardLandscapeBannerView v = this.bannerView;
        if (v.exposureReported) return;

        if (v.adInfo == null) return;

        TapADTrackerObject trackerObject = v.adInfo.tapADTrackerObject;
        if (trackerObject == null) return;
        if (trackerObject.viewTracker == null) return;

        v.exposureReported = true;
        v.adInfo.tapADTrackerObject.viewTracker.onViewShown(v);
    }
}
