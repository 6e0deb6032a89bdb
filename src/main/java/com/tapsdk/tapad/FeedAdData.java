package com.tapsdk.tapad;

import android.app.Activity;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.feed.AdProportionImageView;
import com.tapsdk.tapad.feed.ExpressAdVideoView;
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
    /** The template view of the last render. */
    public TapFeedAdView expressView;
    /** Reports a show or a creative click that the host app saw itself, as the views report their own. */
    public final AdClickPassiveListener adClickPassiveListener = new AdClickPassiveListener() {
        @Override
        public void adPassiveShow() {
            TapFeedAdView.reportShow(adInfo);
        }

        @Override
        public void adCreativePassiveClick() {
            TapFeedAdView.reportContentClick(adInfo);
        }
    };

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
        expressView = view;
        if (expressRenderListener != null) {
            expressRenderListener.onRenderSuccess(view);
        }
    }

    /** The video view that getAdView() made, if it did. */
    private FeedAdVideoView feedVideoView() {
        return adView instanceof FeedAdVideoView ? (FeedAdVideoView) adView : null;
    }

    /** The rendered template's video view, if the ad was rendered. */
    private ExpressAdVideoView expressVideoView() {
        return expressView == null ? null : expressView.getAdVideoView();
    }

    @Override
    public void setVolumeVisible(boolean visibility) {
        if (feedVideoView() != null) {
            feedVideoView().setVolumeVisible(visibility);
        } else if (expressVideoView() != null) {
            expressVideoView().setVolumeImageViewVisible(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void openVideoVolume() {
        setVolume(1);
    }

    @Override
    public void closeVideoVolume() {
        setVolume(0);
    }

    /** Turns the video's sound on (1) or off (0) as its sound button does, which tells the video listener. */
    private void setVolume(int volume) {
        if (feedVideoView() != null) {
            if (feedVideoView().volumeState != volume) {
                feedVideoView().volumeImageView.performClick();
            }
        } else if (expressVideoView() != null && expressVideoView().volumeMode != volume) {
            expressVideoView().volumeImageView.performClick();
        }
    }

    @Override
    public void startVideoPlay() {
        if (feedVideoView() != null) {
            feedVideoView().startPlayback();
        } else if (expressVideoView() != null) {
            expressVideoView().startPlayback();
        }
    }

    @Override
    public void stopVideoPlay() {
        if (feedVideoView() != null) {
            feedVideoView().stopPlayback();
        } else if (expressVideoView() != null) {
            expressVideoView().pausePlayback();
        }
    }

    /** Dismisses this ad's download progress float (shown by the template's button) in the activity in front. */
    @Override
    public void closeDownloadFloatingDialog() {
        Activity activity = ActivityUtil.findActivity(AppContext.context);
        if (ActivityUtil.isUnavailable(activity)) {
            return;
        }
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("FloatingDialogFragment");
        if (dialog instanceof FloatingDialogFragment && ((FloatingDialogFragment) dialog).adInfo == adInfo) {
            ((FloatingDialogFragment) dialog).dismiss();
        }
    }

    /** Whether the host app starts the video itself: getAdView()'s video then does not play by itself. */
    @Override
    public void setVideoPlaySelfController(boolean enable) {
        videoPlaySelfController = enable;
        if (feedVideoView() != null) {
            feedVideoView().setInUserController(enable);
        }
    }

    /**
     * Makes the host app's own layout of this ad work: a tap on a click view is an ad click, on a
     * creative view a creative click, each running the ad's content action; a tap on a download
     * button runs the ad's button action (its app's install, or its page). Each is reported as a
     * content click. Each time the parent node is shown, the ad's show is reported and the
     * listener hears onAdShow; once it has stayed on screen (for a video ad: once it plays),
     * onAdValidView and onDistinctAdShow.
     */
    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup parentNode, List<View> clickViewIds,
                                           List<View> creativeViewIds, List<View> downloadButtonIds,
                                           List<View> imageIds, List<View> titleAndTextIds,
                                           AdInteractionListener interactionListener) {
        AdActionHandler handler = new AdActionHandler(activity, null, adInfo, AdType.ExpressFeedAd);
        for (View view : clickViewIds) {
            view.setOnClickListener(clicked -> {
                interactionListener.onAdClicked(clicked, this);
                click(activity, true, handler);
            });
        }
        for (View view : creativeViewIds) {
            view.setOnClickListener(clicked -> {
                interactionListener.onAdCreativeClick(clicked, this);
                click(activity, true, handler);
            });
        }
        for (View view : downloadButtonIds) {
            view.setOnClickListener(clicked -> {
                interactionListener.onAdClicked(clicked, this);
                click(activity, false, handler);
            });
        }
        ExposureHandler exposure = new ExposureHandler(parentNode, () -> {
            interactionListener.onAdValidView(this);
            interactionListener.onDistinctAdShow(this);
        });
        if (adInfo.tapADTrackerObject != null) {
            exposure.bindTracker(adInfo.tapADTrackerObject.exposureTracker);
        }
        if (feedVideoView() != null) {
            feedVideoView().setExposureHandler(exposure);
        }
        Runnable show = () -> {
            TapFeedAdView.reportShow(adInfo);
            interactionListener.onAdShow(this);
            if (feedVideoView() == null) {
                exposure.markImageShown();
            }
        };
        if (parentNode.isAttachedToWindow()) {
            show.run();
        }
        parentNode.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                show.run();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Reports a click on the ad and runs its content or button action. */
    private void click(Activity activity, boolean isContent, AdActionHandler handler) {
        TapFeedAdView.reportContentClick(adInfo);
        AdActionHelper.handleClick(activity, isContent, adInfo, handler);
    }

    /** The same, in the activity in front (as render(FeedOption)). */
    @Override
    public void registerViewForInteraction(ViewGroup parentNode, List<View> clickViewIds,
                                           List<View> creativeViewIds, List<View> downloadButtonIds,
                                           List<View> imageIds, List<View> titleAndTextIds,
                                           AdInteractionListener interactionListener) {
        registerViewForInteraction(ActivityUtil.findActivity(AppContext.context), parentNode, clickViewIds,
                creativeViewIds, downloadButtonIds, imageIds, titleAndTextIds, interactionListener);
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
            videoView.setInUserController(videoPlaySelfController);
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
        for (VideoInfo video : adInfo.materialInfo.videos) {
            if (video.imageInfo != null) {
                images.add(video.imageInfo);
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
