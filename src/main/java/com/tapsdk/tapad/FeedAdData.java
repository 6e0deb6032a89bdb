package com.tapsdk.tapad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.feed.AdProportionImageView;
import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.TapFeedAdView;
import com.tapsdk.tapad.feed.VideoOption;
import com.tapsdk.tapad.internal.feed.views.FeedAdVideoView;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.ImageInfo;
import com.tapsdk.tapad.model.entities.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A loaded feed ad: its data and the host app's listeners and options. */
@Keep
public class FeedAdData implements TapFeedAd {
    public final AdInfo adInfo;
    public View adView;
    public VideoOption videoOption;
    public boolean videoPlaySelfController;
    public VideoAdListener videoAdListener;
    public TapAppDownloadListener downloadListener;
    public ExpressRenderListener expressRenderListener;
    public AdClickPassiveListener adClickPassiveListener;

    public FeedAdData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** Renders in the activity in front. */
    @Override
    public void render(FeedOption feedOption) {
        render(ActivityUtil.findActivity(AppContext.context), feedOption);
    }

    /**
     * Builds the template view (TapFeedAdView) for this ad, its button and content clickable, and
     * hands it to the render listener, which adds it where the ad shows.
     */
    @Override
    public void render(Activity activity, FeedOption feedOption) {
        TapFeedAdView view = (TapFeedAdView) LayoutInflater.from(activity).inflate(R.layout.tapad_view_feed_express, null);
        view.setupRender(this, feedOption == null ? new FeedOption.Builder().build() : feedOption,
                expressRenderListener, videoAdListener);
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(view.getBtnInteraction());
        view.bindClickListeners(clickViews);
        if (expressRenderListener != null) {
            expressRenderListener.onRenderSuccess(view);
        }
    }

    @Override
    public void setVolumeVisible(boolean visibility) {
    }

    @Override
    public void openVideoVolume() {
    }

    @Override
    public void closeVideoVolume() {
    }

    @Override
    public void startVideoPlay() {
    }

    @Override
    public void stopVideoPlay() {
    }

    @Override
    public void closeDownloadFloatingDialog() {
    }

    @Override
    public void setVideoPlaySelfController(boolean enable) {
        videoPlaySelfController = enable;
    }

    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup parentNode, List<View> clickViewIds,
                                           List<View> creativeViewIds, List<View> downloadButtonIds,
                                           List<View> imageIds, List<View> titleAndTextIds,
                                           AdInteractionListener interactionListener) {
    }

    @Override
    public void registerViewForInteraction(ViewGroup parentNode, List<View> clickViewIds,
                                           List<View> creativeViewIds, List<View> downloadButtonIds,
                                           List<View> imageIds, List<View> titleAndTextIds,
                                           AdInteractionListener interactionListener) {
    }

    /**
     * The ad's media for a self-rendered layout: the video view (FeedAdVideoView, with the
     * viewer's sound setting) for a video ad, else the image view.
     */
    @Override
    public View getAdView() {
        if (adView != null) {
            return adView;
        }
        Activity activity = ActivityUtil.findActivity(AppContext.context);
        if (getImageMode() == 2) {
            FeedAdVideoView videoView = new FeedAdVideoView(activity, null);
            videoView.userSettings = UserSettings.load();
            videoView.setVideoAdListener(videoAdListener);
            if (videoOption != null) {
                videoView.setVideoOption(videoOption);
            }
            videoView.bindAd(this);
            adView = videoView;
        } else {
            AdProportionImageView imageView = new AdProportionImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            List<ImageInfo> images = getImageInfoList();
            if (!images.isEmpty()) {
                Glide.with(activity).load(images.get(0).imageUrl).into(imageView);
            }
            adView = imageView;
        }
        return adView;
    }

    @Override
    public void setVideoAdListener(VideoAdListener adVideoListener) {
        videoAdListener = adVideoListener;
    }

    /** The material type: 1 image, 2 video. */
    @Override
    public int getImageMode() {
        return adInfo.materialInfo.materialType;
    }

    @Override
    public int getInteractionType() {
        return adInfo.btnInteractionInfo == null ? 0 : adInfo.btnInteractionInfo.interactionType;
    }

    /** The images of the material: each video's cover. */
    @Override
    public List<ImageInfo> getImageInfoList() {
        List<ImageInfo> images = new ArrayList<>();
        for (Object video : adInfo.materialInfo.videos) {
            if (((VideoInfo) video).imageInfo != null) {
                images.add(((VideoInfo) video).imageInfo);
            }
        }
        return images;
    }

    @Override
    public String getTitle() {
        return adInfo.materialInfo.title;
    }

    @Override
    public String getDescription() {
        return adInfo.materialInfo.description;
    }

    @Override
    public String getIconUrl() {
        return adInfo.appInfo == null || adInfo.appInfo.iconInfo == null ? null : adInfo.appInfo.iconInfo.imageUrl;
    }

    @Override
    public float getScore() {
        return adInfo.appInfo == null ? 0 : adInfo.appInfo.rating;
    }

    /** The app's size in megabytes, as text. */
    @Override
    public String getApkSize() {
        return String.format(Locale.US, "%.1fMB", getApkSizeBytes() / 1048576.0);
    }

    @Override
    public long getApkSizeBytes() {
        return adInfo.appInfo == null ? 0 : adInfo.appInfo.appSize;
    }

    @Override
    public long getPrice() {
        return adInfo.bidPrice;
    }

    @Override
    public void setDownloadListener(TapAppDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void setExpressRenderListener(ExpressRenderListener expressRenderListener) {
        this.expressRenderListener = expressRenderListener;
    }

    @Override
    public ComplianceInfo getComplianceInfo() {
        return new ComplianceInfo(adInfo);
    }

    @Override
    public void dispose() {
        adInfo.disposed = true;
        adView = null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return adInfo.mediaExtraInfoMap;
    }

    /** Not disposed, and not past its expire time (seconds; 0 for none). */
    @Override
    public boolean isValid() {
        return !adInfo.disposed && (adInfo.expireTime == 0 || System.currentTimeMillis() / 1000 < adInfo.expireTime);
    }

    @Override
    public void sendWinNotification(Map<String, Object> remoteInfo) {
        TapAdNativeImpl.sendWin(adInfo, remoteInfo);
    }

    @Override
    public void sendLossNotification(Map<String, Object> remoteInfo) {
        TapAdNativeImpl.sendLoss(adInfo, remoteInfo);
    }

    @Override
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    @Override
    public AdClickPassiveListener getAdClickPassiveListener() {
        return adClickPassiveListener;
    }
}
