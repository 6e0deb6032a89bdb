package com.tapsdk.tapad;

import androidx.annotation.Keep;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * A loaded reward video ad, with the request that loaded it (whose reward it grants). Its video
 * is cached once adInfo.cachedVideoUri is set.
 */
@Keep
public class TapRewardVideoAd {
    public final AdInfo adInfo;
    public final AdRequest adRequest;

    public TapRewardVideoAd(AdInfo adInfo, AdRequest adRequest) {
        this.adInfo = adInfo;
        this.adRequest = adRequest;
    }
}
