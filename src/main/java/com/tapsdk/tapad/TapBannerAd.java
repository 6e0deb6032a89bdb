package com.tapsdk.tapad;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Keep;

import com.tapsdk.tapad.internal.ui.views.banner.TrainBannerView;
import com.tapsdk.tapad.internal.ui.views.banner.WavesBannerView;
import com.tapsdk.tapad.model.entities.AdInfo;

/** A loaded banner ad. */
@Keep
public class TapBannerAd {
    public final AdInfo adInfo;
    public BannerInteractionListener interactionListener;
    public View bannerView;

    public TapBannerAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setBannerInteractionListener(BannerInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * The banner's view, made once: the style that the ad's banner_ui_style names (2 the waves
     * banner, any other value the train banner), bound to this ad and its listener.
     */
    public View getBannerView(Activity activity) {
        if (bannerView == null) {
            if (adInfo.getBannerStyle() == 2) {
                WavesBannerView waves = new WavesBannerView(activity);
                waves.bindAd(activity, adInfo, interactionListener);
                bannerView = waves;
            } else {
                TrainBannerView train = new TrainBannerView(activity);
                train.bindAd(activity, adInfo, interactionListener);
                bannerView = train;
            }
        }
        return bannerView;
    }

    /** What the banner's view reports to the host app. */
    @Keep
    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }
}
