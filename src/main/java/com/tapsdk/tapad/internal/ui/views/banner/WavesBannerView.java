/*
 * Shows one banner ad as an inflated layout whose app icon bobs up and down on a repeating sine
 * wave over an animated wave GIF. bindAd fills the texts, icon, logo and footer links from one
 * AdInfo and wires every click handler; the icon load, whether it succeeds or fails, calls
 * reportRendered, which reports the render once and starts exposure tracking. Each attach to a
 * window sizes the children for one of two styles, sends the view monitors and show report, and
 * calls the listener's onAdShow; each detach sends a CloseAction and cancels the animator. Button
 * and hot-view taps go through handleInteractionClick, and taps elsewhere on the banner go through
 * onContentClick. refreshButtonText and handleInteractionClick branch on the same action-handler
 * states, so the label always matches what a tap will do.
 */
package com.tapsdk.tapad.internal.ui.views.banner;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tapsdk.tapad.AdActionHelper;
import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.ApkDownloadTask;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.AdViewCallback;
import com.tapsdk.tapad.AppInstallUtils;
import com.tapsdk.tapad.ButtonInteractionChecker;
import com.tapsdk.tapad.ClickUrlBuilder;
import com.tapsdk.tapad.CloseAction;
import com.tapsdk.tapad.DefaultImageProvider;
import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.ObservabilityManager;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.TapBannerAd;
import com.tapsdk.tapad.TrackParams;
import com.tapsdk.tapad.internal.tracker.ExposureTrackerObject;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Every constructor calls initViews, so all child views and the running animator exist before
 * bindAd or any attach.
 */
public class WavesBannerView extends RelativeLayout {
    public WavesBannerView(Activity context) {
        super(context);
        initViews();
    }

    public WavesBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * View.inflate with this as root attaches the layout and returns the root, so rootView is this
     * banner itself and its click listener covers the whole banner.
     */
    public View rootView;
    public ImageView appIconView;
    public Button interactionButton;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public ProgressBar downloadProgressBar;
    public ImageView closeImageView;
    public ImageView adLogIcon;
    public TextView adLogText;
    public AdActionHandler adActionHandler;
    public TapBannerAd.BannerInteractionListener interactionListener;
    public AdInfo adInfo;
    public View adComponentInfoView;
    public TextView privacyVersionText;
    public TextView supplierText;
    public TextView describeText;
    public TextView privacyText;
    public TextView permissionText;
    public View waveBodyView;
    public View waveContentView;
    public View adContentView;
    /**
     * The start and end values are never read; updateWaveTranslation uses only the animated
     * fraction.
     */
    public final ValueAnimator waveAnimator = ValueAnimator.ofFloat(-1f, 1f);

    /**
     * Visible only when ButtonInteractionChecker accepts the ad's button interaction, and a tap on
     * it goes through handleInteractionClick with click type 1.
     */
    public View adHotView;

    /**
     * 展示状态标志
     */
    public volatile boolean rendered = false;

    /** When the banner last came on screen, for the close report's view_duration. */
    public long attachTime;

    public WavesBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Must run before anything reads the view fields, which is why every constructor calls it. It
     * also starts the animator straight away, before the view is attached; frames that arrive
     * while detached are ignored by updateWaveTranslation.
     */
    public final void initViews() {
        rootView = View.inflate(getContext(), R.layout.tapad_banner_waves, this);
        appIconView = rootView.findViewById(R.id.app_icon_view);
        interactionButton = rootView.findViewById(R.id.interaction_button);
        titleTextView = rootView.findViewById(R.id.title_text_view);
        descriptionTextView = rootView.findViewById(R.id.description_text_View);
        downloadProgressBar = rootView.findViewById(R.id.download_progressbar);
        closeImageView = rootView.findViewById(R.id.close_image_view);
        adLogIcon = rootView.findViewById(R.id.ad_log_icon);
        adLogText = rootView.findViewById(R.id.ad_log_text);
        adHotView = rootView.findViewById(R.id.ad_hot_view);
        adComponentInfoView = rootView.findViewById(R.id.ad_component_info);
        privacyVersionText = rootView.findViewById(R.id.app_privacy_version_text);
        supplierText = rootView.findViewById(R.id.app_supplier_text);
        describeText = rootView.findViewById(R.id.app_describe_text);
        privacyText = rootView.findViewById(R.id.app_privacy_text);
        permissionText = rootView.findViewById(R.id.app_permission_text);
        waveBodyView = rootView.findViewById(R.id.banner_wave_body);
        waveContentView = rootView.findViewById(R.id.banner_wave_content);
        adContentView = rootView.findViewById(R.id.ad_content_view);
        // Loads a default wave GIF for the period before attach; onAttachedToWindow loads the ad's
        // own GIF into the same ImageView and Glide replaces this request.
        Glide.with(getContext())
                .asGif()
                .load(DefaultImageProvider.buildUrl(DefaultImageProvider.baseUrl,
                        "/adn_resources/adn-sdk-resources/ui-styles/".concat("tapad_banner_waves_landscape_gif.gif")))
                .into((ImageView) rootView.findViewById(R.id.wave_gif));
        // The icon's starting offset is captured once and closed over, so each frame is set
        // relative to this origin rather than added to the previous frame's value.
        float appIconViewOriginY = appIconView.getTranslationY();
        waveAnimator.addUpdateListener(animation -> updateWaveTranslation(appIconViewOriginY, animation));
        // The wave repeats for as long as the view lives; cancel() on detach stops it for good.
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // One full sine period per 3000 ms, so the interpolated fraction goes 0, 1, 0, -1, 0
        // across each repeat.
        waveAnimator.setInterpolator(new CycleInterpolator(1));
        waveAnimator.setDuration(3000);
        waveAnimator.start();
    }

    /**
     * Picks the button label, or swaps the button for the progress bar, from the action
     * handler's status. It does nothing until bindAd has set both adInfo and adActionHandler.
     */
    public final void refreshButtonText() {
        // Called from bindAd after both fields are set, and from handleInteractionClick.
        if (adInfo == null || adActionHandler == null) {
            return;
        }
        // Type 1 takes the download-aware path, which depends on install state and download
        // progress; any other type shows a fixed label.
        if (adInfo.btnInteractionInfo.interactionType == 1) {
            int status = adActionHandler.getState();
            // STATE_DOWNLOADING enters this branch even when the app reports as installed, so an
            // active download never shows "open".
            if (status == AdActionHandler.STATE_DOWNLOADING || !AppInstallUtils.isInstalled(getContext(), adInfo.appInfo.packageName)) {
                // Read before the state branches but used only by the downloading branch.
                int progress = adActionHandler.getProgress();
                if (status == AdActionHandler.STATE_PAUSED || status == AdActionHandler.STATE_FAILED) {
                    AppInfo appInfo = adInfo.appInfo;
                    // The size variant is used only when the app's size is known.
                    if (appInfo.appSize > 0) {
                        // The size is rendered as a short human-readable string, such as a few
                        // megabytes, and placed into the format string.
                        interactionButton.setText(String.format(getContext().getString(R.string.tapad_banner_download_with_size),
                                Formatter.formatShortFileSize(getContext(), appInfo.appSize)));
                    } else {
                        interactionButton.setText(R.string.tapad_banner_download);
                    }
                    interactionButton.setVisibility(View.VISIBLE);
                    downloadProgressBar.setVisibility(View.GONE);
                } else if (status == AdActionHandler.STATE_DOWNLOADING) {
                    // The progress bar never shows less than 10: a reported progress of 3 is drawn
                    // as 10, while 45 stays 45.
                    progress = Math.max(progress, 10);
                    downloadProgressBar.setProgress(progress);
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    interactionButton.setVisibility(View.GONE);
                } else {
                    interactionButton.setText(R.string.tapad_banner_install);
                    interactionButton.setVisibility(View.VISIBLE);
                    downloadProgressBar.setVisibility(View.GONE);
                }
            } else {
                interactionButton.setText(R.string.tapad_banner_open);
                downloadProgressBar.setVisibility(View.GONE);
                interactionButton.setVisibility(View.VISIBLE);
            }
        } else if (adInfo.btnName != null && adInfo.btnName.length() > 0) {
            interactionButton.setText(adInfo.btnName);
        } else {
            interactionButton.setText(R.string.tapad_banner_open);
        }
    }

    /**
     * The main button's click type; the hot view passes 1 and onContentClick tracks with 3.
     */
    public static final int DEFAULT_CLICK_TYPE = 0;

    @Override
    public final void onAttachedToWindow() {
        // An unbound view that is attached does no sizing, reporting or listener call.
        if (adInfo == null) {
            return;
        }
        // Reset on every attach, so the close report's view_duration counts from the most recent
        // attach.
        attachTime = System.currentTimeMillis();
        // landscape is true for any renderStyles.style other than 1; style 1 shows the app-info
        // panel and takes the second size set below.
        boolean landscape = adInfo.renderStyles.style != 1;
        adComponentInfoView.setVisibility(landscape ? View.GONE : View.VISIBLE);
        Glide.with(getContext())
                .asGif()
                .load(adInfo.getBannerWaveGif())
                .into((ImageView) rootView.findViewById(R.id.wave_gif));
        // applyDimension turns dp into pixels by screen density and the cast truncates; at density
        // 2.0, 48 dp becomes 96 px, and at 2.75, 88 dp becomes 242 px.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (landscape) {
            // The layout params are changed in place before super.onAttachedToWindow. This branch
            // uses a 48 dp icon and an 80x32 dp button, against 56 dp and 114x36 dp in the other
            // branch.
            waveBodyView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68, displayMetrics);
            waveContentView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
            appIconView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, displayMetrics);
            appIconView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, displayMetrics);
            ((MarginLayoutParams) adContentView.getLayoutParams()).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88, displayMetrics);
            ((MarginLayoutParams) adContentView.getLayoutParams()).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, displayMetrics);
            ((MarginLayoutParams) adContentView.getLayoutParams()).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics);
            interactionButton.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, displayMetrics);
            interactionButton.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, displayMetrics);
            ((MarginLayoutParams) interactionButton.getLayoutParams()).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
            ((MarginLayoutParams) interactionButton.getLayoutParams()).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
            interactionButton.setBackgroundResource(R.drawable.tapad_banner_btn_background);
            downloadProgressBar.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, displayMetrics);
            downloadProgressBar.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, displayMetrics);
            ((MarginLayoutParams) downloadProgressBar.getLayoutParams()).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
            ((MarginLayoutParams) downloadProgressBar.getLayoutParams()).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
            int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, displayMetrics);
            int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, displayMetrics);
            int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, displayMetrics);
            int bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, displayMetrics);
            // The padding shrinks the drawn track inside the background: an 80x32 dp bar with 9 dp
            // sides and 11 dp top and bottom leaves a 62x10 dp track.
            downloadProgressBar.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            downloadProgressBar.setBackgroundResource(R.drawable.tapad_banner_btn_background);
        } else {
            waveBodyView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81, getResources().getDisplayMetrics());
            waveContentView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 113, displayMetrics);
            appIconView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            appIconView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            ((MarginLayoutParams) adContentView.getLayoutParams()).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92, displayMetrics);
            ((MarginLayoutParams) adContentView.getLayoutParams()).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, displayMetrics);
            ((MarginLayoutParams) adContentView.getLayoutParams()).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, displayMetrics);
            interactionButton.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 114, displayMetrics);
            interactionButton.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, displayMetrics);
            ((MarginLayoutParams) interactionButton.getLayoutParams()).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
            ((MarginLayoutParams) interactionButton.getLayoutParams()).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            interactionButton.setBackgroundResource(R.drawable.tapad_banner_btn_background_landscape);
            downloadProgressBar.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 114, displayMetrics);
            downloadProgressBar.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, displayMetrics);
            ((MarginLayoutParams) downloadProgressBar.getLayoutParams()).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
            ((MarginLayoutParams) downloadProgressBar.getLayoutParams()).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
            int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
            int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, displayMetrics);
            int bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, displayMetrics);
            // A 114x36 dp bar with 16 dp sides and 13 dp top and bottom leaves an 82x10 dp track,
            // the same track height as the other style.
            downloadProgressBar.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            downloadProgressBar.setBackgroundResource(R.drawable.tapad_banner_btn_background_landscape);
        }
        super.onAttachedToWindow();
        TapADTrackerObject tapADTrackerObject = adInfo.tapADTrackerObject;
        // When the exposure tracker uses the new view monitor, it sends its exposure count
        // together with this view's size; otherwise the ad's plain view-monitor URLs are reported
        // with their headers.
        if (tapADTrackerObject != null && tapADTrackerObject.exposureTracker != null && tapADTrackerObject.exposureTracker.isNewViewMonitor) {
            tapADTrackerObject.exposureTracker.sendTrackMessages(
                tapADTrackerObject.exposureTracker.exposeCounts, null, ExposureTrackerObject.buildViewSizeParams(
                this));
        } else {
            MonitorReporter.report(adInfo.viewMonitorUrls, null, adInfo.getViewMonitorHeaderListWrapper());
        }
        // The show report needs trackBackData for its request id and source. bid_price is added
        // only when positive, and time_to_show holds the wall-clock millis at this attach.
        if (adInfo != null && adInfo.trackBackData != null) {
            Map<String, Object> extra = new HashMap<>();
            if (adInfo.bidPrice > 0) {
                extra.put("bid_price", adInfo.bidPrice);
            }
            extra.put("render_type", "banner_waves");
            extra.put("time_to_show", System.currentTimeMillis());
            ObservabilityManager.getInstance().reportShow(
                    adInfo.trackBackData.requestId,
                    adInfo.trackId,
                    AdType.Banner,
                    adInfo.trackBackData.source,
                    extra);
        }
        // Runs on every attach of a bound view, so removing and re-adding the banner calls
        // onAdShow and sends the view monitors again.
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        // Starts the wave again, which a previous detach will have cancelled.
        waveAnimator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Every detach sends a CloseAction, including the one caused when the close button removes
        // the banner from its parent.
        super.onDetachedFromWindow();
        if (adActionHandler != null) {
            adActionHandler.handleEvent(new CloseAction());
        }
        // Cancelling stops the repeating animator so it does not keep running after the view
        // leaves the window.
        waveAnimator.cancel();
    }

    /**
     * Moves the icon by up to 15 pixels, not dp, either way around its captured origin. At 750 ms
     * into a cycle the fraction is 1 and the icon sits at origin plus 15, and at 2250 ms it sits
     * at origin minus 15.
     */
    private void updateWaveTranslation(float appIconViewOriginOffset, ValueAnimator valueAnimator) {
        if (!isAttachedToWindow()) {
            return;
        }
        float translationY = appIconViewOriginOffset + (valueAnimator.getAnimatedFraction() * 15);
        appIconView.setTranslationY(translationY);
    }

    /**
     * Taps on the progress bar, which is visible only while downloading, are passed to the action
     * handler as a ClickAction; before bindAd there is no handler and the tap is ignored.
     */
    private void onProgressBarClick(View v) {
        if (adActionHandler != null) {
            adActionHandler.handleEvent(new AdActionHandler.ClickAction());
        }
    }

    /**
     * The view argument is ignored; only the click type 1 differs from a main-button tap.
     */
    private void onHotViewClick(Activity context, View v) {
        handleInteractionClick(context, 1);
    }

    /**
     * The three static handlers open one of the app's info URLs through AdActionHelper. bindAd
     * hides each text whose URL is empty, so these run only for URLs that are present.
     */
    public static void onDescribeClick(Activity context, AdInfo adInfo, View view) {
        AdActionHelper.openUrl(context, adInfo.appInfo.functionDescUrl, adInfo);
    }

    public static void onPrivacyClick(Activity context, AdInfo adInfo, View view) {
        AdActionHelper.openUrl(context, adInfo.appInfo.privacyUrl, adInfo);
    }

    public static void onPermissionClick(Activity context, AdInfo adInfo, View view) {
        AdActionHelper.openUrl(context, adInfo.appInfo.permissionUrl, adInfo);
    }

    /**
     * Binds one ad to this view. It may be called again: the action handler is created only once and
     * reused, while adInfo, the listener and all click handlers are replaced.
     */
    public final void bindAd(
        final Activity context,
        final AdInfo adInfo,
        final TapBannerAd.BannerInteractionListener interaction
    ) {
        this.adInfo = adInfo;
        this.interactionListener = interaction;
        // The handler keeps download state across rebinds. It is built with the view's own context
        // and an AdViewCallback wrapping this banner.
        if (adActionHandler == null) {
            adActionHandler = new AdActionHandler(
                getContext(),
                new AdViewCallback(this),
                null,
                AdType.Banner);
        }
        // Both listener callbacks return false, so Glide still applies the loaded image or its
        // failure handling after reportRendered has run.
        Glide.with(context.getApplicationContext())
                .load(adInfo.appInfo.iconInfo.imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(
                        @Nullable GlideException e,
                        Object model,
                        Target<Drawable> target,
                        boolean isFirstResource) {
                        // A failed icon load still counts as rendered, so exposure tracking starts
                        // even without an icon.
                        reportRendered(WavesBannerView.this);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                        Drawable resource,
                        Object model,
                        Target<Drawable> target,
                        DataSource dataSource,
                        boolean isFirstResource) {
                        reportRendered(WavesBannerView.this);
                        return false;
                    }
                })
                .into(appIconView);
        titleTextView.setText(adInfo.materialInfo.title);
        descriptionTextView.setText(adInfo.materialInfo.description);
        // Runs after adInfo and adActionHandler are set, so the guard in refreshButtonText passes.
        refreshButtonText();
        // Because rootView is this view, taps anywhere on the banner that a child does not handle
        // itself reach onContentClick.
        rootView.setOnClickListener(v -> onContentClick(adInfo, context, interaction, v));
        downloadProgressBar.setOnClickListener(this::onProgressBarClick);
        // Sends the click report first and then dispatches the action with click type 0. The
        // lambda captures the adInfo passed to this call, and a later bindAd replaces the
        // listener.
        interactionButton.setOnClickListener(v -> {
            if (adInfo != null && adInfo.trackBackData != null) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("click_area", "button");
                extra.put("click_type", "navigate");
                extra.put("banner_type", "waves");
                extra.putAll(TrackParams.adParams(adInfo));
                // 追加视图/上下文与Action维度
                extra.putAll(TrackParams.viewParams(v, adInfo, getContext()));
                // v is the Button, a TextView, so its current label, whether install, open or a
                // size variant, goes into the report when it is not empty.
                if (v instanceof TextView) {
                    CharSequence text = ((TextView) v).getText();
                    String buttonText = text != null ? text.toString() : "";
                    if (!buttonText.isEmpty()) extra.put("button_text", buttonText);
                }
                if (adActionHandler != null) {
                    extra.putAll(TrackParams.handlerParams(adActionHandler));
                }
                ObservabilityManager.getInstance().reportClick(
                        adInfo.trackBackData.requestId,
                        adInfo.trackId,
                        AdType.Banner,
                        extra);
            }
            handleInteractionClick(context, DEFAULT_CLICK_TYPE);
        });
        // The report is sent before removal. Removing the view from its parent then triggers
        // onDetachedFromWindow and its CloseAction before onAdClose runs. For example, attached at
        // 10000 ms and closed at 13500 ms gives a view_duration of 3500.
        closeImageView.setOnClickListener(v -> {
            if (adInfo != null && adInfo.trackBackData != null) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("view_duration", System.currentTimeMillis() - attachTime);
                extra.put("banner_type", "waves");
                ObservabilityManager.getInstance().reportClose(
                        adInfo.trackBackData.requestId,
                        adInfo.trackId,
                        AdType.Banner,
                        "manual",
                        "close_button",
                        extra);
            }
            if (null != getParent()) {
                ViewGroup rootViewGroup = (ViewGroup) getParent();
                rootViewGroup.removeView(this);
            }
            if (interaction != null) {
                interaction.onAdClose();
            }
        });
        // The logo icon shows only for displayType 1.
        adLogIcon.setVisibility(adInfo.logoInfo.displayType == 1 ? View.VISIBLE : View.GONE);
        String defaultLogoText = getResources().getString(R.string.tapad_str_ads);
        // A tag text is used only when it is 1 to 4 characters long; "AD" is kept, while a null,
        // empty or longer text falls back to the default ads string.
        String logoText = adInfo.logoInfo.tagText != null && adInfo.logoInfo.tagText.length() > 0 && adInfo.logoInfo.tagText.length() < 5 ?
            adInfo.logoInfo.tagText :
            defaultLogoText;
        adLogText.setText(logoText);
        adHotView.setVisibility(ButtonInteractionChecker.isInteractive(adInfo.btnInteractionInfo) ? View.VISIBLE : View.GONE);
        adHotView.setOnClickListener(v -> onHotViewClick(context, v));
        // The version and developer texts are set only when the values are non-empty; otherwise
        // the texts are left as they were.
        if (adInfo.appInfo.versionName != null && adInfo.appInfo.versionName.length() > 0) {
            String content = String.format(getResources().getString(R.string.tapad_ad_version_title), adInfo.appInfo.versionName);
            privacyVersionText.setText(content);
        }
        if (adInfo.appInfo.developerName != null && adInfo.appInfo.developerName.length() > 0) {
            supplierText.setText(adInfo.appInfo.developerName);
        }
        // Each footer link is hidden when its URL is empty, though its click listener is set
        // either way.
        describeText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.functionDescUrl) ? View.GONE : View.VISIBLE);
        describeText.setOnClickListener(v -> onDescribeClick(context, adInfo, v));
        privacyText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.privacyUrl) ? View.GONE : View.VISIBLE);
        privacyText.setOnClickListener(v -> onPrivacyClick(context, adInfo, v));
        permissionText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.permissionUrl) ? View.GONE : View.VISIBLE);
        permissionText.setOnClickListener(v -> onPermissionClick(context, adInfo, v));
    }

    /**
     * Called from both icon-load callbacks. The flag is set only when an exposure tracker exists,
     * so without one nothing is reported and a later call can still try again. Once set, every
     * further call does nothing.
     */
    public static void reportRendered(WavesBannerView view) {
        if (!view.rendered && view.adInfo != null) {
            TapADTrackerObject tapADTrackerObject = view.adInfo.tapADTrackerObject;
            if (tapADTrackerObject != null && tapADTrackerObject.exposureTracker != null) {
                view.rendered = true;
                if (view.adInfo.trackBackData != null) {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("render_type", "banner_waves");
                    ObservabilityManager.getInstance().reportRender(
                            view.adInfo.trackBackData.requestId,
                            view.adInfo.trackId,
                            extra);
                }
                // Exposure tracking receives the view itself.
                view.adInfo.tapADTrackerObject.exposureTracker.trackExposure(view);
            }
        }
    }

    /**
     * A tap on the banner body does nothing when the ad has no view interaction info, not even a
     * report. Otherwise it reports a content-area click, tracks it with click type 3, and passes
     * true to AdActionHelper.handleClick, where the button path passes false.
     */
    private void onContentClick(
        AdInfo adInfo,
        Activity context,
        TapBannerAd.BannerInteractionListener interactionListener,
        View v
    ) {
        if (adInfo.viewInteractionInfo == null) {
            return;
        }
        if (adInfo.trackBackData != null) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("click_area", "content_area");
            extra.put("click_type", "ad_content");
            extra.put("banner_type", "waves");
            extra.putAll(TrackParams.adParams(adInfo));
            ObservabilityManager.getInstance().reportClick(
                    adInfo.trackBackData.requestId,
                    adInfo.trackId,
                    AdType.Banner,
                    extra);
        }
        TapADTrackerObject tapADTrackerObject = adInfo.tapADTrackerObject;
        if (tapADTrackerObject != null) {
            // The tracker object takes precedence; the ad's click-monitor URLs built for type 3
            // are used only when it is absent.
            tapADTrackerObject.trackClick(3);
        } else {
            MonitorReporter.report(
                ClickUrlBuilder.buildClickUrls(3, adInfo.clickMonitorUrls),
                null,
                adInfo.getClickMonitorHeaderListWrapper());
        }
        AdActionHelper.handleClick(context, true, adInfo, adActionHandler);
        if (interactionListener != null) {
            // Always the listener captured by bindAd's lambda, passed in rather than read from the
            // field.
            interactionListener.onAdClick();
        }
    }

    /**
     * 处理点击事件
     *
     * @param activity 当前Activity
     * @param clickType 点击类型
     */
    public final void handleInteractionClick(Activity activity, int clickType) {
        // The hot view and the main button can call this before any ad is bound; with no adInfo
        // there is nothing to track or dispatch.
        if (adInfo == null) {
            return;
        }
        TapADTrackerObject tapADTrackerObject = adInfo.tapADTrackerObject;
        // The same choice as in onContentClick, using the caller's click type: 0 for the button
        // and 1 for the hot view.
        if (tapADTrackerObject != null) {
            tapADTrackerObject.trackClick(clickType);
        } else {
            MonitorReporter.report(
                ClickUrlBuilder.buildClickUrls(clickType, adInfo.clickMonitorUrls),
                null,
                adInfo.getClickMonitorHeaderListWrapper());
        }
        // The branches mirror refreshButtonText. STATE_DOWNLOADING always stays on the download
        // path even if the app is installed. STATE_PAUSED and STATE_FAILED refresh the text before
        // dispatching the install. A cached file skips a new download. This branch calls
        // adActionHandler without a null check, so bindAd must have run first.
        if (adInfo.btnInteractionInfo.interactionType == 1) {
            // launch the app directly when it is already installed
            int status = adActionHandler.getState();
            if (status != AdActionHandler.STATE_DOWNLOADING && AppInstallUtils.isInstalled(activity, adInfo.appInfo.packageName)) {
                AppInstallUtils.launchApp(activity, adInfo.appInfo.packageName);
            } else if (status == AdActionHandler.STATE_PAUSED || status == AdActionHandler.STATE_FAILED) {
                refreshButtonText();
                adActionHandler.handleEvent(new AdActionHandler.InstallAction(adInfo));
            } else if (status == AdActionHandler.STATE_DOWNLOADING) {
                // current status is downloading, so, do nothing
            } else if (ApkDownloadTask.getApkFile(getContext(), adInfo).exists()) {
                adActionHandler.handleEvent(new AdActionHandler.OpenAppAction(adInfo));
            } else {
                adActionHandler.handleEvent(new AdActionHandler.DownloadAction(adInfo));
            }
        } else {
            // Non-download types hand off to AdActionHelper and notify the listener. The download
            // branch above never calls onAdClick.
            AdActionHelper.handleClick(activity, false, adInfo, adActionHandler);
            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
        }
    }
}
