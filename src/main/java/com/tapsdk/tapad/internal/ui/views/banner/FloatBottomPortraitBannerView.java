/*
 * A floating portrait banner that inflates a fixed layout, fills it from an AdInfo and routes taps
 * to an AdActionHandler. Every constructor inflates the views, and bindAd must run next: it stores
 * the ad and handler, loads the icon with Glide, wires the click listeners and sets the button
 * through updateButtonText. updateButtonText reads the handler's status and progress to choose
 * among a progress bar and the open, download or install labels. A button tap either launches the
 * installed app or acts on the download status, while a content tap needs viewInteractionInfo. The
 * exposed flag makes sure the exposure tracker fires at most once per view.
 */
package com.tapsdk.tapad.internal.ui.views.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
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
import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.AdActionHelper;
import com.tapsdk.tapad.ApkDownloadTask;
import com.tapsdk.tapad.AppInstallUtils;
import com.tapsdk.tapad.ClickUrlBuilder;
import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.StringUtils;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Holds both the inflated child views and the bound ad state, so the click handlers and
 * updateButtonText read the same adInfo and adActionHandler that bindAd set.
 */
public class FloatBottomPortraitBannerView extends RelativeLayout {

    /**
     * Null until bindAd runs; the Glide listeners null-check it, but updateButtonText and
     * onButtonClick dereference it directly.
     */
    public AdInfo adInfo;

    public RelativeLayout contentLayout;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public ImageView iconImageView;
    public RelativeLayout scoreLayout;
    public TextView realScoreTextView;
    public TextView describeTextView;
    public TextView privacyTextView;
    public TextView permissionTextView;
    public TextView interactionButton;
    public FrameLayout downloadFrameLayout;
    public ProgressBar downloadProgressBar;
    public TextView privacyVersionTextView;
    public TextView supplierTextView;
    public AdActionHandler adActionHandler;

    /**
     * Set to true just before the exposure tracker is called, so a later icon callback or reload
     * finds it true and skips a second report. It is never reset, so rebinding the same view
     * reports no new exposure.
     */
    public volatile boolean exposed = false;

    /**
     * Each constructor inflates the children right after super, so the fields below are filled
     * before any bindAd call.
     */
    public FloatBottomPortraitBannerView(Context context) {
        super(context);
        initViews();
    }

    public FloatBottomPortraitBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloatBottomPortraitBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FloatBottomPortraitBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    public final void initViews() {
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // view.findViewById and plain findViewById search the same tree.
        View view = View.inflate(getContext(), R.layout.tapad_view_feed_float_h400, this);
        interactionButton = view.findViewById(R.id.bottomSquareFloatInteractionTextView);
        downloadProgressBar = view.findViewById(R.id.bottomSquareFloatDownloadProgressBar);
        scoreLayout = view.findViewById(R.id.bottomSquareFloatScoreRelativeLayout);
        realScoreTextView = view.findViewById(R.id.bottomSquareFloatRealScoreTextView);
        describeTextView = findViewById(R.id.describeTextView);
        privacyTextView = view.findViewById(R.id.privacyTextView);
        permissionTextView = view.findViewById(R.id.permissionTextView);
        downloadFrameLayout = view.findViewById(R.id.bottomSquareFloatDownloadFrameLayout);
        privacyVersionTextView = view.findViewById(R.id.privacyVersionTextView);
        supplierTextView = view.findViewById(R.id.supplierTextView);
        contentLayout = view.findViewById(R.id.bottomSquareFloatRelativeLayout);
        titleTextView = view.findViewById(R.id.bottomSquareFloatTitleTextView);
        descriptionTextView = findViewById(R.id.bottomSquareFloatDescriptionTextView);
        iconImageView = findViewById(R.id.bottomSquareFloatIconImageView);
    }


    /**
     * Expects materialInfo, appInfo and btnInteractionInfo to be non-null. The handler must be
     * stored before updateButtonText runs because that method reads adActionHandler.
     */
    public final void bindAd(Activity activity, AdInfo adInfo, AdActionHandler handler) {
        this.adActionHandler = handler;
        this.adInfo = adInfo;
        // 广告标题
        titleTextView.setText(adInfo.materialInfo.title);
        // 材质描述
        descriptionTextView.setText(adInfo.materialInfo.description);
        // app Icon
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            // Glide is only started while the activity is alive; otherwise the icon stays empty,
            // neither listener runs and no exposure is tracked from this path.
            Glide.with(activity)
                    .load(adInfo.appInfo.iconInfo.imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Exposure is tracked on a failed load as well, so it depends only on
                            // the icon request finishing, not on it succeeding. Returning false
                            // lets Glide continue its default handling of the target.
                            if (!exposed && FloatBottomPortraitBannerView.this.adInfo != null
                                    && FloatBottomPortraitBannerView.this.adInfo.tapADTrackerObject != null
                                    && FloatBottomPortraitBannerView.this.adInfo.tapADTrackerObject.exposureTracker != null) {
                                exposed = true;
                                FloatBottomPortraitBannerView.this.adInfo.tapADTrackerObject.exposureTracker.track(FloatBottomPortraitBannerView.this);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Same once-only exposure check as the failure path; whichever
                            // callback comes first sets exposed.
                            if (!exposed && FloatBottomPortraitBannerView.this.adInfo != null
                                    && FloatBottomPortraitBannerView.this.adInfo.tapADTrackerObject != null
                                    && FloatBottomPortraitBannerView.this.adInfo.tapADTrackerObject.exposureTracker != null) {
                                exposed = true;
                                FloatBottomPortraitBannerView.this.adInfo.tapADTrackerObject.exposureTracker.track(FloatBottomPortraitBannerView.this);
                            }
                            return false;
                        }
                    }).into(iconImageView);

        }

        // 设置button交互文字
        updateButtonText();

        // The lambdas capture the adInfo and handler passed to this call, which match the fields
        // just set, so onButtonClick may mix the field and the parameter.
        interactionButton.setOnClickListener(v -> onButtonClick(adInfo, activity, handler, v));

        downloadFrameLayout.setOnClickListener(this::onDownloadClick);

        contentLayout.setOnClickListener(v -> onContentClick(adInfo, activity, handler, v));


        // A rating of zero or below hides the score block and leaves its text untouched.
        scoreLayout.setVisibility(adInfo.appInfo.rating > 0 ? View.VISIBLE : View.GONE);
        if (adInfo.appInfo.rating > 0) {
            try {
                // The pattern keeps one decimal and allows no integer digit, so 3.87 shows as
                // "3.9" and 0.5 as ".5". If formatting throws, the previous text stays.
                String scoreText = new DecimalFormat("#.0").format(adInfo.appInfo.rating);
                realScoreTextView.setText(scoreText);
            } catch (Exception e) {
            }
        }
        // Each link is shown only when the field it opens is non-empty. The describe, privacy and
        // permission clicks open functionDescUrl, privacyUrl and permissionUrl respectively.
        describeTextView.setVisibility(TextUtils.isEmpty(adInfo.appInfo.functionDescUrl) ? View.GONE : View.VISIBLE);
        describeTextView.setOnClickListener(v -> {
            onDescribeClick(activity, adInfo, v);
        });

        privacyTextView.setVisibility(TextUtils.isEmpty(adInfo.appInfo.privacyUrl) ? View.GONE : View.VISIBLE);
        privacyTextView.setOnClickListener(v -> {
            onPrivacyClick(activity, adInfo, v);
        });

        permissionTextView.setVisibility(TextUtils.isEmpty(adInfo.appInfo.permissionUrl) ? View.GONE : View.VISIBLE);
        permissionTextView.setOnClickListener(v -> {
            onPermissionClick(activity, adInfo, v);
        });
        if (adInfo.appInfo.versionName != null && adInfo.appInfo.versionName.length() > 0) {
            // The version name is inserted into a localized template, so the label wording comes
            // from resources, not from the ad.
            String versionText = String.format(getResources().getString(R.string.tapad_ad_version_title), adInfo.appInfo.versionName);
            privacyVersionTextView.setText(versionText);
        } else {
            // Cleared to empty so a rebind without a version does not keep the previous ad's text.
            privacyVersionTextView.setText("");
        }
        if (adInfo.appInfo.developerName != null && adInfo.appInfo.developerName.length() > 0) {
            // Same rule as the version line: blank or null developer names clear the label.
            supplierTextView.setText(adInfo.appInfo.developerName);
        } else {
            supplierTextView.setText("");
        }

    }

    /**
     * The download frame is only made visible in the downloading branch of updateButtonText.
     */
    private void onDownloadClick(View v) {
        // The tap carries no data of its own; the handler decides what a click on the progress
        // area means for the current download.
        AdActionHandler.ClickAction clickAction = new AdActionHandler.ClickAction();
        adActionHandler.dispatch(clickAction);
    }

    /**
     * Reports the click first, then acts. Without a tracker object, click type 0 is turned into
     * monitor URLs by ClickUrlBuilder.
     */
    private void onButtonClick(AdInfo adInfo, Activity activity, AdActionHandler handler, View v) {
        if (adInfo.tapADTrackerObject != null) {
            adInfo.tapADTrackerObject.trackClick(0);
        } else {
            MonitorReporter.Holder.INSTANCE.report(
                    ClickUrlBuilder.build(0, adInfo.clickMonitorUrls),
                    (HashMap) null,
                    adInfo.getClickMonitorHeaderListWrapper()
            );
        }
        // Type 1 is the app-download path, where the result depends on install and download state.
        // Any other type goes to the generic click handling with false as its flag.
        if (adInfo.btnInteractionInfo.interactionType == 1) {

            // The install check and launch key off appInfo.packageName.
            if (AppInstallUtils.isInstalled(activity, this.adInfo.appInfo.packageName)) {
                AppInstallUtils.launchApp(activity, this.adInfo.appInfo.packageName);
            } else {
                // Status comes from the field adActionHandler, while the final dispatch uses the
                // handler parameter; after bindAd both refer to the same object.
                int status = adActionHandler.getStatus();
                // Paused or failed refreshes the button and dispatches an install, then stops.
                // Downloading ignores taps. Any other status opens the cached file if it exists,
                // otherwise it starts a download.
                if (status == AdActionHandler.STATE_PAUSED || status == AdActionHandler.STATE_FAILED) {
                    // The button is refreshed before the install is dispatched, so its label
                    // reflects the handler state at this moment.
                    updateButtonText();
                    AdActionHandler.InstallAction installAction = new AdActionHandler.InstallAction(this.adInfo);
                    adActionHandler.dispatch(installAction);
                    return;
                } else if (status == AdActionHandler.STATE_DOWNLOADING) {
                    return;
                }

                // An existing cached APK is opened instead of being fetched again; with no cache
                // file a fresh download starts.
                handler.dispatch(ApkDownloadTask.getCacheFile(getContext(), adInfo).exists()
                        ? new AdActionHandler.OpenAppAction(this.adInfo)
                        : new AdActionHandler.DownloadAction(this.adInfo));
            }

        } else {
            AdActionHelper.handleClick(activity, false, adInfo, handler);
        }
    }

    /**
     * Static so it only uses its arguments. With no viewInteractionInfo the tap is ignored, and
     * nothing is tracked or opened.
     */
    public static void onContentClick(AdInfo adInfo, Activity activity, AdActionHandler handler, View v) {
        InteractionInfo interactionInfo = adInfo.viewInteractionInfo;
        if (interactionInfo == null) {
            return;
        }
        if (adInfo.tapADTrackerObject != null) {
            // Content taps are tracked as click type 3, unlike type 0 for the button, and
            // handleClick gets true to mark them as content clicks.
            adInfo.tapADTrackerObject.trackClick(3);
        } else {
            MonitorReporter.Holder.INSTANCE.report(adInfo.clickMonitorUrls, interactionInfo, adInfo.getClickMonitorHeaderListWrapper());
        }
        AdActionHelper.handleClick(activity, true, adInfo, handler);
    }

    /**
     * Opens functionDescUrl; the link is shown only when that URL is non-empty, though this method
     * does not check it itself.
     */
    public static void onDescribeClick(Activity activity, AdInfo info, View v) {
        AdActionHelper.openUrl(activity, info.appInfo.functionDescUrl, info);
    }

    /**
     * Opens privacyUrl through the same helper, passing the ad along with the link.
     */
    public static void onPrivacyClick(Activity activity, AdInfo info, View v) {
        AdActionHelper.openUrl(activity, info.appInfo.privacyUrl, info);
    }


    /**
     * Opens permissionUrl in the same way as the other two links.
     */
    public static void onPermissionClick(Activity activity, AdInfo info, View v) {
        AdActionHelper.openUrl(activity, info.appInfo.permissionUrl, info);
    }

    /**
     * Needs adInfo and adActionHandler set by bindAd. Downloading takes priority over the installed
     * check.
     */
    public final void updateButtonText() {
        // Only type 1 looks at download state; every other type just shows a label.
        if (adInfo.btnInteractionInfo.interactionType == 1) {
            // This status picks the branch: downloading first, then the installed check, then
            // paused or failed versus any other state.
            int status = adActionHandler.getStatus(); // 当前下载状态
            if (status == AdActionHandler.STATE_DOWNLOADING) {
                // 下载进行中
                interactionButton.setBackgroundResource(R.drawable.tapad_bg_reward_button_green_corner24dp);
                interactionButton.setTextColor(getResources().getColor(android.R.color.white));
                int progress = adActionHandler.getProgress();
                downloadFrameLayout.setVisibility(View.VISIBLE);
                // Progress is shown as at least 10, so 3 displays as 10 and 55 as 55, which keeps
                // a small bar visible from the start.
                this.downloadProgressBar.setProgress(Math.max(progress, 10));
                // While downloading, the progress frame replaces the button rather than sitting
                // beside it.
                interactionButton.setVisibility(GONE);
            } else if (AppInstallUtils.isInstalled(getContext(), adInfo.appInfo.packageName)) {
                // app已安装，显示打开
                interactionButton.setText(R.string.tapad_banner_open);
                downloadFrameLayout.setVisibility(View.GONE);
                interactionButton.setBackgroundResource(R.drawable.tapad_bg_reward_button_light_green_corner24dp);
                interactionButton.setTextColor(getResources().getColor(R.color.tapad_color_green));
                interactionButton.setVisibility(View.VISIBLE);
            } else {
                interactionButton.setBackgroundResource(R.drawable.tapad_bg_reward_button_green_corner24dp);
                interactionButton.setTextColor(getResources().getColor(android.R.color.white));
                // Read here but not used in this branch; the label depends only on status and
                // appSize.
                int progress = adActionHandler.getProgress();
                if (status == AdActionHandler.STATE_PAUSED || status == AdActionHandler.STATE_FAILED) {
                    // The sized label is used only when appSize > 0, with the size formatted into it.
                    if (adInfo.appInfo.appSize > 0) {
                        // appSize is in bytes and formatted by the platform into a short size
                        // string, such as about 25 MB for 25,000,000, before being placed in the
                        // template.
                        interactionButton.setText(String.format(getContext().getString(R.string.tapad_banner_download_with_size), Formatter.formatShortFileSize(getContext(), adInfo.appInfo.appSize)));
                    } else {
                        interactionButton.setText(R.string.tapad_banner_download);
                    }
                    // app未安装，显示下载
                    downloadFrameLayout.setVisibility(View.GONE);
                    interactionButton.setVisibility(View.VISIBLE);
                } else {
                    // 其余状态显示安装
                    downloadFrameLayout.setVisibility(View.GONE);
                    interactionButton.setVisibility(View.VISIBLE);
                    // Reached for any status other than downloading, paused or failed when the app
                    // is not installed.
                    interactionButton.setText(R.string.tapad_banner_install);
                }
            }
        } else {
            // A non-empty btnName from the ad wins; null or empty falls back to the open label.
            if (adInfo.btnName != null && adInfo.btnName.length() > 0) {
                interactionButton.setText(adInfo.btnName);
            } else {
                interactionButton.setText(R.string.tapad_banner_open);
            }
            downloadFrameLayout.setVisibility(View.GONE);
            interactionButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        // Adds nothing beyond the base class; nothing held here, such as the Glide request, is
        // released on detach.
        super.onDetachedFromWindow();
    }
}
