package com.tapsdk.tapad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.VideoOption;
import com.tapsdk.tapad.model.entities.ImageInfo;

import java.util.List;
import java.util.Map;

/**
 * A loaded feed ad. It is shown either as a template through render and ExpressRenderListener, or
 * self-rendered through registerViewForInteraction and the getters.
 */
@Keep
public interface TapFeedAd {

    /**
     * 渲染信息流模板广告
     */
    void render(FeedOption feedOption);

    /**
     * 渲染信息流模板广告
     */
    void render(Activity activity, FeedOption feedOption);

    /**
     * 设置自渲染视频中的音量是否可见
     *
     * @param visibility 音量是否可见
     */
    void setVolumeVisible(boolean visibility);

    /**
     * 开启视频播放声音
     */
    void openVideoVolume();

    /**
     * 关闭视频播放声音
     */
    void closeVideoVolume();

    /**
     * 开始视频播放
     */
    void startVideoPlay();

    /**
     * 停止视频播放
     */
    void stopVideoPlay();

    /**
     * 关闭下载进度条弹窗
     */
    void closeDownloadFloatingDialog();

    /**
     * 设置是否由接入方自行控制视频播放
     */
    void setVideoPlaySelfController(boolean enable);

    /**
     * 注册广告交互相关的视图。
     *
     * @param activity          展示广告的 activity
     * @param parentNode        需要展示广告的节点
     * @param clickViewIds      可点击区域的 view ids
     * @param creativeViewIds   creative View ids
     * @param downloadButtonIds 应用下载广告点击区域可以下载的 view ids
     * @param interactionListener 广告交互相关 listener
     */
    void registerViewForInteraction(Activity activity, ViewGroup parentNode,
                                    List<View> clickViewIds,
                                    List<View> creativeViewIds,
                                    List<View> downloadButtonIds,
                                    List<View> imageIds,
                                    List<View> titleAndTextIds,
                                    AdInteractionListener interactionListener);

    /**
     * 注册广告交互相关的视图。
     *
     * @param parentNode          需要展示广告的节点
     * @param clickViewIds        可点击区域的 view ids
     * @param creativeViewIds     creative View ids
     * @param downloadButtonIds   应用下载广告点击区域可以下载的 view ids
     * @param interactionListener 广告交互相关 listener
     */
    @Deprecated
    void registerViewForInteraction(ViewGroup parentNode,
                                    List<View> clickViewIds,
                                    List<View> creativeViewIds,
                                    List<View> downloadButtonIds,
                                    List<View> imageIds,
                                    List<View> titleAndTextIds,
                                    AdInteractionListener interactionListener);

    /**
     * 获得信息流的内容
     *
     * @return View
     */
    View getAdView();

    /**
     * 设置广告视频生命周期监听器
     *
     * @param adVideoListener 监听器
     */
    void setVideoAdListener(VideoAdListener adVideoListener);

    /**
     * 获得广告类型： 图片\组图\图文\视频
     */
    int getImageMode();

    /**
     * 获得交互类型
     */
    int getInteractionType();

    /**
     * 获得图片列表
     *
     * @return List<ImageInfo> 对象
     */
    List<ImageInfo> getImageInfoList();

    /**
     * 获得广告标题
     *
     * @return 广告的标题
     */
    String getTitle();

    /**
     * 获得广告描述
     *
     * @return 广告的描述
     */
    String getDescription();

    /**
     * 获得广告 icon 的 url
     */
    String getIconUrl();

    /**
     * 获得应用下载广告 app 评分
     */
    float getScore();

    /**
     * 获得应用下载广告大小
     */
    @Deprecated
    String getApkSize();

    /**
     * 获取应用下载广告字节大小
     */
    long getApkSizeBytes();

    /**
     * 获取应用下载广告对应的app 价格
     */
    long getPrice();


    /**
     * 注册下载事件监听器监听下载事件
     *
     * @param listener 下载事件监听器
     */
    void setDownloadListener(TapAppDownloadListener listener);

    /**
     * 设置信息流渲染监听器
     */
    void setExpressRenderListener(ExpressRenderListener expressRenderListener);

    /**
     * 获取合规信息
     */
    ComplianceInfo getComplianceInfo();

    /**
     * 资源回收
     */
    void dispose();

    /**
     * 返回渠道等信息
     */
    Map<String, Object> getMediaExtraInfo();

    /**
     * Validity of this ad; what makes it invalid is decided by the implementing class.
     */
    boolean isValid();

    /**
     * 发送竞胜通知
     */
    void sendWinNotification(Map<String, Object> remoteInfo);

    /**
     * 发送竞败通知
     */
    void sendLossNotification(Map<String, Object> remoteInfo);

    /**
     * Video playback options for this ad. Whether the host drives playback is set separately
     * through setVideoPlaySelfController.
     */
    void setVideoOption(VideoOption videoOption);

    /**
     * Listener for passive shows and passive creative clicks, separate from the host's
     * AdInteractionListener.
     */
    AdClickPassiveListener getAdClickPassiveListener();


    /**
     * Host callbacks for self-rendered ads registered through registerViewForInteraction. Plain
     * shows and distinct shows arrive through separate methods, so they can be counted apart.
     */
    @Keep
    interface AdInteractionListener {
        /**
         * 当广告展示时回调
         *
         * @param ad TapFeedAd
         */
        void onAdShow(TapFeedAd ad);

        /**
         * 当广告被点击时回调
         *
         * @param view View
         * @param ad   TapFeedAd
         */
        void onAdClicked(View view, TapFeedAd ad);

        /**
         * 广告有效展示
         */
        void onAdValidView(TapFeedAd ad);

        /**
         * 广告去重展示
         */
        void onDistinctAdShow(TapFeedAd ad);

        /**
         * 广告创意被点击
         */
        void onAdCreativeClick(View view, TapFeedAd ad);
    }

    /**
     * Video lifecycle callbacks. An error passes a code and a message with the ad.
     */
    @Keep
    interface VideoAdListener {
        /**
         * 视频播放出错回调
         *
         * @param ad TapFeedAd
         */
        void onVideoError(TapFeedAd ad, int code, String info);


        /**
         * 视频开始播放回调
         *
         * @param ad TapFeedAd
         */
        void onVideoStart(TapFeedAd ad);

        /**
         * 视频暂停回调
         *
         * @param ad TapFeedAd
         */
        void onVideoPause(TapFeedAd ad);

        /**
         * 视频播放音量关闭
         *
         * @param ad TapFeedAd
         */
        void onVideoVolumeClose(TapFeedAd ad);

        /**
         * 视频播放音量打开
         *
         * @param ad TapFeedAd
         */
        void onVideoVolumeOpen(TapFeedAd ad);

        /**
         * 视频播放资源准备完成回调
         *
         * @param ad TapFeedAd
         */
        void onVideoPrepared(TapFeedAd ad);

    }

    /**
     * Passive events, reported without a view or ad argument.
     */
    @Keep
    interface AdClickPassiveListener {
        /**
         * 广告被动展示
         */
        void adPassiveShow();

        /**
         * 广告创意被动点击
         */
        void adCreativePassiveClick();
    }

    /**
     * Callbacks for template ads shown with render(). Each passes the ad View so the host can add
     * or remove it.
     */
    @Keep
    interface ExpressRenderListener {

        /**
         * 模板渲染成功
         */
        void onRenderSuccess(View adView);

        /**
         * 模板渲染失败
         */
        void onRenderFail(View adView, TapFeedAd ad, int errorCode, String errorMessage);

        /**
         * 广告展示
         */
        void onAdShow(View adView);

        /**
         * 广告展示有效
         */
        void onAdValidShow(View adView);

        /**
         * 广告点击
         */
        void onAdClicked(View adView);

        /**
         * 广告关闭
         */
        void onAdClosed(View adView);
    }

}
