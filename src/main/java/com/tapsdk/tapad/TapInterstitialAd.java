package com.tapsdk.tapad;

import androidx.annotation.Keep;

import com.tapsdk.tapad.model.entities.AdInfo;

/** A loaded interstitial ad, with the request that loaded it. */
@Keep
public class TapInterstitialAd {
    public final AdInfo adInfo;
    public final AdRequest adRequest;

    public TapInterstitialAd(AdInfo adInfo, AdRequest adRequest) {
        this.adInfo = adInfo;
        this.adRequest = adRequest;
    }
}
