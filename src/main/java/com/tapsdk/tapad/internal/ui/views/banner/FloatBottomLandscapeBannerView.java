/*
 * Renders a landscape floating banner ad and sends its taps to an AdActionHandler. Every
 * constructor calls initViews, which inflates the layout and caches the child views. bindData must
 * run before any tap or button refresh, because the click handlers and updateButtonText read the
 * adInfo and adActionHandler fields it sets. The action button's look follows the handler's
 * download status and whether the package is installed; handleButtonClick reads the same status to
 * choose an install, open or download action. Exposure is reported once, when the icon load first
 * succeeds or fails.
 */
package com.tapsdk.tapad.internal.ui.views.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;

import java.io.File;
import java.text.DecimalFormat;

public class FloatBottomLandscapeBannerView extends RelativeLayout {
    /**
     * Makes sure exposure is tracked at most once for this view, whichever Glide callback fires
     * first. Nothing shown resets it, so binding the same view to another AdInfo reports no new
     * exposure.
     */
    public volatile boolean exposed = false;

    public LinearLayout masterLinearLayout;

    /**
     * Stays null until bindData runs. updateButtonText, onInteractionClick and the install branch
     * of handleButtonClick dereference adInfo or adActionHandler without a null check.
     */
    public AdInfo adInfo;
    public AdActionHandler adActionHandler;
    public RelativeLayout adsRelativeLayout;
    public RelativeLayout scoreLayout;
    public ProgressBar downloadProgressBar;
    public FrameLayout interactionFrameLayout;
    public FrameLayout downloadFrameLayout;
    public TextView describeTextView;
    public TextView privacyTextView;
    public TextView permissionTextView;
    public TextView privacyVersionTextView;
    public TextView supplierTextView;
    public TextView realScoreTextView;

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public TextView actionButton;

    public FloatBottomLandscapeBannerView(Context context) {
        super(context);
        initViews();
    }

    public FloatBottomLandscapeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloatBottomLandscapeBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public FloatBottomLandscapeBannerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    /**
     * With this as the root, View.inflate attaches the layout to this view and returns this view.
     * So view.findViewById and the bare findViewById used for describeTextView search the same
     * tree.
     */
    public final void initViews() {
        View view = View.inflate(getContext(), R.layout.tapad_view_feed_float_landscape, this);
        actionButton = view.findViewById(R.id.rightSquareBannerInteractionTextView);
        downloadProgressBar = view.findViewById(R.id.rightSquareBannerDownloadProgressBar);
        scoreLayout = view.findViewById(R.id.rightSquareBannerScoreRelativeLayout);
        realScoreTextView = view.findViewById(R.id.rightSquareBannerRealScoreTextView);
        describeTextView =  findViewById(R.id.describeTextView);
        privacyTextView = view.findViewById(R.id.privacyTextView);
        permissionTextView = view.findViewById(R.id.permissionTextView);
        downloadFrameLayout = view.findViewById(R.id.rightSquareBannerDownloadFrameLayout);
        masterLinearLayout = view.findViewById(R.id.rightBannerMasterLinearLayout);
        interactionFrameLayout = view.findViewById(R.id.rightSquareBannerInteractionFrameLayout);
        privacyVersionTextView = view.findViewById(R.id.privacyVersionTextView);
        supplierTextView = view.findViewById(R.id.supplierTextView);
        adsRelativeLayout = view.findViewById(R.id.rightSquareBannerAdsRelativeLayout);
    }

    /**
     * Binds the ad content and installs every click listener. Calling it again rebinds the texts
     * and listeners, but adds another global layout listener each time.
     */
    public final void bindData(final Activity activity, final AdInfo info, AdActionHandler adActionHandler) {

        this.adActionHandler = adActionHandler;
        adInfo = info;

        // 布局 ----------------------
        TextView titleTextView = findViewById(R.id.rightSquareBannerTitleTextView);
        titleTextView.setText(info.materialInfo.title);

        TextView descriptionTextView = findViewById(R.id.rightSquareBannerDescriptionTextView);
        descriptionTextView.setText(info.materialInfo.description);

        ImageView iconImageView = findViewById(R.id.rightSquareBannerIconImageView);
        // Glide.with rejects an activity that is already destroyed, so the icon load is skipped
        // here. When it is skipped, no listener is attached and this path reports no exposure.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            Glide.with(activity).load(info.appInfo.iconImage.imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Failure and success run the same exposure logic, so a broken icon
                            // URL still counts as an exposure. The flag is set only when a tracker
                            // exists, so a missing tracker leaves it false.
                            if (!exposed) {
                                if (adInfo != null) {
                                    TapADTrackerObject trackerObject = adInfo.tapADTrackerObject;
                                    if (trackerObject != null && trackerObject.exposureTracker != null) {
                                        exposed = true;
                                        adInfo.tapADTrackerObject.exposureTracker.trackView(FloatBottomLandscapeBannerView.this);
                                    }
                                }
                            }
                            // Returning false lets Glide carry on with its default failure
                            // handling on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (!exposed) {
                                if (adInfo != null) {
                                    TapADTrackerObject trackerObject = adInfo.tapADTrackerObject;
                                    if (trackerObject != null && trackerObject.exposureTracker != null) {
                                        exposed = true;
                                        adInfo.tapADTrackerObject.exposureTracker.trackView(FloatBottomLandscapeBannerView.this);
                                    }
                                }
                            }
                            // Returning false lets Glide place the drawable into iconImageView as
                            // usual.
                            return false;
                        }
                    }).into(iconImageView);
        }

        // This reads adInfo and adActionHandler, so it must stay after they are assigned
        // above.
        updateButtonText();
        // The lambda passes the adActionHandler parameter, while handleButtonClick also reads the
        // field. Both refer to the same handler because the field was just assigned from it.
        actionButton.setOnClickListener(clickView
                -> handleButtonClick(info, activity, adActionHandler, clickView));

        adsRelativeLayout.setOnClickListener(clickView
                -> onAdClick(info, activity, adActionHandler, clickView));

        // A rating of 0 or less hides the score block. The text below is set only for a positive
        // rating.
        scoreLayout.setVisibility(info.appInfo.rating > 0 ? View.VISIBLE : View.GONE);

        if (info.appInfo.rating > 0) {
            try {
                // The pattern "#.0" rounds half-even to one decimal and drops a leading zero. For
                // example, 4.56 shows as "4.6", 4 as "4.0", and 0.5 as ".5".
                DecimalFormat df = new DecimalFormat("#.0");
                String rating = df.format(info.appInfo.rating);
                realScoreTextView.setText(rating);
            } catch (Exception e) {
            }
        }

        interactionFrameLayout.setOnClickListener(this::onInteractionClick);

        // Each policy link is hidden when its URL is null or empty, but its click listener is
        // still set.
        describeTextView.setVisibility(TextUtils.isEmpty(info.appInfo.functionDescUrl) ? View.GONE : View.VISIBLE);
        describeTextView.setOnClickListener(clickView -> onDescribeClick(activity, info, clickView));

        privacyTextView.setVisibility(TextUtils.isEmpty(info.appInfo.privacyUrl) ? View.GONE : View.VISIBLE);
        privacyTextView.setOnClickListener(clickView -> onPrivacyClick(activity, info, clickView));

        permissionTextView.setVisibility(TextUtils.isEmpty(info.appInfo.permissionUrl) ? View.GONE: View.VISIBLE);
        permissionTextView.setOnClickListener(clickView -> onPermissionClick(activity, info, clickView));

        // Waits until masterLinearLayout has a real height, then removes itself. If the
        // interaction frame's top plus its height is greater than the master height, the score
        // block is hidden to free space. For example, a master height of 120 with a top of 80 and
        // a height of 50 gives 130 > 120, so the score is hidden. While the height stays 0, the
        // listener stays registered.
        masterLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (masterLinearLayout.getHeight() > 0) {
                    masterLinearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int masterLinearLayoutHeight = masterLinearLayout.getHeight();
                    int interactionFrameLayoutTopHeight = interactionFrameLayout.getTop();
                    int interactionLayoutHeight = interactionFrameLayout.getHeight();
                    if (masterLinearLayoutHeight < interactionFrameLayoutTopHeight + interactionLayoutHeight) {
                        scoreLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 版本号
        if (info.appInfo.versionName != null && info.appInfo.versionName.length() > 0) {
            // Inserts versionName into the localized version template through String.format.
            String versionText = String.format(getResources().getString(R.string.tapad_ad_version_title)
                    , info.appInfo.versionName);
            privacyVersionTextView.setText(versionText);
        } else {
            // An empty string is set explicitly, so a rebound view never shows the previous ad's
            // version.
            privacyVersionTextView.setText("");
        }

        // 供应商
        if (info.appInfo.developerName != null && info.appInfo.developerName.length() > 0) {
            supplierTextView.setText(info.appInfo.developerName);
        } else {
            // Clears the supplier the same way, so a missing developer name leaves no stale text.
            supplierTextView.setText("");
        }
    }

    private void onInteractionClick(View v) {
        // Dispatches a plain ClickAction through the handler, with no click tracking in this view.
        adActionHandler.dispatch(new AdActionHandler.ClickAction());
    }

    private void handleButtonClick(AdInfo info, Activity activity, AdActionHandler adActionHandler, View clickView) {
        // The button click is recorded before any action, with slot 0 (the ad-area tap in
        // onAdClick uses 3). If there is no tracker object, the click monitor URLs are reported
        // directly instead.
        if (info.tapADTrackerObject != null) {
            info.tapADTrackerObject.trackClick(0);
        } else {
            MonitorReporter.reportUrls(ClickUrlBuilder.buildClickUrls(0, info.clickMonitorUrls), null,
                    info.getClickMonitorHeaderListWrapper());
        }
        // For interaction type 1, the install state and the download status decide the action.
        // Every other type is handed to AdActionHelper.handleInteraction with false; onAdClick
        // passes true.
        if (info.btnInteractionInfo.interactionType == 1) {
            // 如果已安装该应用
            if (AppInstallUtils.isAppInstalled(activity, adInfo.appInfo.packageName)) {
                // 打开应用
                AppInstallUtils.openApp(activity, adInfo.appInfo.packageName);

            } else {
                // Paused or failed dispatches an install, and downloading ignores the tap. Any other
                // status opens the app if the cached APK exists, and starts a download otherwise.
                int status = this.adActionHandler.getDownloadStatus();
                if (status == AdActionHandler.STATE_PAUSED || status == AdActionHandler.STATE_FAILED) {
                    // Refreshes the button before dispatching the install. The label therefore
                    // reflects the status as it was before the install action runs.
                    updateButtonText();
                    this.adActionHandler.dispatch(new AdActionHandler.InstallAction(adInfo));
                } else if (status == AdActionHandler.STATE_DOWNLOADING) {
                    return;
                } else {
                    // 检查本地文件是否存在
                    File appFile = ApkDownloadTask.getApkFile(getContext(), info);
                    adActionHandler.dispatch(appFile.exists()
                            ? new AdActionHandler.OpenAppAction(adInfo)
                            : new AdActionHandler.DownloadAction(adInfo));
                }
            }
        } else {
            AdActionHelper.handleInteraction(activity, false, info, adActionHandler);
        }
    }

    /**
     * Public so callers can refresh the button when the download status changes. It requires
     * bindData to have set adInfo and adActionHandler. Installed, paused/failed, downloading and
     * other statuses each give a different button look.
     */
    public final void updateButtonText() {
        if (adInfo.btnInteractionInfo.interactionType == 1) {
            int status = adActionHandler.getDownloadStatus();
            // Downloading wins over the installed check, so the progress bar stays visible while it
            // lasts.
            if (status != AdActionHandler.STATE_DOWNLOADING
                    && AppInstallUtils.isAppInstalled(getContext(), adInfo.appInfo.packageName)) {
                actionButton.setText(R.string.tapad_banner_open);
                downloadFrameLayout.setVisibility(View.GONE);
                actionButton.setBackgroundResource(R.drawable.tapad_bg_reward_button_light_green_corner24dp);
                actionButton.setTextColor(getResources().getColor(R.color.tapad_color_green));
                actionButton.setVisibility(View.VISIBLE);

            } else {
                actionButton.setBackgroundResource(R.drawable.tapad_bg_reward_button_green_corner24dp);
                actionButton.setTextColor(getResources().getColor(android.R.color.white));
                int progress = adActionHandler.getDownloadProgress();
                // Paused and failed both show a download label again, so a second tap goes through
                // the InstallAction branch of handleButtonClick.
                if (status == AdActionHandler.STATE_PAUSED || status == AdActionHandler.STATE_FAILED) {
                    // The sized label is used only when the app's size is known; otherwise the
                    // plain download label is shown.
                    if (adInfo.appInfo.appSize > 0) {
                        // The size comes from Formatter.formatShortFileSize. For example, an
                        // appSize of 52428800 bytes renders as roughly "52 MB" or "50 MB",
                        // depending on the platform's unit base.
                        actionButton.setText(String.format(getContext()
                                .getString(R.string.tapad_banner_download_with_size), Formatter.formatShortFileSize(getContext(), adInfo.appInfo.appSize)));
                    } else {
                        actionButton.setText(R.string.tapad_banner_download);
                    }
                    downloadFrameLayout.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);

                } else if (status == AdActionHandler.STATE_DOWNLOADING) {
                    downloadFrameLayout.setVisibility(View.VISIBLE);
                    // The bar never shows less than 10. For example, a reported progress of 3 is
                    // drawn as 10, so a download that has just started is still visible.
                    progress = Math.max(progress, 10);
                    downloadProgressBar.setProgress(progress);
                    // While downloading, the text button is hidden and the progress frame takes
                    // its place.
                    actionButton.setVisibility(View.GONE);

                } else {
                    // Every remaining status, for example idle or complete, shows the install
                    // label with the green filled style set above.
                    downloadFrameLayout.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.tapad_banner_install);
                }
            }

        } else {
            // When btnName is null or empty, the localized open label is used instead.
            if (adInfo.btnName == null || adInfo.btnName.length() <= 0) {
                actionButton.setText(R.string.tapad_banner_open);
            } else {
                actionButton.setText(adInfo.btnName);
            }
            downloadFrameLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点权限，打开权限页面
     */
    public static void onPermissionClick(Activity activity, AdInfo info, View view) {
        // Static and independent of instance state, so it only needs the activity and the ad's
        // permission URL.
        AdActionHelper.openUrl(activity, info.appInfo.permissionUrl, info);
    }

    /**
     * 打开隐私协议
     */
    public static void onPrivacyClick(Activity activity, AdInfo info, View view) {
        // Opens the privacy URL the same way, through AdActionHelper.openUrl with the ad for
        // context.
        AdActionHelper.openUrl(activity, info.appInfo.privacyUrl, info);
    }

    /**
     * 点描述，打开 app 开发者介绍页面
     */
    public static void onDescribeClick(Activity activity, AdInfo info, View view) {
        // Opens the function description URL the same way. Its TextView is hidden when that URL is
        // empty.
        AdActionHelper.openUrl(activity, info.appInfo.functionDescUrl, info);
    }

    public static void onAdClick(AdInfo info, Activity activity,
                                  AdActionHandler adActionHandler, View clickView) {
        InteractionInfo interactionInfo = info.viewInteractionInfo;
        // With no view interaction info, a tap on the ad area returns before any tracking or
        // action, so nothing is recorded.
        if (interactionInfo == null) {
            return;
        }

        if (info.tapADTrackerObject != null) {
            // Ad-area taps are tracked with slot 3, which tells them apart from the action
            // button's slot 0. If there is no tracker object, the fallback reports through
            // reportClick with the interaction info.
            info.tapADTrackerObject.trackClick(3);
        } else {
            MonitorReporter.reportClick(info.clickMonitorUrls, interactionInfo, info.getClickMonitorHeaderListWrapper());
        }

        AdActionHelper.handleInteraction(activity, true, info, adActionHandler);
    }
}
