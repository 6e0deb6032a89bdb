/*
 * Wraps the AdInfo of a loaded splash ad, fixed when the object is built.
 */
package com.tapsdk.tapad;

import androidx.annotation.Keep;

import com.tapsdk.tapad.model.entities.AdInfo;

/** A loaded splash ad. */
@Keep
public class TapSplashAd {
    public final AdInfo adInfo;

    public TapSplashAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
