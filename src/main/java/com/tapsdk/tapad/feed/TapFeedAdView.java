/*
 * An express feed ad view that binds a TapFeedAd's content into child views looked up by id,
 * reports its show, exposure, click and close events, and drives the download or open action
 * behind its button. setupRender stores the ad, listeners and option, resets per-show state, binds
 * the exposure tracker, finds the child views and fills them, loading images with Glide and
 * configuring the video view. Attaching to a window reports the show, creates the AdActionHandler,
 * refreshes the button and may add a Lottie overlay. Clicks wired by bindClickListeners go to
 * onButtonClick for listed views or onContentClick for the whole view. Exposure callbacks end in
 * notifyValidShow, which a flag limits to one onAdValidShow per setupRender.
 */
package com.tapsdk.tapad.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tapsdk.tapad.ActivityUtil;
import com.tapsdk.tapad.AdAction;
import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.AdActionHelper;
import com.tapsdk.tapad.ApkDownloadTask;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.AppInstallUtils;
import com.tapsdk.tapad.ClickUrlBuilder;
import com.tapsdk.tapad.ClickThrottle;
import com.tapsdk.tapad.LottieOverlay;
import com.tapsdk.tapad.DialogActionListener;
import com.tapsdk.tapad.ErrorLogger;
import com.tapsdk.tapad.ExposureHandler;
import com.tapsdk.tapad.FeedActionListener;
import com.tapsdk.tapad.FeedAdData;
import com.tapsdk.tapad.FeedOverlayListener;
import com.tapsdk.tapad.FloatingDialogFragment;
import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.ObservabilityManager;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.TrackParams;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.AppInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;
import com.tapsdk.tapad.model.entities.TrackBackData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A FrameLayout whose children come from layout ids. Its fields are public, and it passes itself
 * to ExposureHandler, FeedActionListener and FeedOverlayListener, so those objects can reach the
 * same state.
 */
public class TapFeedAdView extends FrameLayout {

    /**
     * Set by setupRender. It receives onAdShow, onAdValidShow, onAdClicked and onAdClosed, and a
     * null listener turns those callbacks off.
     */
    public TapFeedAd.ExpressRenderListener renderListener;
    public TapFeedAd.VideoAdListener videoAdListener;

    /**
     * Several methods cast this straight to FeedAdData without an instanceof check, so wherever
     * they run it must be a FeedAdData.
     */
    public TapFeedAd feedAd;

    /**
     * These views are filled by initView from layout ids and stay null when the layout has no such
     * id, so most uses check for null first.
     */
    @Nullable
    public ImageView appIconImage;
    @Nullable
    public TextView appNameText;
    @Nullable
    public TextView descriptionText;
    @Nullable
    public ExpressAdVideoView videoView;
    @Nullable
    public ImageView imageView;
    @Nullable
    public ViewGroup materialContainer;
    @Nullable
    public Button interactionButton;
    @Nullable
    public ProgressBar progressBar;
    @Nullable
    public ImageView closeIcon;
    /**
     * Supplies expressWidth and expressHeight on attach and the fallback video option in video
     * mode.
     */
    public FeedOption feedOption;
    /**
     * 浮层广告
     */
    public LottieOverlay overlay;

    /**
     * Recreated on every attach, so it is null before the first attach, and download handling that
     * needs it returns early until then.
     */
    public AdActionHandler interactionHandler;

    @Nullable
    public TextView privacyVersionText;

    @Nullable
    public TextView supplierText;

    @Nullable
    public TextView describeText;

    @Nullable
    public TextView privacyText;

    @Nullable
    public TextView permissionText;

    @Nullable
    public ImageView adLogoIcon;

    @Nullable
    public TextView scoreText;

    @Nullable
    public ViewGroup scoreContainer;

    /**
     * Mode 0 means no material, as setupRender's log labels it. setupRender compares modes 1
     * (large image) and 2 (video) as literals.
     */
    public static final int IMAGE_MODE_NONE = 0;

    // ===== 有效观看 / 归因 =====
    public long attachTime = -1L;
    /**
     * Keeps the close report to one per setupRender, while removal and onAdClosed still run on
     * every close click.
     */
    public boolean closeTracked = false;
    public boolean exposureReported = false; // 避免重复触发 onAdValidShow

    /**
     * Only openAdPage calls tryAcquire, so it gates overlay taps and not the button or content
     * listeners.
     */
    public final ClickThrottle clickThrottle = new ClickThrottle();

    /**
     * Built with this view. markImageShown (image load) or the video view's first play start its
     * tracking, and its callback reports visibility with fixed values before asking for the
     * valid-show callback.
     */
    public final ExposureHandler exposureHandler = new ExposureHandler(this, new ExposureHandler.Callback() {
        @Override
        public final void onValidExposure() {
            if (feedAd != null) {
                AdInfo adInfo = ((FeedAdData) feedAd).adInfo;
                if (adInfo != null && adInfo.trackBackData != null) {
                    HashMap<String, Object> visibilityParams = new HashMap<>();
                    visibilityParams.put("visibility_pixels", 0);

                    ObservabilityManager.getInstance().reportVisibility(adInfo.trackBackData.requestId, adInfo.trackId, 100, 1000L, visibilityParams);
                }
            }
            notifyValidShow();
        }
    });

    /**
     * Every constructor runs initAd. feedAd is still null here, so only initView has an effect,
     * and before any children are added its lookups find nothing, so setupRender calls initView
     * again.
     */
    public TapFeedAdView(@NonNull Context context) {
        super(context);
        TapADLogger.e("=== TapFeedAdView 构造函数1被调用 ===");
        initAd();
    }

    public TapFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAd();
    }

    public TapFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAd();
    }

    public TapFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAd();
    }

    public final void initAd() {
        if (feedAd instanceof FeedAdData) {
            AdInfo adInfo = ((FeedAdData) feedAd).adInfo;
            if (adInfo != null) {
                adInfo.getDefaultOpenWebMode();
            }
        }
        initView();
    }

    /**
     * Sets the button and progress bar from the download state. It needs interactionHandler to be
     * set for the download type, which holds after onAttachedToWindow, and it reads adInfo.appInfo
     * there.
     */
    public final void updateInteractionButton() {
        if (feedAd == null) return;
        final AdInfo adInfo = ((FeedAdData) feedAd).adInfo;
        if (adInfo == null) {
            return;
        }

        if (interactionButton == null || progressBar == null) {
            return;
        }

        // Interaction type 1 is the download type. Each other type shows btnName or the open
        // label.
        if (adInfo.btnInteractionInfo != null && adInfo.btnInteractionInfo.interactionType == 1) {
            int downloadStatus = interactionHandler.getState();

            // The installed check is skipped while downloading, so a running download keeps
            // its progress bar even if the package is already present.
            if (downloadStatus != AdActionHandler.STATE_DOWNLOADING && AppInstallUtils.isAppInstalled(getContext(), adInfo.appInfo.packageName)) {
                interactionButton.setText(R.string.tapad_banner_open);
                progressBar.setVisibility(GONE);
                interactionButton.setVisibility(VISIBLE);
            } else {
                int progress = interactionHandler.getProgress();
                // Paused and failed both show the download label again so the user can resume.
                // With a size of 2,500,000 bytes, the label gets the short formatted size.
                if (downloadStatus == AdActionHandler.STATE_PAUSED || downloadStatus == AdActionHandler.STATE_FAILED) {
                    AppInfo appInfo = adInfo.appInfo;
                    // The size text is used only when the app's size is known. Otherwise the
                    // plain download label is shown.
                    if (appInfo.appSize > 0) {
                        interactionButton.setText(String.format(getContext().getString(R.string.tapad_banner_download_with_size),
                                Formatter.formatShortFileSize(getContext(), appInfo.appSize)));
                    } else {
                        interactionButton.setText(R.string.tapad_banner_download);
                    }
                    interactionButton.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                } else if (downloadStatus == AdActionHandler.STATE_DOWNLOADING) {
                    // Progress is floored at 10, so a reported 3 draws as 10 and 45 stays 45.
                    progressBar.setProgress(Math.max(progress, 10));
                    progressBar.setVisibility(VISIBLE);
                    interactionButton.setVisibility(GONE);
                } else {
                    progressBar.setVisibility(GONE);
                    interactionButton.setVisibility(VISIBLE);
                    interactionButton.setText(R.string.tapad_banner_install);
                }
            }
        } else {
            progressBar.setVisibility(GONE);
            interactionButton.setVisibility(VISIBLE);
            if (adInfo.btnName != null && adInfo.btnName.length() > 0) {
                interactionButton.setText(adInfo.btnName);
            } else {
                interactionButton.setText(R.string.tapad_banner_open);
            }
        }
    }

    /**
     * Runs again on each setupRender, so child references and their click listeners are refreshed
     * for the current layout. A missing color resource falls back to a fixed dark gray instead of
     * failing.
     */
    public final void initView() {
        TapADLogger.e("=== TapFeedAdView.initView 被调用 ===");

        appIconImage = findViewById(R.id.tapad_app_icon_image);
        appNameText = findViewById(R.id.tapad_app_name);
        descriptionText = findViewById(R.id.tapad_description);
        if (descriptionText != null) {
            try {
                descriptionText.setTextColor(ContextCompat.getColor(descriptionText.getContext(), R.color.tapad_text_description));
            } catch (Throwable ignored) {
                descriptionText.setTextColor(0xFF1F1F1F);
            }
        }

        videoView = findViewById(R.id.tapad_video_view);
        imageView = findViewById(R.id.tapad_image_view);
        materialContainer = findViewById(R.id.tapad_material_container);
        interactionButton = findViewById(R.id.tapad_interaction_btn);
        progressBar = findViewById(R.id.tapad_progress_bar);

        closeIcon = findViewById(R.id.tapad_close_icon);
        privacyVersionText = findViewById(R.id.privacyVersionTextView);
        supplierText = findViewById(R.id.supplierTextView);
        describeText = findViewById(R.id.describeTextView);
        privacyText = findViewById(R.id.privacyTextView);
        permissionText = findViewById(R.id.permissionTextView);

        adLogoIcon = findViewById(R.id.tapad_ad_logo_icon);
        TextView adLogoText = findViewById(R.id.tapad_ad_logo_text);
        scoreText = findViewById(R.id.tapad_score_text);
        scoreContainer = findViewById(R.id.tapad_score_container);

        if (closeIcon != null) {
            // The close, description, privacy and permission handlers are private and reachable
            // only through these listeners.
            closeIcon.setOnClickListener(v -> onCloseClick(v));
        }

        if (this.describeText != null) {
            this.describeText.setOnClickListener(v -> onFunctionDescClick(v));
        }

        if (this.privacyText != null) {
            this.privacyText.setOnClickListener(v -> onPrivacyClick(v));
        }

        if (this.permissionText != null) {
            this.permissionText.setOnClickListener(v -> onPermissionClick(v));
        }
    }

    /**
     * Called from the ExposureHandler callback and from the tracker's supplementCallback, and
     * whichever comes first wins. With a null listener it returns without setting the flag, so a
     * later call can still fire.
     */
    public final void notifyValidShow() {
        if (renderListener == null || exposureReported) {
            return;
        }
        exposureReported = true;
        renderListener.onAdValidShow(this);
    }

    /**
     * Shows the overlay once per AdInfo, because the shown flag lives on adInfo and not on this
     * view. The flag is set only after a target is found, so a view with no visible material tries
     * again on the next attach.
     */
    public final void showOverlay() {
        TapFeedAd ad = this.feedAd;
        if (ad == null) return;
        final AdInfo adInfo = ((FeedAdData) ad).adInfo;
        if (adInfo == null) {
            return;
        }
        if (adInfo.isOverlayShown()) {
            return;
        }

        Activity activity = ActivityUtil.findActivity(getContext());
        if (activity != null && !activity.isFinishing()) {
            try {
                TrackBackData trackBackData = adInfo.trackBackData;

                ViewGroup target = null;
                // A visible video view is the anchor. Otherwise a visible image uses
                // materialContainer, which may itself be null and then stops here.
                if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                    target = videoView;
                } else if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
                    target = materialContainer != null ? materialContainer : null;
                }

                if (target == null) return;

                adInfo.setOverlayShown(true);
                target.setClipChildren(true);
                target.setClipToPadding(true);

                LottieOverlay.Builder builder = new LottieOverlay.Builder(activity);
                builder.scene = "feed";
                LottieOverlay.Builder overlayBuilder = builder.setAdInfo(adInfo);
                overlayBuilder.anchorView = target;
                overlayBuilder.overlayListener = new FeedOverlayListener(TapFeedAdView.this);
                // Overlay taps go through openAdPage, which passes a null view, so the click is
                // reported with click_area "overlay".
                overlayBuilder.clickHandler = TapFeedAdView.this::openAdPage;
                this.overlay = overlayBuilder.build().show(); // 创建并显示浮层
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("TapFeedAdView: Failed to setup overlay: "));
            }
        }
    }

    /**
     * The throttle is checked first, so a rapid second tap returns false even when an ad is bound.
     * true means the click was passed to onButtonClick.
     */
    public final boolean openAdPage() {
        if (!clickThrottle.tryAcquire()) {
            return false;
        }

        TapFeedAd ad = this.feedAd;
        if (ad == null) return false;

        final AdInfo adInfo = ((FeedAdData) ad).adInfo;
        if (adInfo == null) {
            return false;
        }

        onButtonClick(adInfo, null);
        return true;
    }

    /**
     * Binds a new ad to this view. The old overlay is destroyed first so it cannot outlive its ad.
     * Then the per-show flags are cleared so close and valid-show reports can fire again. Views
     * are looked up again before any content is set.
     */
    public final void setupRender(
            TapFeedAd ad,
            FeedOption option,
            TapFeedAd.ExpressRenderListener listener,
            TapFeedAd.VideoAdListener videoListener
    ) {
        TapADLogger.e("=== TapFeedAdView.initRenderSetting 被调用 ===");
        if (ad == null) {
            TapADLogger.e("tapFeedAd为null，返回");
            return;
        }

        if (this.overlay != null) {
            this.overlay.destroy();
            this.overlay = null;
        }

        this.feedAd = ad;
        this.renderListener = listener;
        this.videoAdListener = videoListener;
        this.feedOption = option;

        this.attachTime = -1;
        this.closeTracked = false;
        this.exposureReported = false;


        TapADLogger.e("Feed广告初始化 - 模式: " + ad.getImageMode() +
                " (0=无, 1=大图, 2=视频, 3=小图左, 4=小图右, 5=三图, 6=HTML)");

        if (ad instanceof FeedAdData) {
            AdInfo info = ((FeedAdData) ad).adInfo;
            if (info != null && info.tapADTrackerObject != null) {
                TapADLogger.e("Feed广告有ExposureTrackerObject，设置曝光处理器");
                // Both exposure sources lead to notifyValidShow, whose flag keeps onAdValidShow to
                // one call.
                exposureHandler.bindTracker(info.tapADTrackerObject.exposureTracker);
                info.tapADTrackerObject.supplementCallback = this::notifyValidShow;
            } else {
                TapADLogger.e("Feed广告没有ExposureTrackerObject，可能无法触发origin曝光");
            }
        } else {
            TapADLogger.e("Feed广告没有ExposureTrackerObject，可能无法触发origin曝光");
        }

        initView();

        if (this.appIconImage != null) {
            Glide.with(getContext()).load(ad.getIconUrl()).into(this.appIconImage);
        }

        if (this.appNameText != null) {
            this.appNameText.setText(ad.getComplianceInfo().getAppName());
        }

        if (this.descriptionText != null) {
            this.descriptionText.setText(ad.getDescription());
        }

        // Only the first image URL is used, and the image view is made visible only in mode 1 with
        // a non-empty URL. In any other case its visibility is left as the layout set it.
        if (imageView != null) {
            // 加载图片用于显示（imageMode=1，有多张时取第一张）
            String imageUrl = "";
            if (ad.getImageInfoList().size() > 0) {
                imageUrl = ad.getImageInfoList().get(0).imageUrl;
            }

            // 显示image_view的条件：mode=1（大图）且URL不为空
            if (ad.getImageMode() == 1 && !TextUtils.isEmpty(imageUrl)) {
                String urlPreview = imageUrl.length() > 50 ? imageUrl.substring(0, 50) : imageUrl;
                imageView.setVisibility(View.VISIBLE);

                Glide.with(this)
                        .load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            // Both callbacks return false, so Glide still sets the drawable or
                            // error itself. Only a successful load marks the image shown and
                            // starts exposure tracking.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                exposureHandler.markImageShown();
                                return false;
                            }
                        })
                        .into(imageView);
            }
        }

        // 视频模式
        if (videoView != null && ad.getImageMode() == 2) {
            videoView.setVisibility(VISIBLE);
            videoView.setVideoAdListener(videoListener);

            // The ad's own video option (set through setVideoOption) wins over option.videoOption.
            VideoOption actual = option.videoOption;
            if (ad instanceof FeedAdData) {
                VideoOption custom = ((FeedAdData) ad).videoOption;
                if (custom != null) {
                    actual = custom;
                }
            }
            videoView.setVideoOption(actual);
            // The video's first play starts exposure tracking, as the image's load does.
            videoView.setExposureHandler(exposureHandler);
            videoView.loadAd((FeedAdData) ad);
        }

        if (this.privacyVersionText != null) {
            this.privacyVersionText.setText("版本 " + ad.getComplianceInfo().getAppVersion());
        }

        if (this.supplierText != null) {
            this.supplierText.setText(ad.getComplianceInfo().getDeveloperName());
        }

        // The ad logo loads only when a logo URL is present, and otherwise the layout's default
        // stays.
        if (this.adLogoIcon != null && !TextUtils.isEmpty(ad.getComplianceInfo().getAdLogIconUrl())) {
            Glide.with(this).load(ad.getComplianceInfo().getAdLogIconUrl()).into(this.adLogoIcon);
        }

        // 显示评分
        if (this.scoreText != null) {
            float score = ad.getScore();
            if (score <= 0) {
                scoreContainer.setVisibility(GONE);
            } else {
                scoreContainer.setVisibility(VISIBLE);
                scoreText.setText(String.valueOf(score));
            }
        }
    }

    /**
     * The close report runs once. Attached at 1000 ms and closed at 6000 ms gives a view_duration
     * of 5000. If the view was never attached, attachTime is -1, so start equals now and the
     * duration is 0.
     */
    private void onCloseClick(View view) {
        if (!closeTracked) {
            AdInfo adInfo;
            try {
                if (this.feedAd instanceof FeedAdData) {
                    adInfo = ((FeedAdData) this.feedAd).adInfo;
                } else {
                    adInfo = null;
                }
            } catch (Throwable e) {
                adInfo = null;
            }

            if (adInfo != null && adInfo.trackBackData != null) {
                long now = System.currentTimeMillis();
                long start = this.attachTime > 0L ? this.attachTime : now;
                long duration = Math.max(0L, now - start);
                HashMap<String, Object> closeParams = new HashMap<>();
                closeParams.put("view_duration", duration);
                closeParams.put("feed_type", "express");
                closeParams.put("close_component", "close_button");
                this.closeTracked = true;
                ObservabilityManager.getInstance().reportClose(adInfo.trackBackData.requestId, adInfo.trackId, AdType.ExpressFeedAd, "manual", "close_button", closeParams);
            }
        }

        // Removal from the parent and onAdClosed run on every close click, even after the report
        // has been sent.
        if (this.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) this.getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        }

        if (this.renderListener != null) {
            this.renderListener.onAdClosed(this);
        }
    }

    /**
     * The three compliance handlers have the same shape. If the cast fails, adInfo stays null and
     * the URL still opens with a null AdInfo.
     */
    private void onFunctionDescClick(View view) {
        if (this.feedAd == null) {
            return;
        }

        AdInfo adInfo = null;
        try {
            adInfo = ((FeedAdData) this.feedAd).adInfo;
        } catch (Throwable ignore) {}

        AdActionHelper.openUrl(ActivityUtil.findActivity(getContext()), this.feedAd.getComplianceInfo().getFunctionDescUrl(), adInfo);
    }

    private void onPrivacyClick(View view) {
        if (this.feedAd == null) {
            return;
        }

        AdInfo adInfo = null;
        try {
            adInfo = ((FeedAdData) this.feedAd).adInfo;
        } catch (Throwable ignore) {}

        AdActionHelper.openUrl(ActivityUtil.findActivity(getContext()), this.feedAd.getComplianceInfo().getPrivacyUrl(), adInfo);
    }

    private void onPermissionClick(View view) {
        if (this.feedAd == null) {
            return;
        }

        AdInfo adInfo = null;
        try {
            adInfo = ((FeedAdData) this.feedAd).adInfo;
        } catch (Throwable ignore) {}

        AdActionHelper.openUrl(ActivityUtil.findActivity(getContext()), this.feedAd.getComplianceInfo().getPermissionUrl(), adInfo);
    }

    /**
     * Handles button and overlay clicks in a fixed order: the click event, then onAdClicked, then
     * a button refresh, then click monitors with code 0, then the action. A null view marks an
     * overlay click and leaves out the view and button-text parameters.
     */
    public final void onButtonClick(@NonNull AdInfo adInfo, @Nullable View view) {
        if (adInfo.btnInteractionInfo == null) {
            return;
        }

        if (adInfo.trackBackData != null) {
            HashMap<String, Object> clickParams = new HashMap<>();
            clickParams.put("click_area", view != null ? "button" : "overlay");
            clickParams.put("click_type", "navigate");
            clickParams.put("feed_type", "express");
            clickParams.putAll(TrackParams.adParams(adInfo));


            if (view != null) {
                clickParams.putAll(TrackParams.viewParams(view, adInfo, getContext()));
                
                // 提取按钮文字
                String buttonText = "";
                if (view instanceof TextView) {
                    CharSequence text = ((TextView) view).getText();
                    if (text != null) {
                        buttonText = text.toString();
                    }
                }
                if (!buttonText.isEmpty()) {
                    clickParams.put("button_text", buttonText);
                }
            }


            if (this.interactionHandler != null) {
                clickParams.putAll(TrackParams.handlerParams(this.interactionHandler));
            }

            ObservabilityManager.getInstance().reportClick(adInfo.trackBackData.requestId, adInfo.trackId, AdType.ExpressFeedAd, clickParams);
        }

        if (this.renderListener != null) {
            this.renderListener.onAdClicked(this);
        }

        updateInteractionButton();

        TapADTrackerObject tapADTrackerObject = adInfo.tapADTrackerObject;
        if (tapADTrackerObject != null) {
            tapADTrackerObject.trackClick(0);
        } else {
            MonitorReporter.report(ClickUrlBuilder.buildClickUrls(0, adInfo.clickMonitorUrls), null, adInfo.getClickMonitorHeaderListWrapper());
        }

        // 下载链路
        InteractionInfo btn = adInfo.btnInteractionInfo;
        // For anything other than the download type, the action runs in the Activity that the
        // view's context is or wraps.
        if (btn.interactionType != 1) {
            AdActionHelper.handleClick(ActivityUtil.findActivity(getContext()), false, adInfo, this.interactionHandler);
            return;
        }

        // The download branch needs the handler created on attach, so clicks before attach only
        // report.
        if (this.interactionHandler == null) {
            return;
        }

        // A floating layer style of 1 skips the direct actions below and shows the download dialog instead.
        boolean isShowDownloadDialog = (btn.floatingLayerStyle == 1);
        // With no interaction button, the direct actions are skipped, and the dialog is shown even
        // when the floating style is not 1.
        if (!isShowDownloadDialog && this.interactionButton != null) {
            int downloadStatus = this.interactionHandler.getState();
            // An installed app is launched directly, but only when materialInfo exists and it is
            // not downloading.
            if (downloadStatus != AdActionHandler.STATE_DOWNLOADING && adInfo.materialInfo != null && AppInstallUtils.isAppInstalled(getContext(), adInfo.appInfo.packageName)) {
                AppInstallUtils.launchApp(getContext(), adInfo.appInfo.packageName);
            } else {
                AdAction action;
                // Paused and failed install, but only when materialInfo exists. Downloading forwards
                // a click to the running handler. Otherwise, an apk already in the cache is opened
                // and a missing one is downloaded.
                if (downloadStatus == AdActionHandler.STATE_PAUSED || downloadStatus == AdActionHandler.STATE_FAILED) {
                    if (adInfo.materialInfo == null) {
                        return;
                    }
                    action = new AdActionHandler.InstallAction(adInfo);
                } else if (downloadStatus == AdActionHandler.STATE_DOWNLOADING) {
                    this.interactionHandler.handleEvent(new AdActionHandler.ClickAction());
                    return;
                } else if (ApkDownloadTask.getApkFile(getContext(), adInfo).exists()) {
                    action = new AdActionHandler.OpenAppAction(adInfo);
                } else {
                    action = new AdActionHandler.DownloadAction(adInfo);
                }
                this.interactionHandler.handleEvent(action);
            }

            return;
        }

        // If no usable Activity is found, the click has already been reported but nothing opens.
        Activity activity = ActivityUtil.findActivity(getContext());
        if (ActivityUtil.isUnavailable(activity)) return;

        Bundle bundle = new Bundle();
        FloatingDialogFragment dialog = new FloatingDialogFragment();
        bundle.putParcelable("extra_ad_info", adInfo);
        dialog.setArguments(bundle);

        // The dialog's listener is added to the shared handler unless an equal one is already in
        // its list, so repeated dialogs do not pile up duplicates.
        AdActionHandler handler = this.interactionHandler;
        if (dialog.actionHandler == null) {
            DialogActionListener dialogListener = new DialogActionListener(dialog);
            if (!handler.listeners.contains(dialogListener)) {
                handler.listeners.add(dialogListener);
            }
        }
        dialog.actionHandler = handler;

        // Failures while showing the dialog are swallowed. Auto download still starts afterwards
        // when the download-start layer style is 1.
        try {
            dialog.show(activity.getFragmentManager(), "FloatingDialogFragment");
        } catch (Throwable ignore) {}

        // Auto download is sent as an InstallAction to the same handler the dialog observes.
        boolean autoDownload = (1 == adInfo.btnInteractionInfo.floatingLayerStyleStartDownload);
        if (autoDownload) {
            this.interactionHandler.handleEvent(new AdActionHandler.InstallAction(adInfo));
        }
    }

    /**
     * Needs viewInteractionInfo, and without it content clicks do nothing. It reports with code 3
     * and opens the action in content mode, that is, with true.
     */
    private void onContentClick(AdInfo adInfo, View view) {
        if (adInfo == null) return;
        if (adInfo.viewInteractionInfo == null) return;

        reportContentClick(adInfo);

        if (this.renderListener != null) {
            this.renderListener.onAdClicked(this);
        }

        AdActionHelper.handleClick(ActivityUtil.findActivity(getContext()), true, adInfo, this.interactionHandler);
    }

    /**
     * Reports a click on the ad's content, here or on a self-rendered layout (FeedAdData): the
     * click event and the click monitors with code 3.
     */
    public static void reportContentClick(AdInfo adInfo) {
        // Static, so a layout that renders the ad itself can report without this view. adInfo must
        // be non-null. Code 3 marks content clicks, and code 0 marks button clicks.
        if (adInfo.trackBackData != null) {
            HashMap<String, Object> clickParams = new HashMap<>();
            clickParams.put("click_area", "content_area");
            clickParams.put("click_type", "content");
            clickParams.putAll(TrackParams.adParams(adInfo));

            ObservabilityManager.getInstance().reportClick(adInfo.trackBackData.requestId, adInfo.trackId, AdType.ExpressFeedAd, clickParams);
        }

        TapADTrackerObject tapADTrackerObject = adInfo.tapADTrackerObject;
        if (tapADTrackerObject != null) {
            tapADTrackerObject.trackClick(3);
        } else {
            MonitorReporter.report(ClickUrlBuilder.buildClickUrls(3, adInfo.clickMonitorUrls), null, adInfo.getClickMonitorHeaderListWrapper());
        }
    }

    /**
     * 视图点击事件
     */
    private void onAreaClick(AdInfo adInfo, View view) {
        // Passes the tapped view, so these clicks are reported as "button" with that view's
        // parameters and text.
        onButtonClick(adInfo, view);
    }

    /**
     * 绑定点击监听器
     *
     */
    public final void bindClickListeners(ArrayList<View> views) {
        if (this.feedAd == null) {
            return;
        }

        AdInfo adInfo = ((FeedAdData) this.feedAd).adInfo;
        if (adInfo == null) {
            return;
        }

        for (View clickableView : views) {
            clickableView.setOnClickListener(view -> onAreaClick(adInfo, view));
        }

        this.setOnClickListener(view -> onContentClick(adInfo, view));
    }

    // 公共 getter 方法

    public ImageView getAdImageView() {
        return imageView;
    }

    public ExpressAdVideoView getAdVideoView() {
        return videoView;
    }

    public Button getBtnInteraction() {
        return interactionButton;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * videoView is used without a null check, so this needs a layout with a video view.
     */
    public void setVolumeImageVisible(int visibility) {
        videoView.setVolumeImageViewVisible(visibility);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Each attach reports the show again, restarts attachTime and replaces the action handler, so
     * a view that is detached and attached again reports more than once.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdInfo ad = null;
        if (feedAd != null) {
            ad = ((FeedAdData) feedAd).adInfo;
        }

        if (ad != null) {
            attachTime = System.currentTimeMillis();
            reportShow(ad);
        }

        if (renderListener != null) {
            renderListener.onAdShow(this);
        }

        // The express size is written into the existing layout params, and a height of 0 becomes
        // WRAP_CONTENT.
        if (this.feedOption != null) {
            ViewGroup.LayoutParams lp = this.getLayoutParams();
            lp.width = this.feedOption.expressWidth;
            lp.height = this.feedOption.expressHeight;
            if (lp.height == 0) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        // Created before updateInteractionButton, which reads its state and progress.
        this.interactionHandler = new AdActionHandler(
                getContext(),
                new FeedActionListener(this),
                null,
                AdType.ExpressFeedAd
        );

        updateInteractionButton();

        showOverlay();
    }

    /**
     * Reports the ad's show, here or on a self-rendered layout (FeedAdData): the view monitors (or
     * the tracker's new count), and the render and show events.
     */
    public static void reportShow(AdInfo ad) {
        // Start exposure tracking through the ExposureTrackerObject if it is enabled
        if (ad.tapADTrackerObject != null && ad.tapADTrackerObject.exposureTracker != null && ad.tapADTrackerObject.exposureTracker.isNewViewMonitor) {
            ad.tapADTrackerObject.exposureTracker.sendExposureMessages();
        } else {
            // Fallback: report via monitor urls
            MonitorReporter.report(
                    ad.viewMonitorUrls,
                    null,
                    ad.getViewMonitorHeaderListWrapper()
            );
        }

        if (ad.trackBackData != null) {
            {
                HashMap<String, Object> renderParams = new HashMap<>();
                renderParams.put("render_type", "feed");
                ObservabilityManager.getInstance().reportRender(ad.trackBackData.requestId, ad.trackId, renderParams);
            }
            HashMap<String, Object> showParams = new HashMap<>();
            showParams.put("render_type", "feed");
            showParams.put("material_type", "feed_ad");
            ObservabilityManager.getInstance().reportShow(ad.trackBackData.requestId, ad.trackId, AdType.ExpressFeedAd,
                    ad.trackBackData.source, showParams);
        }
    }

    /**
     * Destroys the overlay on detach so it does not stay tied to a view that has left the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.overlay != null) {
            this.overlay.destroy();
            this.overlay = null;
        }
    }
}
