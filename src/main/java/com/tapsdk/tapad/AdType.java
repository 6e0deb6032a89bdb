package com.tapsdk.tapad;

import androidx.annotation.Keep;

/** The ad formats, as the reports and screens name them. */
@Keep
public enum AdType {
    Banner,
    ExpressFeedAd,
    InterstitialAd,
    NativeFeedAd,
    RewardedAd,
    SplashAd
}
