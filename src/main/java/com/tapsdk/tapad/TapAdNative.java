package com.tapsdk.tapad;

import android.content.Context;

import androidx.annotation.Keep;

import com.tapsdk.tapad.internal.CommonListener;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.util.List;
import java.util.Map;

/**
 * Loader for every ad format, created by TapAdManager.createAdNative with the config given to
 * init. Each load reports success through its own listener method; the listeners share
 * CommonListener.
 */
@Keep
public interface TapAdNative {

    /**
     * 加载开屏广告
     *
     * @param adRequest        开屏广告请求参数
     * @param splashAdListener 监听器
     */
    void loadSplashAd(AdRequest adRequest, SplashAdListener splashAdListener);

    /**
     * 加载信息流模板广告
     *
     * @param adRequest  广告请求参数
     * @param adListener 监听器
     */
    void loadFeedAd(AdRequest adRequest, FeedAdListener adListener);

    /**
     * 加载横幅广告。
     *
     * @param adRequest        广告请求参数
     * @param bannerAdListener 监听器
     */
    void loadBannerAd(AdRequest adRequest, BannerAdListener bannerAdListener);

    /**
     * 加载插屏广告。
     *
     * @param adRequest              广告请求参数
     * @param interstitialAdListener 监听器
     */
    void loadInterstitialAd(AdRequest adRequest, InterstitialAdListener interstitialAdListener);

    /**
     * 加载激励视频
     *
     * @param adRequest             广告请求参数
     * @param rewardVideoAdListener 监听器
     */
    void loadRewardVideoAd(AdRequest adRequest, RewardVideoAdListener rewardVideoAdListener);

    /**
     * 上报竞价结果
     *
     * @param adType  广告类型
     * @param success 成功还是失败
     * @param adInfo 竞价的广告信息
     * @param param  其他参数
     */
    void reportBiddingResult(AdType adType,
                             boolean success,
                             AdInfo adInfo,
                             Map<String, Object> param);

    /**
     * 参与竞价的广告数据未赢得竞价时，发起损耗报告
     *
     * @param winPrice 胜出广告的价格
     * @param param    其他参数
     */
    void sendLossNotification(String winPrice, Map<String, Object> param);

    /**
     * 返回能否被动唤端
     */
    int canSwitchPassiveConnection();

    /**
     * 资源回收
     */
    void dispose();

    /**
     * 生命周期
     */
    void pause();

    /**
     * Counterpart of pause().
     */
    void resume();

    /**
     * 获取Context
     */
    Context getContext();


    /**
     * 开屏广告接口
     */
    @Keep
    interface SplashAdListener extends CommonListener {

        /**
         * 当广告数据拉取成功时回调
         *
         * @param ad TapSplashAd
         */
        void onSplashAdLoad(TapSplashAd ad);


    }

    /**
     * 信息流模板广告接口
     */
    @Keep
    interface FeedAdListener extends CommonListener {

        /**
         * 当广告列表数据拉取成功时回调
         *
         * @param ads List<TapFeedAd>
         */
        void onFeedAdLoad(List<TapFeedAd> ads);
    }

    /**
     * 信息流广告接口
     */
    @Keep
    interface NativeFeedAdListener extends CommonListener {
        /**
         * 当广告列表数据拉取成功时回调
         *
         * @param ads List<TapFeedAd>
         */
        void onNativeFeedAdLoad(List<TapFeedAd> ads);
    }

    @Keep
    interface BannerAdListener extends CommonListener {
        /**
         * 当广告数据拉取成功时回调
         *
         * @param ad TapBannerAd
         */
        void onBannerAdLoad(TapBannerAd ad);

    }

    @Keep
    interface InterstitialAdListener extends CommonListener {
        /**
         * 当广告数据拉取成功时回调
         *
         * @param ad TapInterstitialAd对象
         */
        void onInterstitialAdLoad(TapInterstitialAd ad);

    }

    /**
     * Loading the ad data and caching its resources are reported through two separate callbacks.
     */
    @Keep
    interface RewardVideoAdListener extends CommonListener {

        /**
         * 当广告数据拉取成功时回调
         *
         * @param ad TapRewardVideoAd 对象
         */
        void onRewardVideoAdLoad(TapRewardVideoAd ad);

        /**
         * 广告资源缓存成功后回调
         *
         * @param ad TapRewardVideoAd 对象
         */
        void onRewardVideoCached(TapRewardVideoAd ad);
    }

}
