package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.stub.activity.Stub_Interstitial_Landscape_Activity;
import com.tapsdk.tapad.stub.activity.Stub_Interstitial_Portrait_Activity;

/** A loaded interstitial ad, with the request that loaded it. */
@Keep
public class TapInterstitialAd {
    public final AdInfo adInfo;
    public final AdRequest adRequest;
    public InterstitialAdInteractionListener interactionListener;

    public TapInterstitialAd(AdInfo adInfo, AdRequest adRequest) {
        this.adInfo = adInfo;
        this.adRequest = adRequest;
    }

    public void setInteractionListener(InterstitialAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Starts the interstitial screen, in the ad's orientation (renderStyles.orientation 1 is
     * landscape), with a bridge back to this ad's listener; ad_type is the material type (1
     * image, 2 video).
     */
    public void show(Activity activity) {
        int callbackId = BridgeRegistry.register(new BridgeRegistry.Bridge() {
            @Override
            public void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }

            @Override
            public void onAdDisplayed(long durationMillis) {
                if (interactionListener != null) {
                    interactionListener.onAdDisplayed(durationMillis);
                }
            }
        });
        boolean landscape = adInfo.renderStyles != null && adInfo.renderStyles.orientation == 1;
        Intent intent = new Intent(activity, landscape
                ? Stub_Interstitial_Landscape_Activity.class : Stub_Interstitial_Portrait_Activity.class);
        intent.putExtra("data", adInfo);
        intent.putExtra("request", adRequest);
        intent.putExtra("c_id", callbackId);
        intent.putExtra("ad_type", adInfo.materialInfo.materialType);
        activity.startActivity(intent);
    }

    /** What the interstitial screen reports to the host app. */
    @Keep
    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        /** How long the ad was on screen, once as it closes. */
        void onAdDisplayed(long durationMillis);
    }
}
