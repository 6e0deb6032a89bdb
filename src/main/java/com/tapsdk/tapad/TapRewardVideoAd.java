package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.stub.activity.Stub_Standard_Landscape_Activity;
import com.tapsdk.tapad.stub.activity.Stub_Standard_Portrait_Activity;

import java.util.HashMap;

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

    private RewardAdInteractionListener rewardAdInteractionListener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.rewardAdInteractionListener = listener;
    }

    /**
     * Shows the ad: its session goes into the registry that the reward screens read, under the id
     * that the screen gets as "c_id"; the screen is landscape when the ad's render style says so.
     */
    public void show(Activity activity) {
        int id = AdSessionRegistry.register(new Session(rewardAdInteractionListener, adInfo, adRequest));
        boolean landscape = adInfo.renderStyles != null && adInfo.renderStyles.orientation == 1;
        Intent intent = new Intent(activity, landscape
                ? Stub_Standard_Landscape_Activity.class : Stub_Standard_Portrait_Activity.class);
        intent.putExtra("data", adInfo);
        intent.putExtra("request", adRequest);
        intent.putExtra("c_id", id);
        activity.startActivity(intent);
    }

    /** What the caller hears of a shown reward ad. */
    @Keep
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        /** The viewer asked for another ad. */
        void onNextAd();
    }

    /**
     * Hands what the reward screen reports to the caller's listener, and its shows, clicks and
     * exposure to the analytics server.
     */
    static final class Session implements AdSessionRegistry.AdSession {
        private final RewardAdInteractionListener listener;
        private final AdInfo adInfo;
        private final AdRequest adRequest;
        private boolean closed = false;

        Session(RewardAdInteractionListener listener, AdInfo adInfo, AdRequest adRequest) {
            this.listener = listener;
            this.adInfo = adInfo;
            this.adRequest = adRequest;
        }

        @Override
        public void onShow(SessionParams params) {
            if (adInfo.trackBackData != null) {
                ObservabilityManager.getInstance().reportShow(adInfo.trackBackData.requestId, adInfo.trackId,
                        AdType.RewardedAd, adInfo.trackBackData.source, params.tags);
            }
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onClick(ClickEvent event) {
            if (adInfo.trackBackData != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("click_area", event.location);
                params.put("click_scene", event.scene);
                params.put("click_type", event.action);
                ObservabilityManager.getInstance().reportClick(adInfo.trackBackData.requestId, adInfo.trackId,
                        AdType.RewardedAd, params);
            }
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError() {
            if (listener != null) {
                listener.onVideoError();
            }
        }

        @Override
        public void onRewardVerify(int rewardAmount, String rewardName) {
            if (listener != null) {
                listener.onRewardVerify(true, rewardAmount, rewardName);
            }
        }

        @Override
        public void onVisibilityReport(VisibilityParams params) {
            if (adInfo.trackBackData != null) {
                ObservabilityManager.getInstance().reportVisibility(adInfo.trackBackData.requestId, adInfo.trackId,
                        params.visiblePercent, params.durationMs, params.params);
            }
        }

        /**
         * The caller hears the wish; then a reward ad for the same request is loaded through the
         * SDK's loader and shown from the screen in front, to the same listener (success), or the
         * load fails (failure).
         */
        @Override
        public void loadNextAd(RetryRequest request) {
            if (listener != null) {
                listener.onNextAd();
            }
            Activity screen = SdkLifecycleCallbacksRegistrar.Holder.instance.resumed.get();
            if (screen == null) {
                if (request.callback != null) {
                    request.callback.onFailure();
                }
                return;
            }
            TapAdManager.get().createAdNative(screen).loadRewardVideoAd(adRequest, new TapAdNative.RewardVideoAdListener() {
                private boolean shown = false;

                @Override
                public void onRewardVideoAdLoad(TapRewardVideoAd ad) {
                    shown = true;
                    ad.setRewardAdInteractionListener(listener);
                    ad.show(screen);
                    if (request.callback != null) {
                        request.callback.onSuccess();
                    }
                }

                @Override
                public void onRewardVideoCached(TapRewardVideoAd ad) {
                }

                @Override
                public void onError(int code, String message) {
                    if (!shown && request.callback != null) {
                        request.callback.onFailure();
                    }
                }
            });
        }

        /** The screen lets go of its session (null) when it closes. */
        @Override
        public void setListener(AdSessionListener screen) {
            if (screen == null && !closed) {
                closed = true;
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        }
    }
}
