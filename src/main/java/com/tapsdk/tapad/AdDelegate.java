package com.tapsdk.tapad;

import android.widget.RelativeLayout;

import com.tapsdk.tapad.model.entities.AdInfo;

/** The interstitial screen's side of its ad: the controller that builds the view, and the bridge to the ad's caller. */
public final class AdDelegate {

    public final AdInfo adInfo;
    public final int callbackId;
    public BridgeRegistry.Bridge bridge;
    public InterstitialAdController controller;

    public AdDelegate(AdInfo adInfo, int callbackId) {
        this.adInfo = adInfo;
        this.callbackId = callbackId;
    }

    public RelativeLayout createView() {
        return controller.createView();
    }

    public void pause() {
        if (controller != null && controller.videoController != null) {
            controller.videoController.pause();
        }
    }

    public void resume() {
        if (controller != null && controller.videoController != null) {
            controller.videoController.resume();
        }
    }
}
