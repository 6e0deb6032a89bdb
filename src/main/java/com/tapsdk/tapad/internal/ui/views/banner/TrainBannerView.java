/*
 * Renders a banner ad as a train that slides in from the right edge and then opens two doors, and
 * reports show, render, click and close events along the way. bindAd must run first to supply the
 * AdInfo and listener; it fills in the text, icon, logo and component info, creates the
 * AdActionHandler and wires the click listeners. onAttachedToWindow does nothing while adInfo is
 * null; otherwise it hides the train, schedules the slide-in and sends the exposure and show
 * reports. Button and hot-zone clicks go through handleAdClick, and whole-banner clicks go through
 * openContent; both report the click and then hand off to AdActionHandler or AdActionHelper.
 * updateInteractionButton mirrors the handler's download state on the button, and the rendered
 * flag lets reportRenderSuccess run its render and exposure reports at most once.
 */
package com.tapsdk.tapad.internal.ui.views.banner;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tapsdk.tapad.ApkDownloadTask;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.AppInstallUtils;
import com.tapsdk.tapad.AdActionHelper;
import com.tapsdk.tapad.BannerViewCallback;
import com.tapsdk.tapad.ButtonInteractionChecker;
import com.tapsdk.tapad.ClickUrlBuilder;
import com.tapsdk.tapad.CloseAction;
import com.tapsdk.tapad.DefaultImageProvider;
import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.ObservabilityManager;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.TapBannerAd.BannerInteractionListener;
import com.tapsdk.tapad.TrackParams;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TrainBannerView extends RelativeLayout {

    public static final int DEFAULT = 0;

    /**
     * Because inflate is given this view as root, the returned view is this banner itself, so a
     * click listener on rootView covers the whole banner.
     */
    public View rootView;

    /**
     * Stays null until bindAd runs; onAttachedToWindow, handleAdClick and updateInteractionButton
     * return early while it is null.
     */
    public AdInfo adInfo;
    /**
     * Created once in the first bindAd call and reused on later binds, so its download state
     * carries over; a detach sends it a CloseAction.
     */
    public AdActionHandler adActionHandler;
    public BannerInteractionListener bannerInteractionListener;

    // Train
    public View closeView;
    public ImageView bodyEnterView;
    public View bannerBodyView;
    public ImageView leftDoor;
    public ImageView rightDoor;
    public ImageView rotateView;


    // Interaction
    public TrainProgressBar downloadProgressBar;
    public View interactionBodyContent;


    // Banner
    public ImageView appIconView;
    public TextView titleTextView;
    public TextView descriptionTextView;

    public ImageView adLogIconView;
    public TextView adLogTextView;
    public View adHotView;

    // Download
    public View downloadProgressContent;


    // Fold
    public View adComponentInfo;
    public TextView privacyVersionText;
    public TextView supplierText;
    public TextView describeText;
    public TextView privacyText;
    public TextView permissionText;

    // interaction Button text
    public TextView interactionTitle;
    public TextView interactionDescription;


    /**
     * Becomes true only after reportRenderSuccess finds an exposure tracker, so calls made before
     * that keep retrying.
     */
    public volatile boolean rendered = false;

    /** When the banner last came on screen, for the close report's view_duration. */
    public long attachTime;

    /**
     * Every constructor calls initViews, so all child view fields are set before bindAd or any
     * attach callback uses them.
     */
    public TrainBannerView(Activity context) {
        super(context);
        initViews();
    }

    public TrainBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TrainBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each attach stamps attachTime, restarts the entrance animation and sends the exposure and
     * show reports again, then notifies the listener's onAdShow.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adInfo == null) {
            return;
        }
        attachTime = System.currentTimeMillis();

        // init train
        bodyEnterView.setAlpha(0.0f);
        // Both train parts stay invisible until startTrainAnimation restores their alpha, so they
        // don't flash at their laid-out positions during the 300 ms delay.
        bannerBodyView.setAlpha(0.0f);

        // The delayed runnable checks attachment again, because the view can be detached before
        // the 300 ms have passed.
        postDelayed(this::startAnimationIfAttached, 300);

        // With an exposure tracker in new view monitor mode, it sends its exposure messages on every
        // attach.
        // Otherwise the view monitor URLs are reported directly, once per attach.
        boolean tracked = adInfo.tapADTrackerObject != null &&
                adInfo.tapADTrackerObject.exposureTracker != null &&
                adInfo.tapADTrackerObject.exposureTracker.isNewViewMonitor;

        if (tracked) {
            adInfo.tapADTrackerObject.exposureTracker.sendExposureMessages();
        } else {
            MonitorReporter.report(adInfo.viewMonitorUrls, null,
                    adInfo.getViewMonitorHeaderListWrapper());
        }

        // time_to_show carries the wall-clock time in milliseconds at attach, and bid_price is
        // sent only when it is positive, so a price of 0 is left out.
        if (adInfo != null && adInfo.trackBackData != null) {
            Map<String, Object> args = new HashMap<>();
            long bidPrice = adInfo.bidPrice;
            if (bidPrice > 0) {
                args.put("bid_price", bidPrice);
            }
            args.put("render_type", "banner");
            args.put("time_to_show", System.currentTimeMillis());
            ObservabilityManager.getInstance().reportShow(adInfo.trackBackData.requestId, adInfo.trackId, AdType.Banner,
                    adInfo.trackBackData.source, args);
        }

        if (bannerInteractionListener != null) {
            bannerInteractionListener.onAdShow();
        }
    }

    /**
     * Any detach sends a CloseAction, including the removal done by onCloseClick; nothing is sent
     * if bindAd never created the handler.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adActionHandler != null) {
            adActionHandler.handleEvent(new CloseAction());
        }
    }

    /**
     * Skips the animation when the banner has already left the window during the post delay.
     */
    private void startAnimationIfAttached() {
        if (!isAttachedToWindow()) {
            return;
        }
        startTrainAnimation();
    }

    /**
     * Inflates the train layout and caches every child view once. It starts the rotate GIF from
     * the default resource URL, which bindAd later replaces with the ad's own GIF in the same
     * ImageView.
     */
    public final void initViews() {
        rootView = inflate(getContext(), R.layout.tapad_banner_train, this);

        closeView = rootView.findViewById(R.id.close_image_view);
        bodyEnterView = rootView.findViewById(R.id.train_body_enter_view);
        bannerBodyView = rootView.findViewById(R.id.banner_body_view);
        leftDoor = rootView.findViewById(R.id.train_left_door);
        rightDoor = rootView.findViewById(R.id.train_right_door);
        rotateView = rootView.findViewById(R.id.interaction_rotate_view);

        downloadProgressBar = rootView.findViewById(R.id.download_progressbar);
        interactionBodyContent = rootView.findViewById(R.id.interaction_body_content);

        appIconView = rootView.findViewById(R.id.app_icon_view);
        titleTextView = rootView.findViewById(R.id.title_text_view);
        descriptionTextView = rootView.findViewById(R.id.description_text_View);

        adLogIconView = rootView.findViewById(R.id.ad_log_icon);
        adLogTextView = rootView.findViewById(R.id.ad_log_text);
        adHotView = rootView.findViewById(R.id.ad_hot_view);

        // Download progress explicit view
        downloadProgressContent = rootView.findViewById(R.id.download_progressbar_content);

        adComponentInfo = rootView.findViewById(R.id.ad_component_info);
        privacyVersionText = rootView.findViewById(R.id.app_privacy_version_text);
        supplierText = rootView.findViewById(R.id.app_supplier_text);
        describeText = rootView.findViewById(R.id.app_describe_text);
        privacyText = rootView.findViewById(R.id.app_privacy_text);
        permissionText = rootView.findViewById(R.id.app_permission_text);

        interactionTitle = rootView.findViewById(R.id.interaction_title);
        interactionDescription = rootView.findViewById(R.id.interaction_description);

        closeView.setOnClickListener(this::onCloseClick);

        Glide.with(getContext()).asGif().load(
                DefaultImageProvider.buildUrl(DefaultImageProvider.baseUrl,
                        "/adn_resources/adn-sdk-resources/ui-styles/tapad_banner_train_rotate.gif")).into(rotateView);
    }

    /**
     * Slides each door 34 dp outward over 500 ms. At a density of 2.0 that is 68 px, so the left
     * door ends at -68 and the right door at +68.
     */
    public final void startDoorAnimation() {
        float moveDistance = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                34, getResources().getDisplayMetrics());
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, moveDistance);
        valueAnimator.setDuration(500);

        valueAnimator.addUpdateListener(this::moveDoors);
        valueAnimator.start();
    }

    /**
     * Moves the entry view from the banner's measured width to minus 54 dp over 1000 ms, with the
     * body kept 54 dp behind it. Example: width 1080 and density 3.0 give an extra of 162 px, so
     * the entry view runs from 1080 to -162 and the body from 1242 to 0.
     */
    public final void startTrainAnimation() {
        bodyEnterView.setAlpha(1.0f);
        bannerBodyView.setAlpha(1.0f);

        int duration = 1000;
        float extraMoveWidth = 54;
        // The measured width puts the start just past the right edge, so the train enters from off
        // screen; it is 0 if the view has not been measured yet.
        float startX = getMeasuredWidth();
        float extraMoveWidthPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, extraMoveWidth, getResources().getDisplayMetrics());
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startX, -1 * extraMoveWidthPx);

        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(anim -> moveTrainBody(extraMoveWidthPx, anim));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end both translations snap to 0. The body already ends there (-162 + 162
                // in the example), but the entry view jumps back from -162 to its laid-out spot.
                TrainBannerView.this.bodyEnterView.setTranslationX(0);
                TrainBannerView.this.bannerBodyView.setTranslationX(0);
                // The view may have been removed while the animation was running.
                if (TrainBannerView.this.getParent() != null) {
                    TrainBannerView.this.getParent().requestLayout();
                }
                // The doors open only if the banner is still on screen once the train has arrived.
                if (isAttachedToWindow()) {
                    startDoorAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    // render with params.
    public final void bindAd(final Activity context, final AdInfo adInfo,
                       final BannerInteractionListener bannerInteractionListener) {
        // Binding can happen before or after attach. Listeners and texts are replaced on each
        // call, while the action handler is kept if one already exists.
        this.adInfo = adInfo;
        this.bannerInteractionListener = bannerInteractionListener;

        if (adActionHandler == null) {
            adActionHandler = new AdActionHandler(getContext(), new BannerViewCallback(this),
                    null, AdType.Banner);
        }

        int renderStyle = this.adInfo.renderStyles.componentInfoStyle;
        // The fold with version, supplier and link texts is shown only when componentInfoStyle
        // equals 1.
        adComponentInfo.setVisibility(renderStyle == 1 ? VISIBLE : GONE);

        // The icon loads with the application context. Success and failure both call
        // reportRenderSuccess, so a broken icon URL still reports a render, and returning false
        // lets Glide finish its own target handling.
        Glide.with(context.getApplicationContext()).load(adInfo.appInfo.iconInfo.imageUrl).listener(
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(
                            @Nullable GlideException e,
                            Object model,
                            Target<Drawable> target,
                            boolean isFirstResource) {
                        // the render is reported whether the icon loads or not.
                        reportRenderSuccess(TrainBannerView.this);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Drawable resource, Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                        reportRenderSuccess(TrainBannerView.this);
                        return false;
                    }
                }).into(appIconView);
        Glide.with(getContext()).asGif().load(adInfo.getBannerTrainRotateGif()).into(rotateView);

        titleTextView.setText(this.adInfo.materialInfo.title);
        descriptionTextView.setText(this.adInfo.materialInfo.description);

        // Runs after the handler exists, so the button starts out matching any download state the
        // handler already holds.
        updateInteractionButton();

        // Child views with their own listeners (close, button, progress bar, hot zone, links) take
        // the touch first, so this content click fires only on the rest of the banner.
        rootView.setOnClickListener(view -> openContent(adInfo, context, bannerInteractionListener, view));
        downloadProgressBar.setOnClickListener(this::onDownloadProgressClick);
        interactionBodyContent.setOnClickListener(view -> onButtonClick(context, view));

        // The logo icon is shown only when displayType equals 1; the text label is always set.
        adLogIconView.setVisibility(adInfo.logoInfo.displayType == 1 ? VISIBLE : GONE);

        String logoText = getResources().getString(R.string.tapad_str_ads);
        String tagText = adInfo.logoInfo.tagText;
        // A non-empty tag replaces the default "ads" string only when it has fewer than 5
        // characters. For example, a 2-character tag is used, while a 5-character tag keeps the
        // default.
        if (tagText != null && tagText.length() > 0) {
            if (adInfo.logoInfo.tagText.length() < 5) {
                logoText = adInfo.logoInfo.tagText;
            }
        }
        adLogTextView.setText(logoText);

        // The hot zone is shown only when ButtonInteractionChecker allows it; its clicks go to
        // handleAdClick with clickType 1.
        adHotView.setVisibility(ButtonInteractionChecker.isInteractive(adInfo.btnInteractionInfo)
                ? VISIBLE : GONE);
        adHotView.setOnClickListener(view -> onHotZoneClick(context, view));

        String privacyString;
        // privacy version
        if (adInfo.appInfo.versionName != null && adInfo.appInfo.versionName.length() > 0) {
            String versionTitle = getResources().getString(R.string.tapad_ad_version_title);
            privacyString = String.format(versionTitle, adInfo.appInfo.versionName);
            privacyVersionText.setText(privacyString);
        }

        // supplier
        if (adInfo.appInfo.developerName != null && adInfo.appInfo.developerName.length() > 0) {
            supplierText.setText(adInfo.appInfo.developerName);
        }

        // app describe
        describeText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.functionDescUrl) ? GONE : VISIBLE);
        describeText.setOnClickListener(v -> openDescribePage(context, adInfo, v));

        // privacy
        privacyText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.privacyUrl) ? GONE : VISIBLE);
        privacyText.setOnClickListener(v -> openPrivacyPage(context, adInfo, v));

        // permission
        permissionText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.permissionUrl) ? GONE : VISIBLE);
        permissionText.setOnClickListener(v -> openPermissionPage(context, adInfo, v));
    }

    /**
     * Runs at most once per view. If the ad has no exposure tracker, the call does nothing and
     * leaves rendered false, so a later call can still succeed. The render report needs
     * trackBackData, but exposure tracking runs without it.
     */
    public static void reportRenderSuccess(TrainBannerView view) {
        if (!view.rendered) {
            if (view.adInfo != null && view.adInfo.tapADTrackerObject != null &&
                    view.adInfo.tapADTrackerObject.exposureTracker != null) {
                view.rendered = true;

                if (view.adInfo.trackBackData != null) {
                    Map<String, Object> renderSuccessParam = new HashMap<>();
                    renderSuccessParam.put("render_type", "banner_train");
                    renderSuccessParam.put("material_type", "image");
                    ObservabilityManager.getInstance().reportRender(view.adInfo.trackBackData.requestId,
                            view.adInfo.trackId, renderSuccessParam);
                }

                view.adInfo.tapADTrackerObject.exposureTracker.trackExposure(view);
            }
        }
    }

    /**
     * This and the two page openers below ignore the clicked view and open the matching appInfo
     * URL through AdActionHelper with the ad attached.
     */
    public static void openPrivacyPage(Activity context, AdInfo adInfo, View v) {
        AdActionHelper.openUrl(context, adInfo.appInfo.privacyUrl, adInfo);
    }

    public static void openDescribePage(Activity context, AdInfo adInfo, View v) {
        AdActionHelper.openUrl(context, adInfo.appInfo.functionDescUrl, adInfo);
    }

    public static void openPermissionPage(Activity context, AdInfo adInfo, View v) {
        AdActionHelper.openUrl(context, adInfo.appInfo.permissionUrl, adInfo);

    }


    // on Click Events.
    private void onCloseClick(View v) {
        // view_duration is the time since the last attach; for example, closing 4000 ms after
        // attach reports 4000. The order is report, then removal (which sends the CloseAction
        // through onDetachedFromWindow), then onAdClose.
        if (adInfo != null && adInfo.trackBackData != null) {
            Map<String, Object> args = new HashMap<>();
            args.put("view_duration", System.currentTimeMillis() - attachTime);
            args.put("banner_type", "train");
            ObservabilityManager.getInstance().reportClose(adInfo.trackBackData.requestId, adInfo.trackId,
                    AdType.Banner, "manual", "close_button", args);
        }

        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (bannerInteractionListener != null) {
            bannerInteractionListener.onAdClose();
        }
    }

    /**
     * The interaction button passes clickType 0, which handleAdClick reports as the button area.
     */
    private void onButtonClick(Activity activity, View v) {
        handleAdClick(activity, 0);
    }

    /**
     * A tap on the visible progress bar goes straight to the handler as a ClickAction, with no
     * click tracking or listener call.
     */
    private void onDownloadProgressClick(View v) {
        if (adActionHandler != null) {
            adActionHandler.handleEvent(new AdActionHandler.ClickAction());
        }
    }

    /**
     * The hot zone passes clickType 1, which handleAdClick reports as hot_zone and by default as a
     * supplemental click.
     */
    private void onHotZoneClick(Activity activity, View v) {
        handleAdClick(activity, 1);
    }

    /**
     * The body is drawn distance pixels to the right of the entry view. Frames that arrive after
     * detach are skipped, but the animator keeps running to its end.
     */
    private void moveTrainBody(float distance, ValueAnimator animation) {
        float trainMoveX = (float) animation.getAnimatedValue();
        if (!isAttachedToWindow()) {
            return;
        }

        bodyEnterView.setTranslationX(trainMoveX);
        bannerBodyView.setTranslationX(trainMoveX + distance);
    }

    /**
     * The doors move by the same amount in opposite directions, so they open symmetrically from
     * the middle.
     */
    private void moveDoors(ValueAnimator animation) {
        float moveX = (float) animation.getAnimatedValue();
        if (!isAttachedToWindow()) {
            return;
        }

        leftDoor.setTranslationX(-1 * moveX);
        rightDoor.setTranslationX(moveX);
    }

    // clickType: 0 for the button, anything else for the hot zone.
    public final void handleAdClick(Activity activity, int clickType) {
        // Handles button and hot-zone clicks: it reports the click, then either drives the
        // download flow or hands off to AdActionHelper, and finally calls onAdClick. A null adInfo
        // makes it a no-op.
        if (adInfo == null) {
            // data may not ready now.
            return;
        }

        TapADTrackerObject trackerObject = adInfo.tapADTrackerObject;
        // When a tracker object exists it handles click tracking itself; only without one are the
        // click monitor URLs built and reported directly.
        if (trackerObject != null) {
            trackerObject.trackClick(clickType);
        } else {
            MonitorReporter.report(
                    ClickUrlBuilder.buildClickUrls(clickType, adInfo.clickMonitorUrls),
                    null,
                    adInfo.getClickMonitorHeaderListWrapper());
        }

        if (adInfo.trackBackData != null) {
            try {
                HashMap<String, Object> args = new HashMap<>();
                args.put("click_area", clickType == 0 ? "button" : "hot_zone");
                args.put("click_type", "interaction");
                args.put("banner_type", "train");

                // Ad and handler parameters are merged after the fixed keys, so they can overwrite
                // click_area, click_type or banner_type.
                args.putAll(TrackParams.adParams(adInfo));

                if (adActionHandler != null) {
                    args.putAll(TrackParams.handlerParams(adActionHandler));
                }

                // is_click_supplement defaults to false for the button (0) and true for the hot
                // zone (1), unless the handler parameters already set it.
                if (!args.containsKey("is_click_supplement")) {
                    args.put("is_click_supplement",
                            clickType != 0);
                }

                ObservabilityManager.getInstance().reportClick(adInfo.trackBackData.requestId,
                        adInfo.trackId, AdType.Banner, args);

            } catch (Exception e) {
                // A failure while building or sending the observability report is only logged; the
                // click still goes on to the action below.
                TapADLogger.e("TrainBannerView: Error tracking standard user_click", e);
            }
        }

        // When interactionType is 1 the click drives the app flow: open the installed app, resume
        // a paused or failed download, or install an existing APK file, else start a download.
        if (adInfo.btnInteractionInfo.interactionType == 1) {
            // STATE_DOWNLOADING is the state in which updateInteractionButton shows the progress bar.
            final int adActionStatus = adActionHandler.getState();
            // An installed app is opened instead of downloading, except while downloading.
            if (adActionStatus != AdActionHandler.STATE_DOWNLOADING &&
                    AppInstallUtils.isInstalled(activity, adInfo.appInfo.packageName)) {
                AppInstallUtils.openApp(activity, adInfo.appInfo.packageName);
            } else {
                // Paused and failed states refresh the button before resuming, so it shows the
                // download title while the handler restarts.
                switch (adActionStatus) {
                    case AdActionHandler.STATE_PAUSED:
                    case AdActionHandler.STATE_FAILED:
                        updateInteractionButton();
                        adActionHandler.handleEvent(new AdActionHandler.ResumeDownloadAction(adInfo));
                        break;
                    // STATE_DOWNLOADING ignores the click, and onAdClick is not called.
                    case AdActionHandler.STATE_DOWNLOADING:
                        return;
                    default:
                        // An APK file already on disk is installed instead of downloaded again.
                        File file = ApkDownloadTask.getApkFile(getContext(), adInfo);
                        if (file.exists()) {
                            adActionHandler.handleEvent(new AdActionHandler.InstallAction(adInfo));
                        } else {
                            adActionHandler.handleEvent(new AdActionHandler.DownloadAction(adInfo));
                        }
                        break;
                }
            }

            // In both branches onAdClick runs after the action, except in the downloading state,
            // which returns early.
            if (bannerInteractionListener != null) {
                bannerInteractionListener.onAdClick();
            }
        } else {
            // Button and hot-zone clicks pass false here, while openContent passes true for
            // content clicks.
            AdActionHelper.handleClick(activity, false, adInfo, adActionHandler);
            if (bannerInteractionListener != null) {
                bannerInteractionListener.onAdClick();
            }
        }
    }

    /**
     * Handles clicks on the banner body. With no viewInteractionInfo it returns before any report
     * or listener call. Otherwise it sends the observability report with view parameters, then
     * tracks the click as type 3, then passes the click to AdActionHelper.
     */
    private void openContent(final AdInfo adInfo, final Activity context,
                             final BannerInteractionListener bannerInteractionListener, View v) {
        if (adInfo.viewInteractionInfo == null) {
            return;
        }

        if (adInfo.trackBackData != null) {
            Map<String, Object> args = new HashMap<>();
            args.put("click_area", "content_area");
            args.put("click_type", "content");
            args.put("banner_type", "train");
            args.putAll(TrackParams.adParams(adInfo));
            args.putAll(TrackParams.viewParams(v, adInfo, getContext()));
            ObservabilityManager.getInstance().reportClick(adInfo.trackBackData.requestId,
                    adInfo.trackId, AdType.Banner, args);
        }

        final TapADTrackerObject trackerObject = adInfo.tapADTrackerObject;
        if (trackerObject != null) {
            trackerObject.trackClick(3);
        } else {
            MonitorReporter.report(ClickUrlBuilder.buildClickUrls(3, adInfo.clickMonitorUrls), null,
                    adInfo.getClickMonitorHeaderListWrapper());
        }

        AdActionHelper.handleClick(context, true, adInfo, adActionHandler);

        if (bannerInteractionListener != null) {
            bannerInteractionListener.onAdClick();
        }
    }

    /**
     * Changes the button only when both adInfo and the handler exist and interactionType is 1;
     * otherwise the layout's texts stay as they are.
     */
    public final void updateInteractionButton() {
        if (adInfo == null) {
            return;
        }

        if (adActionHandler == null) {
            return;
        }

        if (adInfo.btnInteractionInfo.interactionType == 1) {
            // The description is set to the download text before the state check, so it stays the
            // same for open, download and install titles alike.
            interactionDescription.setText(R.string.tapad_banner_train_interaction_desc_download);
            int adActionStatus = adActionHandler.getState();

            // An installed app shows "open" and hides the progress bar, except while downloading.
            if (adActionStatus != AdActionHandler.STATE_DOWNLOADING &&
                    AppInstallUtils.isInstalled(getContext(), adInfo.appInfo.packageName)) {
                downloadProgressContent.setVisibility(GONE);
                interactionTitle.setText(R.string.tapad_banner_train_interaction_title_open);
                return;
            }

            // The progress is read for every state but used only while downloading, to fill the
            // progress bar.
            int currentProgress = adActionHandler.getProgress();
            switch (adActionStatus) {
                case AdActionHandler.STATE_PAUSED:
                case AdActionHandler.STATE_FAILED:
                    interactionTitle.setText(R.string.tapad_banner_train_interaction_title_download);
                    downloadProgressContent.setVisibility(GONE);
                    break;
                // While downloading only the progress changes; the title keeps its last text.
                case AdActionHandler.STATE_DOWNLOADING:
                    downloadProgressBar.setProgress(currentProgress);
                    downloadProgressContent.setVisibility(VISIBLE);
                    break;
                default:
                    // Any other handler state, including the initial one, shows the install title
                    // with the progress bar hidden.
                    interactionTitle.setText(R.string.tapad_banner_train_interaction_title_install);
                    downloadProgressContent.setVisibility(GONE);
                    break;
            }
        }
    }
}
