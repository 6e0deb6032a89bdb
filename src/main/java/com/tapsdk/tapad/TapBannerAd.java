package com.tapsdk.tapad;

import androidx.annotation.Keep;

import com.tapsdk.tapad.model.entities.AdInfo;

/** A loaded banner ad. */
@Keep
public class TapBannerAd {
    public final AdInfo adInfo;

    public TapBannerAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** What the banner's view reports to the host app. */
    @Keep
    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }
}
