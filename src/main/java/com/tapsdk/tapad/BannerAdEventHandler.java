/*
 * Receives banner view callbacks and turns them into click reporting, navigation, controller state
 * updates and listener notifications. A click is reported through the ad's tracker object when it
 * has one, otherwise through its click monitor URLs, then routed by ClickRouter when AdOpenHelper
 * deems the ad routable, or by AdActionHandler otherwise. Page-close and playable-complete
 * callbacks dispatch events to the shared AdController, refresh the BannerController state and
 * notify its observer. Of adViews only the first element is read, at close time.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Banner 视图交互监听器。 */
public final class BannerAdEventHandler implements BannerView.BannerViewListener {

    public final Activity activity;
    public final BannerController controller;
    public final TapBannerAd.BannerInteractionListener listener;
    public final View[] adViews;

    public BannerAdEventHandler(Activity activity, BannerController controller, TapBannerAd.BannerInteractionListener listener, View[] adViews) {
        this.activity = activity;
        this.controller = controller;
        this.listener = listener;
        this.adViews = adViews;
    }

    @Override
    public final void handleClick(@NonNull AdInfo ad) {
        if (ad != null) {
            // The tracker object takes precedence; the URL path runs only for ads without one, and
            // both pass 0 as the click argument.
            if (ad.tapADTrackerObject != null) {
                ad.tapADTrackerObject.reportClick(0);
            } else {
                ArrayList clickUrls = ClickUrlBuilder.buildUrls(0, ad.clickMonitorUrls);
                List<DynamicHeader> headers = ad.getClickMonitorHeaderListWrapper();
                ClickTracker.report(clickUrls, (HashMap) null, headers);
            }
        }
        AdController adController = controller.adController;
        if (AdOpenHelper.isRoutable(ad)) {
            DeepLinkParams deepLinkParams = new DeepLinkParams(activity, adController, ad);
            ClickRouter router = new ClickRouter(activity, deepLinkParams, adController, ad);
            // 将点击类型序号映射为跳转方式
            int routeType;
            // Maps the click-type index to a route code: 0 gives 1, 1 and 5 give 2, 3 gives 3, 4
            // gives 4, 6 gives 6, and any other index, including 2, gives 7; e.g. index 5 routes
            // exactly like index 1.
            switch (AdActionMapper.toIndex(deepLinkParams.getClickType())) {
                case 0:
                    routeType = 1;
                    break;
                case 1:
                case 5:
                    routeType = 2;
                    break;
                case 3:
                    routeType = 3;
                    break;
                case 4:
                    routeType = 4;
                    break;
                case 6:
                    routeType = 6;
                    break;
                default:
                    routeType = 7;
                    break;
            }
            router.route(routeType);
        } else {
            AdActionHandler.handleClick(activity, false, ad, adController);
        }
        // The listener hears of the click after routing, on both the router and the action-handler
        // path.
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public final void handleOpenAd(@NonNull AdInfo ad) {
        // Opens the ad directly without reporting a click here; the listener is still told of a
        // click.
        AdOpenHelper.openAd(activity, ad, controller.adController, 1, true, false, null);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public final void onBannerClosed() {
        // Detaches the banner only while it still has a parent, so a repeated close does nothing
        // to the view; the listener is notified either way.
        View adView = adViews[0];
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public final void onPageClosed() {
        // Dispatching the event before refreshState lets the refreshed state reflect it; the
        // observer is notified last, after the state is current.
        if (controller.adController != null) {
            controller.adController.dispatch(new AdController.PlayableSkipEvent());
            controller.refreshState();
            if (controller.stateObserver != null) {
                controller.stateObserver.notifyChanged();
            }
        }
    }

    @Override
    public final void onPlayableCompleted() {
        if (controller.adController != null) {
            controller.adController.dispatch(new AdController.PlayStartEvent());
            controller.refreshState();
            if (controller.stateObserver != null) {
                controller.stateObserver.notifyChanged();
            }
            if (controller.bannerView != null) {
                if (controller.bannerView.contentView != null && controller.bannerView.contentView.getVisibility() == View.VISIBLE) {
                    // Schedules a BannerDismissTask 100 ms later on the content view, and only
                    // while that view is visible.
                    controller.bannerView.contentView.postDelayed(new BannerDismissTask(controller.bannerView), 100);
                }
            }
        }
    }
}
