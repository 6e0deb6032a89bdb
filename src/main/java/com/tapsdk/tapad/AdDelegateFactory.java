/*
 * Builds an AdDelegate and then its InterstitialAdController, which receives the delegate itself,
 * so the two refer to each other before the screen uses them.
 */
package com.tapsdk.tapad;

import android.app.Activity;

import com.tapsdk.tapad.model.entities.AdInfo;

/** Makes the interstitial screen's delegate for the ad it shows. */
public final class AdDelegateFactory {

    private AdDelegateFactory() {
    }

    public static AdDelegate create(Activity activity, AdInfo adInfo, int callbackId, int materialType) {
        AdDelegate delegate = new AdDelegate(adInfo, callbackId);
        delegate.controller = new InterstitialAdController(activity, adInfo, materialType, delegate);
        return delegate;
    }
}
