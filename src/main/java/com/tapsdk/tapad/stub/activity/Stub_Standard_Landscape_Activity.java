/*
 * Shows a rewarded video ad on a landscape screen and tracks the reward countdown alongside
 * playback. onCreate reads the ad, request and session id from the intent extras and looks up the
 * session in AdSessionRegistry; it then builds the RewardController and binds the banners, the
 * cover image and the video player, in that order. pauseVideo stops the player and sends a
 * PauseEvent. tryResumePlayback restarts the player and sends a StartEvent only when no skip,
 * close dialog, activation prompt, reward popup or overlay is blocking, and those blockers are
 * shared fields set by the dialog callbacks. rewardListener drives the countdown text and the
 * reminder popup, and switches to the completion page; onDestroy releases the player, the banners
 * and the session registration.
 */
package com.tapsdk.tapad.stub.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tapsdk.tapad.AdActionCallback;
import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.AdActionHelper;
import com.tapsdk.tapad.RewardRemindAdInfo;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.AdSessionRegistry;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.BannerAnimator;
import com.tapsdk.tapad.BlurTransformation;
import com.tapsdk.tapad.ClickEvent;
import com.tapsdk.tapad.CloseAction;
import com.tapsdk.tapad.LottieOverlay;
import com.tapsdk.tapad.ExposureHandler;
import com.tapsdk.tapad.FloatingClickListener;
import com.tapsdk.tapad.InteractionCallback;
import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.RewardCloseDialogFragment;
import com.tapsdk.tapad.ActivationPrompt;
import com.tapsdk.tapad.ClickThrottle;
import com.tapsdk.tapad.WindowSetups;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.RemoteConfig;
import com.tapsdk.tapad.RetryRequest;
import com.tapsdk.tapad.RewardConfig;
import com.tapsdk.tapad.RewardController;
import com.tapsdk.tapad.RewardCountDownTimer;
import com.tapsdk.tapad.RewardPopupDialog;
import com.tapsdk.tapad.RoundedOutlineProvider;
import com.tapsdk.tapad.SessionParams;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapBannerAd;
import com.tapsdk.tapad.VideoPlayer;
import com.tapsdk.tapad.VisibilityParams;
import com.tapsdk.tapad.SurfaceMediaPlayerWrapper;
import com.tapsdk.tapad.internal.tracker.ExposureTrackerObject;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.internal.ui.lottie.DirichletLottieView;
import com.tapsdk.tapad.internal.ui.overlay.LottieOverlayView;
import com.tapsdk.tapad.internal.ui.overlay.OverlayController;
import com.tapsdk.tapad.internal.ui.views.banner.NewRewardCompleteBannerView;
import com.tapsdk.tapad.internal.ui.views.banner.NewRewardLandscapeBannerView;
import com.tapsdk.tapad.internal.ui.views.video.ControlPausedButtonFrameLayout;
import com.tapsdk.tapad.internal.ui.views.video.PauseBubbleView;
import com.tapsdk.tapad.internal.ui.views.video.VideoSurfaceView;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.AppInfo;
import com.tapsdk.tapad.model.entities.ImageInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;

import org.json.JSONObject;

import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class Stub_Standard_Landscape_Activity extends AppCompatActivity implements OverlayController.OverlayCallback {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set from the "data" extra in onCreate; nearly every method dereferences it, so they all
     * assume onCreate got past its early finish() checks.
     */
    public AdInfo adInfo = null;
    public TextView privacyVersionText;
    public TextView describeText;
    public TextView privacyText;
    public TextView permissionText;
    public TextView supplierText;
    public RelativeLayout bannerFooterLayout;
    public ControlPausedButtonFrameLayout pausedButtonLayout;
    public PauseBubbleView bubbleView;
    public NewRewardLandscapeBannerView landscapeBanner;
    public ImageView volumeView;
    public ImageView newVolumeView;
    public ImageView coverView;
    public VideoSurfaceView videoView;
    public RelativeLayout completeLayout;
    public NewRewardCompleteBannerView rightBanner;
    public ImageView completeBackgroundView;
    public FrameLayout countdownFrame;
    public TextView countdownText;
    public LinearLayout skipLayout;
    public TextView skipText;

    public View skipDivider;
    public RewardPopupDialog rewardPopup;
    /**
     * Created in bindViews only when the content root is found, so callers null-check it before
     * use.
     */
    public ExposureHandler exposureHandler = null;
    public AdActionHandler adActionHandler;
    /**
     * Chosen in bindAdInfo: the cached URI is preferred, otherwise the first video's url; it stays
     * empty when neither exists, which switches bindAdInfo to image-only mode.
     */
    public String videoUrl;
    /**
     * Assigned at the end of onCreate from getRewardPopupObject. When null, showCloseDialog uses
     * the RewardCloseDialogFragment path and showRewardRemind returns at once.
     */
    public RewardConfig rewardConfig;

    // 是否上报过可见性
    public boolean reportedVisibility = false;
    // key of the session in AdSessionRegistry
    public int sessionId = Integer.MIN_VALUE;
    //激励视屏广告信息
    public AdRequest adRequest;
    //播放视频器对象
    public VideoPlayer videoPlayer;
    /**
     * The same wrapper that videoPlayer uses; both are cleared together on release, so the surface
     * callback sees null afterwards and does nothing.
     */
    public SurfaceMediaPlayerWrapper mediaWrapper;
    //音量大小
    public int volumeState;
    /**
     * handleOverlayClick returns false without acting whenever tryAcquire fails.
     */
    public final ClickThrottle overlayClickThrottle = new ClickThrottle();
    /**
     * Cleared when the user pauses with the pause button; while false, tryResumePlayback neither
     * restarts the player nor sends a StartEvent.
     */
    public boolean canResume = true;
    /**
     * Set by VideoPreparedListener.onPrepared. Until then tryResumePlayback can only move the
     * controller and cannot start the player.
     */
    public boolean videoPrepared = false;
    /**
     * Only ever set to true, by a skip in controller state 3; from then on tryResumePlayback
     * always returns early.
     */
    public boolean skippedToEnd = false;
    /**
     * Atomic flag for an open close dialog. It is cleared by the dialog's dismiss listener or by
     * resumeAfterCloseDialog, and it also makes tryShowAdPrompt and the overlay setup in
     * onResume stand down.
     */
    public final AtomicBoolean closeDialogShowing = new AtomicBoolean(false);
    /**
     * True while the close dialog fragment is loading the next ad. It stops resumeAfterCloseDialog
     * from resuming and keeps onDestroy from unregistering the session.
     */
    public boolean rewardAdLoading = false;
    /**
     * True between the ActivationPrompt callbacks onShown and onDismissed; tryResumePlayback treats
     * it as a blocker.
     */
    public boolean adPromptShowing = false;
    /**
     * 点击 横版广告Banner离开
     */
    public volatile boolean leavingForBanner = false;
    /**
     * Looked up by sessionId in onCreate and set to null in onDestroy, so any reward or click
     * callback that arrives later skips reporting.
     */
    public volatile AdSessionRegistry.AdSession sessionCallback;
    //横排还是竖版
    public boolean vertical = true;
    //激励视频奖励规则
    public RewardController rewardController;
    /**
     * Handed to both banners in bindAdInfo, so their clicks reach onInteraction.
     */
    public final InteractionCallback interactionCallback = this::onInteraction;
    /**
     * compareAndSet in showRewardRemind lets the reminder popup appear at most once per activity,
     * even though onTick calls it on every tick after the threshold.
     */
    public final AtomicBoolean rewardRemindShown = new AtomicBoolean(false);
    /**
     * True while the reward popup is on screen (set in its onShow, cleared in onDismissed);
     * onInteraction only changes the reward when it is set.
     */
    public final AtomicBoolean rewardRemindShowing = new AtomicBoolean(false);
    /**
     * 奖励事件监听器：用于处理奖励相关事件
     */
    public final RewardController.EventListener rewardListener = new RewardController.EventListener() {
        @Override
        @SuppressLint("DefaultLocale")
        public void onTick(long remainingMs) {
            // While time remains and the controller is not in state 5, it shows whole seconds
            // rounded up, so 1500 ms shows 2 and 1000 ms shows 1.
            if (rewardController.state != 5 && remainingMs > 0) {
                countdownFrame.setVisibility(View.VISIBLE);
                int seconds = (int) Math.ceil(remainingMs / 1000.0);
                if (!rewardController.rewarded) {
                    countdownText.setText(seconds + " 秒后可获得奖励");
                } else {
                    countdownText.setText("已获得奖励");
                }
                // Elapsed time is measured from the full incentive time. For example, with
                // incentiveTime 30 and 18000 ms left, elapsed is 12000, so a popupDelay of
                // 10 triggers the reminder.
                long elapsed = adInfo.incentiveTime * 1000L - remainingMs;
                if (rewardConfig != null
                        && rewardConfig.templateId != 5
                        && elapsed >= rewardConfig.popupDelay * 1000L) {
                    showRewardRemind();
                }
            } else {
                // Once the countdown reaches zero, or the controller is in state 5, it shows the
                // granted text and puts a skip or close label on the skip button.
                countdownFrame.setVisibility(View.VISIBLE);
                countdownText.setText("奖励已获得");
                if (rewardController.state != 5) {
                    skipText.setVisibility(View.VISIBLE);
                    skipDivider.setVisibility(View.VISIBLE);
                    skipText.setText(R.string.tapad_btn_skip);
                } else {
                    skipText.setText(R.string.tapad_btn_close);
                }
            }
        }

        @Override
        public void onRewardGranted() {
            if (sessionCallback != null) {
                sessionCallback.onRewardVerify(adRequest.rewardAmount, adRequest.rewardName);
            }
        }

        @Override
        public void onVideoComplete() {
            if (sessionCallback != null) {
                sessionCallback.onVideoComplete();
            }
        }

        @Override
        public void onCountdownFinished() {
            LottieOverlay currentOverlay = overlay;
            if (currentOverlay != null) {
                OverlayController controller = currentOverlay.overlayController;
                if (controller != null && controller.overlayView != null) {
                    controller.overlayView.dismiss(LottieOverlayView.DismissReason.AUTO_DISMISS);
                }
            }
            if (videoPlayer != null) {
                // Both fields are nulled after release, so tryResumePlayback and the surface
                // callbacks stop touching the player.
                videoPlayer.release();
                videoPlayer = null;
                mediaWrapper = null;
            }
            if (landscapeBanner != null) {
                landscapeBanner.setVisibility(View.GONE);
            }
            videoView.setVisibility(View.GONE);
            countdownFrame.setVisibility(View.VISIBLE);
            Activity activity = Stub_Standard_Landscape_Activity.this;
            // Glide.with throws when given a destroyed activity, so the background load is skipped
            // in that case.
            if (activity != null && !activity.isDestroyed()) {
                Glide.with(activity)
                        .load(adInfo.appInfo.iconInfo.imageUrl)
                        .placeholder(R.drawable.tapad_app_icon_default)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 4, activity)))
                        .into(completeBackgroundView);
            }
            if (skipText != null) {
                skipText.setVisibility(View.VISIBLE);
                skipText.setText(R.string.tapad_btn_close);
            }
            if (skipDivider != null) {
                skipDivider.setVisibility(View.VISIBLE);
            }
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
            if (completeLayout != null) {
                completeLayout.setVisibility(View.VISIBLE);
            }
            if (volumeView != null) {
                volumeView.setVisibility(View.GONE);
            }
            if (skipDivider != null) {
                skipDivider.setVisibility(View.VISIBLE);
            }
            if (newVolumeView != null) {
                newVolumeView.setVisibility(View.VISIBLE);
            }
            if (landscapeBanner != null) {
                landscapeBanner.refresh();
            }
            if (rightBanner != null) {
                rightBanner.setVisibility(View.VISIBLE);
                rightBanner.refresh();
                rightBanner.tagsView.setTags(adInfo.highlightTags, 10, 1, 0, -1);
            }
            if (bannerFooterLayout != null) {
                bannerFooterLayout.setVisibility(View.GONE);
            }
            if (pausedButtonLayout != null) {
                pausedButtonLayout.setVisibility(View.GONE);
            }
            if (bubbleView != null) {
                bubbleView.setVisibility(View.GONE);
            }
            if (landscapeBanner != null && landscapeBanner.getVisibility() == View.VISIBLE) {
                landscapeBanner.refresh();
                if (landscapeBanner.avatarSurfaceView != null) {
                    landscapeBanner.avatarSurfaceView.resume();
                }
            }
            if (rightBanner != null && rightBanner.getVisibility() == View.VISIBLE) {
                rightBanner.refresh();
                if (rightBanner.avatarSurfaceView != null) {
                    rightBanner.avatarSurfaceView.resume();
                }
            }
        }
    };

    public LottieOverlay overlay;

    public RewardCloseDialogFragment closeDialog = null;

    public Timer timer = null;

    @Override
    public void onOverlayShown() {
        // An overlay on screen pauses the video and also sends a PauseEvent to the controller.
        pauseVideo(true);
    }

    @Override
    public void onOverlayHidden() {
        // Hiding the overlay only attempts a resume; every other blocker is still checked first.
        tryResumePlayback();
    }

    /**
     * Must run after setContentView and after adInfo is set, because it reads adInfo for exposure
     * tracking and the footer texts. The pause controls and the bubble stay hidden until
     * onPrepared shows them.
     */
    public void bindViews() {
        pausedButtonLayout = findViewById(R.id.adsControlPausedButtonFrameLayout);
        pausedButtonLayout.setVisibility(View.GONE);

        bubbleView = findViewById(R.id.adsPopupBubbleView);
        bubbleView.setVisibility(View.GONE);
        pausedButtonLayout.setBubbleView(bubbleView);

        landscapeBanner = findViewById(R.id.landscapeBannerView);
        volumeView = findViewById(R.id.volumeImageView);
        newVolumeView = findViewById(R.id.newVolumeImageView);
        coverView = findViewById(R.id.coverImageView);
        videoView = findViewById(R.id.adsSurfaceView);
        // The video surface stays hidden until VideoPreparedListener.onPrepared makes it VISIBLE.
        videoView.setVisibility(View.INVISIBLE);
        completeLayout = findViewById(R.id.horizontalRewardCompleteRelativeLayout);
        rightBanner = findViewById(R.id.rightBannerView);
        skipLayout = findViewById(R.id.rewardSkipLinearLayout);
        countdownText = findViewById(R.id.rewardCountDownTimeTextView);

        countdownFrame = findViewById(R.id.rewardCountDownTimeFrameLayout);
        skipDivider = findViewById(R.id.skipDividerView);
        skipText = findViewById(R.id.skipTextView);
        completeBackgroundView = findViewById(R.id.completePageBackgroundImageView);
        View root = findViewById(android.R.id.content);
        if (root != null) {
            // Both the exposure handler and the tracker's visibility callback call
            // reportVisibility, which reports only the first time.
            exposureHandler = new ExposureHandler(root, this::reportVisibility);
            exposureHandler.bindTracker(adInfo.tapADTrackerObject.exposureTracker);
            adInfo.tapADTrackerObject.supplementCallback = this::reportVisibility;
        }

        // 竖版时底部行不显示
        bannerFooterLayout = findViewById(R.id.landscapeBannerFooterRelativeLayout);
        if (bannerFooterLayout != null) {
            // The footer appears only in the horizontal layout, and only when the button
            // interaction type is 1.
            if (adInfo.btnInteractionInfo != null && 1 == adInfo.btnInteractionInfo.interactionType && !vertical) {
                bannerFooterLayout.setVisibility(View.VISIBLE);
            } else {
                bannerFooterLayout.setVisibility(View.GONE);
            }
            // The empty listener makes the footer clickable, so taps on it are consumed and do not
            // reach views underneath.
            bannerFooterLayout.setOnClickListener(view -> {});
            privacyVersionText = findViewById(R.id.landscapeOuterPrivacyVersionTextView);
            describeText = findViewById(R.id.landscapeOuterDescribeTextView);
            privacyText = findViewById(R.id.landscapeOuterPrivacyTextView);
            permissionText = findViewById(R.id.landscapeOuterPermissionTextView);
            supplierText = findViewById(R.id.landscapeOuterSupplierTextView);

            // Each link is hidden when its URL is empty or null, because the matching handler
            // would open that URL.
            describeText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.functionDescUrl) ? View.GONE : View.VISIBLE);
            describeText.setOnClickListener(this::onDescribeClicked);
            privacyText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.privacyUrl) ? View.GONE : View.VISIBLE);//隐私协议地址可能为空
            privacyText.setOnClickListener(this::onPrivacyClicked);
            permissionText.setVisibility(TextUtils.isEmpty(adInfo.appInfo.permissionUrl) ? View.GONE : View.VISIBLE);//权限地址可能为空
            permissionText.setOnClickListener(this::onPermissionClicked);

            // A present version name is formatted into the version resource string; otherwise the
            // label is blanked.
            if (adInfo.appInfo.versionName != null && adInfo.appInfo.versionName.length() > 0) {
                String text = String.format(getResources().getString(R.string.tapad_ad_version_title), adInfo.appInfo.versionName);
                privacyVersionText.setText(text);
            } else {
                privacyVersionText.setText("");
            }
            supplierText.setText((adInfo.appInfo.developerName != null && adInfo.appInfo.developerName.length() > 0) ? adInfo.appInfo.developerName : "");
        }
    }

    /**
     * Controller state 2 opens the close dialog. State 3 completes the reward and sets
     * skippedToEnd, and state 5 finishes the activity. notifySkip stays true only for states 2 and
     * 3, so the skip is reported, once, only for those states.
     */
    private void onSkipClicked(View v) {
        boolean notifySkip = true;
        if (rewardController.state == 2) {
            showCloseDialog();
        } else if (rewardController.state == 3) {
            rewardController.complete();
            skippedToEnd = true;
        } else {
            notifySkip = false;
            if (rewardController.state == 5) {
                finish();
            }
        }
        if (notifySkip && sessionCallback != null) {
            sessionCallback.onSkippedVideo();
        }
    }

    /**
     * Only one close flow runs at a time. With a rewardConfig it shows CloseConfirmDialog, which
     * pauses when shown and resumes when dismissed. Without one it pauses and shows a
     * RewardCloseDialogFragment that offers close, continue and next-ad choices.
     */
    public void showCloseDialog() {
        if (rewardController != null && rewardController.rewarded) {
            finish();
            return;
        }

        // Returns when a close dialog is already open or a close dialog fragment exists, so
        // repeated taps do not stack dialogs.
        if (closeDialogShowing.get() || closeDialog != null) {
            return;
        }
        closeDialogShowing.set(true);

        if (rewardConfig != null) {
            //当前广告配置了  关闭弹框
            Dialog dialog = new CloseConfirmDialog(this);

            // The dialog's show listener pauses playback and sends a PauseEvent.
            dialog.setOnShowListener(this::onCloseDialogShown);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeDialogShowing.set(false);
                    tryResumePlayback();
                }
            });
            Window window = dialog.getWindow();
            // A transparent background, so only the dialog layout itself is drawn.
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            return;
        } else {
            // In the fragment path, the video is paused before the fragment is created and shown.
            pauseVideo(true);
        }
        closeDialog = RewardCloseDialogFragment.newInstance(new RewardCloseDialogFragment.Callback() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onContinue() {
                if (pausedButtonLayout != null) {
                    pausedButtonLayout.setPaused(false);
                }
                // canResume is restored only once the video is prepared; before that,
                // tryResumePlayback can still send a StartEvent if canResume is already true.
                if (videoPrepared) {
                    canResume = true;
                }
                tryResumePlayback();
            }

            @Override
            public void onNextAd() {
                // rewardAdLoading blocks a second request while one is loading; with no
                // session, it only shows a toast.
                if (rewardAdLoading) {
                    return;
                }
                if (sessionCallback == null) {
                    Toast.makeText(Stub_Standard_Landscape_Activity.this, "没有更多广告", Toast.LENGTH_SHORT).show();
                    return;
                }
                rewardAdLoading = true;
                RetryRequest retry = new RetryRequest();
                retry.callback = new RetryRequest.RetryCallback() {
                    @Override
                    public void onSuccess() {
                        // When the next ad loads, it releases the player and both banners,
                        // including the banner's download listener, before finishing.
                        if (videoPlayer != null) {
                            videoPlayer.release();
                            videoPlayer = null;
                            mediaWrapper = null;
                        }
                        if (landscapeBanner != null) {
                            if (landscapeBanner.avatarSurfaceView != null) {
                                landscapeBanner.avatarSurfaceView.release();
                                landscapeBanner.avatarSurfaceView = null;
                            }
                            if (landscapeBanner.adActionHandler != null && landscapeBanner.downloadListener != null) {
                                landscapeBanner.adActionHandler.listeners.remove(landscapeBanner.downloadListener);
                                landscapeBanner.downloadListener = null;
                            }
                            landscapeBanner = null;
                        }
                        if (rightBanner != null) {
                            rightBanner.release();
                            rightBanner = null;
                        }
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        // finish is posted to the main looper 300 ms later, so it always runs on
                        // the UI thread.
                        mainHandler.postDelayed(() -> {
                            finish();
                        }, 300);
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(Stub_Standard_Landscape_Activity.this, "没有更多广告", Toast.LENGTH_SHORT).show();
                        // When no further ad is available, it clears the in-progress flag and
                        // marks the fragment so its next-ad button is hidden.
                        rewardAdLoading = false;
                        RewardCloseDialogFragment dialog = closeDialog;
                        if (dialog != null) {
                            dialog.noMoreAds = true;
                            dialog.nextAdButton.setVisibility(View.GONE);
                        }
                    }
                };
                try {
                    sessionCallback.loadNextAd(retry);
                } catch (Throwable e) {
                    // Anything thrown by loadNextAd resets the flag, so the user can try again.
                    rewardAdLoading = false;
                    Toast.makeText(Stub_Standard_Landscape_Activity.this, "没有更多广告", Toast.LENGTH_SHORT).show();
                }
            }
        }, adInfo, false, "");

        try {
            // Dismissing the fragment runs resumeAfterCloseDialog, which clears closeDialog;
            // if show throws, it runs at once.
            closeDialog.onDismissAction = this::resumeAfterCloseDialog;
            closeDialog.show(getFragmentManager(), "AdPermissions");
        } catch (Exception ignored) {
            resumeAfterCloseDialog();
        }

    }

    /**
     * Clears both close-flow markers. It resumes only when no next-ad load is running, because
     * that path is about to finish the activity.
     */
    private void resumeAfterCloseDialog() {
        closeDialog = null;
        closeDialogShowing.set(false);
        if (!rewardAdLoading) {
            if (pausedButtonLayout != null) {
                pausedButtonLayout.setPaused(false);
            }
            if (videoPrepared) {
                canResume = true;
            }
            tryResumePlayback();
        }
    }

    /**
     * Passed to ActivationPrompt as its activation callback; it reports a click with location
     * "activation_dialog" through onInteraction.
     */
    private void onActivationClick() {
        ClickEvent.Builder builder = new ClickEvent.Builder(0);
        builder.location = "activation_dialog";
        onInteraction(new ClickEvent(builder));
    }

    private void onVolumeClicked(View v) {

        // volumeState 1 means sound on (volume 1) and 0 means muted (volume 0). The icon is
        // updated even when no player exists yet, and onPrepared applies the state later.
        volumeState = (volumeState == 0) ? 1 : 0;
        if (volumeState ==1) {
            if (videoPlayer != null) {
                videoPlayer.setVolume(1f, 1f);
            }
        } else {
            if (videoPlayer != null) {
                videoPlayer.setVolume(0f, 0f);
            }
        }
        newVolumeView.setImageResource(volumeState == 1 ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
    }

    /**
     * onPause passes false after a banner click, so in that case the player stops but the
     * controller gets no PauseEvent.
     */
    public void pauseVideo(boolean emitPause) {
        if (videoPlayer != null && videoPlayer.wrapper.isPlaying()) {
            videoPlayer.pause();
        }
        if (emitPause && rewardController != null) {
            rewardController.handleEvent(new RewardController.PauseEvent());
        }
    }

    public void tryResumePlayback() {
        // Returns early on any blocker and hides the bubble, because no resume will happen while
        // the bubble is up.
        if (skippedToEnd || closeDialogShowing.get() || adPromptShowing || rewardPopup != null) {
            if (bubbleView != null) {
                bubbleView.setVisibility(View.GONE);
            }
            return;
        }
        // 遮罩动画正在展示时不恢复播放
        LottieOverlay currentOverlay = overlay;
        // The overlay blocks resuming only while it is showing, not dismissing, and its status is
        // active; in that case a HoldEvent is sent instead of a StartEvent.
        boolean overlayBlocks = currentOverlay != null
                && currentOverlay.overlayController != null
                && currentOverlay.overlayController.overlayView != null
                && currentOverlay.overlayController.overlayView.showing
                && !currentOverlay.overlayController.overlayView.dismissing
                && currentOverlay.status != null
                && currentOverlay.status.active;
        if (overlayBlocks) {
            if (canResume && rewardController != null) {
                rewardController.handleEvent(new RewardController.HoldEvent());
            }
            return;
        }
        // The player restarts only when prepared, not paused by the user, and not already playing;
        // the exposure handler is told the video is visible.
        if (videoPrepared && canResume && videoPlayer != null && !videoPlayer.wrapper.isPlaying()) {
            videoPlayer.start();
            if (exposureHandler != null) {
                exposureHandler.markVideoShown();
            }
        }
        // The StartEvent is sent whenever canResume is true, even before the video is prepared, so
        // the countdown can run while the video loads.
        if (canResume) {
            rewardController.handleEvent(new RewardController.StartEvent());
        }
    }

    /**
     * Reports the error to the session, ignores anything thrown there, and returns false.
     */
    private boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        try {
            if (sessionCallback != null) {
                sessionCallback.onVideoError();
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true without calling super, so it is consumed and does nothing; other keys
        // return false and also skip super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video, then cancels and resets both banners' animations and pauses their
        // avatar surfaces.
        pauseVideo(!leavingForBanner);
        if (landscapeBanner != null) {
            if (landscapeBanner.animator != null) {
                landscapeBanner.animator.cancel();
                landscapeBanner.animator.reset();
            }
            if (landscapeBanner.avatarSurfaceView != null) {
                landscapeBanner.avatarSurfaceView.pause();
            }
        }
        if (rightBanner != null) {
            if (rightBanner.animator != null) {
                rightBanner.animator.cancel();
                rightBanner.animator.reset();
            }
            if (rightBanner.avatarSurfaceView != null) {
                rightBanner.avatarSurfaceView.pause();
            }
        }
    }

    /**
     * 需要拦截时展示拦截弹框并返回 true
     */
    public boolean tryShowAdPrompt() {
        // Returns false when a close dialog is open or the prompt says nothing needs showing.
        // Otherwise it shows the prompt and returns true, so onResume skips its resume and
        // onDismissed resumes later.
        if (closeDialogShowing.get() || !ActivationPrompt.Holder.INSTANCE.shouldShow(this, adInfo)) {
            return false;
        }

        ActivationPrompt prompt = ActivationPrompt.Holder.INSTANCE;
        //拦截器弹框
        ActivationPrompt.Callback callback = new ActivationPrompt.Callback() {
            @Override
            public void onShown() {
               adPromptShowing = true;
               pauseVideo(true);
            }

            @Override
            public void onDismissed() {
                adPromptShowing = false;
                tryResumePlayback();
            }
        };
        Runnable onActivation = this::onActivationClick;
        synchronized (prompt) {
            prompt.show(this, adInfo, "", callback, onActivation);
        }
        return true;
    }

    /**
     * Every click is forwarded to the session first. The reward is changed only when the button
     * interaction type is 1 and the reward popup is showing: style 4 dismisses the popup and
     * shortens the countdown, while any other style marks the popup interacted, stops its timer
     * and grants the reward.
     */
    public void onInteraction(ClickEvent clickEvent) {
        if (sessionCallback != null) {
            sessionCallback.onClick(clickEvent);
        }

        InteractionInfo btn = adInfo.btnInteractionInfo;
        boolean isInteract = btn != null && btn.interactionType == 1;
        if (isInteract && rewardPopup != null && rewardRemindShowing.get()) {
            if (adInfo.getRewardPopupObject().templateId != 4) {
                RewardPopupDialog popup = rewardPopup;
                popup.interacted = true;
                popup.counting.set(false);
                CountDownTimer popupTimer = popup.countDownTimer;
                if (popupTimer != null) {
                    popupTimer.cancel();
                }
                popup.updateViews();
                rewardController.grantReward();
            } else {
                rewardPopup.dismissAllowingStateLoss();
                int rewardRemainTime = adInfo.getRewardPopupObject().rewardRemainTime;

                RewardController controller = rewardController;
                // For example, rewardRemainTime 5 gives 5000 ms: with 12000 ms remaining, the
                // remaining time becomes 5000 and a new timer starts from it; with 3000 ms
                // remaining, the reward is granted at once.
                long goalMs = rewardRemainTime * 1000L;
                if (goalMs < controller.remainingMs) {
                    controller.remainingMs = goalMs;
                    CountDownTimer controllerTimer = controller.countDownTimer;
                    if (controllerTimer != null) {
                        controllerTimer.cancel();
                        controller.countDownTimer = null;
                    }
                    if (controller.countDownTimer == null) {
                        RewardController.EventListener listener = controller.listener;
                        if (listener != null) {
                            // Ticks once with the shortened remaining time in ms, then starts a
                            // new RewardCountDownTimer from it.
                            listener.onTick(controller.remainingMs);
                            (controller.countDownTimer = new RewardCountDownTimer(controller, controller.remainingMs)).start();
                        }
                    }
                } else {
                    controller.grantReward();
                }
            }
        }

    }

    /**
     * Exits early when there is no config, when the activity is finishing, or when the popup was
     * already shown, in that order. It then builds the popup's ad data, with empty strings for
     * missing material or icon.
     */
    public void showRewardRemind() {
        if (rewardConfig == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (!rewardRemindShown.compareAndSet(false, true)) {
            return;
        }
        rewardPopup = new RewardPopupDialog();
        String trackId = adInfo.trackId;

        RewardRemindAdInfo.Builder builder = new RewardRemindAdInfo.Builder();

        builder.materialId = (adInfo.materialInfo == null ? "" : adInfo.materialInfo.materialId);
        builder.materialName = (adInfo.materialInfo == null ? "" : adInfo.materialInfo.title);
        builder.iconUrl = (adInfo.appInfo != null && adInfo.appInfo.iconInfo != null) ? adInfo.appInfo.iconInfo.imageUrl : "";
        builder.hasButtonInteraction = adInfo.btnInteractionInfo != null && adInfo.btnInteractionInfo.interactionType == 1;
        RewardRemindAdInfo popupAdInfo = new RewardRemindAdInfo(builder);

        rewardPopup.trackId = trackId;
        rewardPopup.adInfo = popupAdInfo;
        rewardPopup.config = rewardConfig;
        // A negative countdown is clamped to 0, so 5 seconds gives 5000 ms and -3 gives 0.
        rewardPopup.autoCloseMs = Math.max(rewardPopup.config.rewardDelay, 0) * 1000L;

        rewardPopup.listener = new RewardPopupDialog.PopupListener() {
            @Override
            public void onShow() {
                // While the popup shows, the countdown and skip views are hidden and playback
                // pauses.
                rewardRemindShowing.set(true);
                findViewById(R.id.rewardCountDownTimeTextView).setVisibility(View.GONE);
                findViewById(R.id.rewardSkipLinearLayout).setVisibility(View.GONE);
                pauseVideo(true);
                if (rewardController.state == 5) {
                    ((TextView) findViewById(R.id.rewardCountDownTimeTextView)).setText("已获得奖励");
                }
            }

            @Override
            public void onRefresh() {
                if (rewardController.state == 5) {
                    ((TextView) findViewById(R.id.rewardCountDownTimeTextView)).setText("已获得奖励");
                }
            }

            @Override
            public void onClosedBeforeReward() {
                // A rewarded controller finishes the activity; otherwise the close dialog opens.
                if (rewardController.rewarded) {
                    finish();
                    return;
                }
                showCloseDialog();
            }

            @Override
            public void onRewardReady() {
                rewardController.grantReward();
            }

            @Override
            public void onDismissed() {
                // Clearing rewardPopup removes it as a blocker before the resume attempt.
                rewardRemindShowing.set(false);
                findViewById(R.id.rewardCountDownTimeTextView).setVisibility(View.VISIBLE);
                findViewById(R.id.rewardSkipLinearLayout).setVisibility(View.VISIBLE);
                rewardPopup = null;
                tryResumePlayback();
            }

            @Override
            public void onAction(int actionType) {
                landscapeBanner.performAction(Stub_Standard_Landscape_Activity.this, actionType);
            }
        };
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(rewardPopup, "dirichlet_reward_remind");
        // commitAllowingStateLoss lets the popup be added even after the activity state has been
        // saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Used as the close dialog's show listener; it pauses the video and sends a PauseEvent.
     */
    private void onCloseDialogShown(DialogInterface dialog) {
        pauseVideo(true);
    }

    /**
     * Handles a tap on the overlay as a banner click. It sets leavingForBanner so that onPause
     * skips the PauseEvent, sends the click to AdActionHelper and the banner's callbacks, resets
     * the banner animation, and returns the result of openLanding.
     */
    public boolean handleOverlayClick() {
        if (!overlayClickThrottle.tryAcquire()) {
            return false;
        }
        if (!isFinishing() && !isDestroyed()) {
            NewRewardLandscapeBannerView banner = landscapeBanner;
            if (banner == null) {
                return false;
            }
            leavingForBanner = true;

            AdActionHelper.handleClick(this, banner.adInfo, banner.adActionHandler, 0, true, false, null);
            if (banner.interactionCallback != null) {
                ClickEvent.Builder builder = new ClickEvent.Builder(0);
                builder.location = "landscape_banner";
                builder.scene = "overlay";
                builder.action = "interaction";
                banner.interactionCallback.onInteraction(new ClickEvent(builder));
            }
            TapBannerAd.BannerInteractionListener listener = banner.bannerInteractionListener;
            if (listener != null) {
                listener.onAdClick();
            }
            BannerAnimator animator = banner.animator;
            if (animator != null) {
                animator.cancel();
                animator.reset();
            }
            return AdActionHelper.openLanding(this, adActionHandler, adInfo);
        }
        return false;
    }

    public void reportVisibility() {
        // reportedVisibility makes this report once per activity, however many exposure callbacks
        // arrive.
        if (sessionCallback != null && !reportedVisibility) {
            reportedVisibility = true;
            VisibilityParams.Builder builder = new VisibilityParams.Builder();
            builder.visiblePercent = 100;
            builder.durationMs = 1000L;
            VisibilityParams.Builder params = builder.put(0, "visibility_pixels")
                    .put("landscape", "orientation")
                    .put("standard_landscape", "render_type")
                    .put("video", "material_type");
            sessionCallback.onVisibilityReport(new VisibilityParams(params));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each required extra (data, request, c_id) that is missing finishes the activity before
        // any view is set up.
        super.onCreate(savedInstanceState);
        WindowSetups.WindowStyler.applyFullscreen(this);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        adInfo = extras.getParcelable("data");
        if (adInfo == null) {
            finish();
            return;
        }
        adRequest = extras.getParcelable("request");
        if (adRequest == null) {
            finish();
            return;
        }
        sessionId = extras.getInt("c_id", Integer.MIN_VALUE);
        if (sessionId == Integer.MIN_VALUE) {
            finish();
            return;
        }
        // The layout follows the first cover's size: 1920x1080 picks horizontal, while 1080x1920,
        // a square, or a missing or zero size picks vertical.
        if (adInfo.materialInfo != null && adInfo.materialInfo.videos != null && adInfo.materialInfo.videos.size() > 0) {
            ImageInfo coverInfo = adInfo.materialInfo.videos.get(0).imageInfo;
            if (coverInfo != null) {
                int width = coverInfo.width;
                int height = coverInfo.height;
                vertical = width <= 0 || height <= 0 || width <= height;
            }
        }

        setContentView(vertical
                ? R.layout.tapad_activity_new_reward_landscape_material_vertical
                : R.layout.tapad_activity_new_reward_landscape_material_horizontal);
        canResume = true;
        // The session must already be registered under this session id; without it the ad cannot
        // report, so the activity finishes.
        sessionCallback = AdSessionRegistry.sessions.get(sessionId);
        if (sessionCallback == null) {
            finish();
            return;
        }
        if (adInfo.materialInfo.videos.size() == 0) {
            finish();
            return;
        }

        // Views are bound before the action handler and the controller are created; bindAdInfo
        // later relies on all three.
        bindViews();
        adActionHandler = new AdActionHandler(this, new AdActionCallback(this, adInfo), null, AdType.RewardedAd);
        adActionHandler.bind(adInfo);

        // Seconds are converted to ms. When the remote switch custom_playtime_switch is 1 and the
        // incentive time is below 30 s, it is multiplied by ceil(30 / seconds) whenever that
        // factor is positive.
        int incentiveMs = adInfo.incentiveTime * 1000;
        if (RemoteConfig.get("custom_playtime_switch", Integer.class, -1) == 1
                && adInfo.incentiveTime < 30) {
            int multiplier = (int) Math.ceil(30.0f / adInfo.incentiveTime);
            if (multiplier > 0) {
                incentiveMs *= multiplier;
            }
        }

        // Built before bindAdInfo, because image-only mode there sends a StartEvent to it
        // immediately.
        rewardController = new RewardController(this, rewardListener, incentiveMs, adRequest, adInfo, TapAdManager.get().tapAdConfig);

        //音量大小
        bindAdInfoVolume(adInfo);
        //绑定广告对象信息
        bindAdInfo(adInfo);
        //绑定广告配置信息
        if (adInfo.getRewardPopupObject() != null && adInfo.getRewardPopupObject().templateId == 5) {
            // For popup style 5, a floating layer is shown: its image depends on whether the
            // interaction type is 1, a hand animation loops over it, and FloatingClickListener
            // handles taps.
            if (adInfo != null && adInfo.btnInteractionInfo != null) {
                ImageView floatImg = findViewById(R.id.tapad_install_floating_img);
                if (adInfo.btnInteractionInfo.interactionType == 1) {
                    Glide.with(floatImg).load("https://assets.example/sdk/image/img_v3.png").into(floatImg);
                } else {
                    Glide.with(floatImg).load("https://assets.example/sdk/image/reward_pic1.png").into(floatImg);
                }
                DirichletLottieView floatLottie = findViewById(R.id.tapad_install_floating_lottie);
                floatLottie.setAutoScaleToFill(true);
                floatLottie.setLoop(true);
                floatLottie.setAutoPlay(true);
                floatLottie.setScaleType(ImageView.ScaleType.FIT_XY);
                floatLottie.setAnimationFromUrl("https://assets.example/sdk_json/hand_motion1.json");
                findViewById(R.id.tapad_install_floating_layer).setVisibility(View.VISIBLE);
                findViewById(R.id.tapad_install_floating_layer).setOnClickListener(new FloatingClickListener(this));
            }
        }
        rewardConfig = adInfo.getRewardPopupObject();
        // In controller state 1, skipping is not allowed, so the skip label and divider are
        // hidden.
        if (rewardController.state == 1) {
            skipText.setVisibility(View.GONE);
            skipDivider.setVisibility(View.GONE);
        }
        // Tells the session the ad is shown, tagging and filtering it as a standard landscape
        // video.
        SessionParams.Builder sessionBuilder = new SessionParams.Builder();
        sessionBuilder.tags.put("render_type", "standard_landscape");
        sessionBuilder.tags.put("orientation", "landscape");
        sessionBuilder.filters.put("render_type", "standard_landscape");
        sessionBuilder.filters.put("orientation", "landscape");
        sessionBuilder.filters.put("material_type", "video");
        sessionCallback.onShow(new SessionParams(sessionBuilder));
        TapADTrackerObject tapADTrackerObject = adInfo.tapADTrackerObject;
        // The exposure tracker reports when it is enabled; otherwise the view monitor URLs are
        // reported directly.
        if (tapADTrackerObject != null && tapADTrackerObject.exposureTracker != null && tapADTrackerObject.exposureTracker.isNewViewMonitor) {
            ExposureTrackerObject exposureTracker = tapADTrackerObject.exposureTracker;
            exposureTracker.sendTrackMessages(exposureTracker.exposeCounts, null,
                    ExposureTrackerObject.buildViewSizeParams(landscapeBanner));
        } else {
            MonitorReporter.report(adInfo.viewMonitorUrls, null, adInfo.getViewMonitorHeaderListWrapper());
        }
    }

    /**
     * Uses the player's own video size rather than the arguments, and ignores zero sizes.
     */
    private void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mp == null) {
            return;
        }
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        if (videoWidth > 0 && videoHeight > 0) {
            videoView.setVideoSize(videoWidth, videoHeight);
        }
    }

    private void onDescribeClicked(View v) {
        AdActionHelper.openUrl(this, adInfo.appInfo.functionDescUrl, adInfo);
    }

    private void onPermissionClicked(View v) {
        AdActionHelper.openUrl(this, adInfo.appInfo.permissionUrl, adInfo);
    }

    private void onPrivacyClicked(View v) {
        AdActionHelper.openUrl(this, adInfo.appInfo.privacyUrl, adInfo);
    }

    /**
     * Binds both banners, then hides the completion layout and the right banner until the
     * countdown ends. It picks the video URL, fades in the cover, and either starts the player
     * setup or falls back to image-only mode.
     */
    public void bindAdInfo(AdInfo adInfo) {
        landscapeBanner.setVisibility(View.VISIBLE);
        landscapeBanner.bind(this, adInfo, adActionHandler, interactionCallback);
        // 12 dp rounded to px: at density 3, 12 * 3 + 0.5 = 36.5 becomes 36.
        int radiusPx = (int) (getResources().getDisplayMetrics().density * 12 + 0.5f);
        if (!vertical) {
            landscapeBanner.setOutlineProvider(new RoundedOutlineProvider(radiusPx));
            landscapeBanner.setClipToOutline(true);
        }

        rightBanner.bind(this, adInfo, adActionHandler, interactionCallback);

        completeLayout.setVisibility(View.GONE);
        rightBanner.setVisibility(View.GONE);
        if (landscapeBanner != null && landscapeBanner.getVisibility() == View.VISIBLE) {
            landscapeBanner.refresh();
            if (landscapeBanner.avatarSurfaceView != null) {
                landscapeBanner.avatarSurfaceView.resume();
            }
        }
        if (rightBanner != null && rightBanner.getVisibility() == View.VISIBLE) {
            rightBanner.refresh();
            if (rightBanner.avatarSurfaceView != null) {
                rightBanner.avatarSurfaceView.resume();
            }
        }
        videoUrl = "";
        if (adInfo.cachedVideoUri != null && adInfo.cachedVideoUri.length() > 0) {
            videoUrl = adInfo.cachedVideoUri;
        } else {
            if (adInfo.materialInfo.videos != null && adInfo.materialInfo.videos.size() > 0) {
                videoUrl = adInfo.materialInfo.videos.get(0).url;
            }
        }
        //展示视频第一帧
        if (adInfo.materialInfo.videos != null && adInfo.materialInfo.videos.size() > 0
                && adInfo.materialInfo.videos.get(0).imageInfo != null
                && adInfo.materialInfo.videos.get(0).imageInfo.imageUrl != null) {
            String coverUrl = adInfo.materialInfo.videos.get(0).imageInfo.imageUrl;
            Glide.with(this)
                    .load(coverUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The image exposure is marked once the cover loads; returning false
                            // lets Glide still set the drawable on coverView.
                            exposureHandler.markImageShown();
                            return false;
                        }
                    })
                    .into(coverView);
            // The cover starts transparent and fades in over 500 ms.
            coverView.setAlpha(0f);
            coverView.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .setListener(new AlphaShowListener());
        }

        // With no URL there will be no prepared callback, so the surface is hidden, the cover
        // stays, and the countdown and image exposure are started here.
        if (videoUrl != null && videoUrl.length() > 0) {
            initVideoPlayer(adInfo);
        } else {
            videoView.setVisibility(View.GONE);
            coverView.setVisibility(View.VISIBLE);
            if (rewardController != null) {
                rewardController.handleEvent(new RewardController.StartEvent());
            }
            if (exposureHandler != null) {
                exposureHandler.markImageShown();
            }
        }
        skipLayout.setOnClickListener(this::onSkipClicked);
    }

    /**
     * Wraps a new SurfaceMediaPlayerWrapper in a VideoPlayer carrying the tracking data. Load errors are
     * only logged. It enables looping when the remote switch is 1, then installs the completion,
     * surface and prepared callbacks; any other failure is logged.
     */
    public void initVideoPlayer(AdInfo adInfo) {
        try {
            SurfaceMediaPlayerWrapper wrapper = new SurfaceMediaPlayerWrapper();
            String trackUrl = adInfo.trackBackData != null ? adInfo.trackBackData.requestId : null;

            videoPlayer = new VideoPlayer(wrapper, trackUrl, adInfo.trackId, "RewardedAd");
            mediaWrapper = wrapper;
            Uri videoUri = Uri.parse(videoUrl);
            try {
                videoPlayer.setDataSource(this, videoUri);
            } catch (Exception e) {
                TapADLogger.e(e.getMessage(), e);
            }
            if (RemoteConfig.get("custom_playtime_switch", Integer.class, -1) == 1) {
                videoPlayer.wrapper.enableLooping();
            }
            MediaPlayer.OnCompletionListener completionListener = mp -> {
                // With the switch not set to 1, completion marks the video done and completes the
                // reward if enough was watched. For example, durationMs 30000 and remainingMs 5000
                // mean 25000 ms played, which meets a requiredPlayMs of 20000.
                if (rewardController != null
                        && RemoteConfig.get("custom_playtime_switch", Integer.class, -1) != 1) {
                    RewardController controller = rewardController;
                    controller.videoCompleted = true;
                    if (controller.durationMs - controller.remainingMs >= controller.requiredPlayMs && !controller.finished) {
                        controller.complete();
                    }
                }
            };
            videoPlayer.wrapper.setOnCompletionListener(completionListener);
            videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NonNull SurfaceHolder holder) {
                    // Reads the current wrapper, so after release (null) nothing happens. It
                    // creates the MediaPlayer if missing and attaches the surface; display errors
                    // are logged and rethrown.
                    SurfaceMediaPlayerWrapper currentWrapper = mediaWrapper;
                    if (currentWrapper != null) {
                        if (currentWrapper.mediaPlayer == null) {
                            try {
                                currentWrapper.mediaPlayer = new MediaPlayer();
                            } catch (Exception e) {
                                TapADLogger.e("SurfaceMediaPlayerWrapper: Failed to create MediaPlayer", e);
                            }
                        }
                        try {
                            currentWrapper.mediaPlayer.setDisplay(holder);
                        } catch (Exception e) {
                            TapADLogger.e("SurfaceMediaPlayerWrapper: Error setting display", e);
                            throw e;
                        }
                    }
                }

                @Override
                public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                    // Pauses when the surface goes away; errors are ignored.
                    try {
                        if (videoPlayer != null) {
                            videoPlayer.pause();
                        }
                    } catch (Throwable ignored) {}
                }
            });
            // 视频播放回调
            videoPlayer.setListeners(new VideoPreparedListener(this, adInfo),
                    this::onVideoError, this::onVideoSizeChanged);
        } catch (Exception e) {
            TapADLogger.e(e.getMessage(), e);
        }
    }

    public void bindAdInfoVolume(AdInfo adInfo) {
        // muted 0 maps to volumeState 1 (sound on) and any other value to 0. With no video info
        // the default 0 stays, so the muted icon shows.
        if (adInfo.materialInfo.videos != null && adInfo.materialInfo.videos.size() > 0) {
            //  是否静音 0 不静音 1 静音
            volumeState = adInfo.materialInfo.videos.get(0).muted == 0 ? 1 : 0;
        }
        newVolumeView.setImageResource(volumeState ==1 ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
        newVolumeView.setOnClickListener(this::onVolumeClicked);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the overlay only once, and only when no activation prompt is due and the ad
        // carries Lottie JSON.
        if (overlay == null && adInfo != null) {
            boolean noActivationPrompt = closeDialogShowing.get() || !ActivationPrompt.Holder.INSTANCE.shouldShow(this, adInfo);
            if (noActivationPrompt) {
                try {
                    JSONObject lottieJson = adInfo.getLottieOverlayJson();
                    if (lottieJson != null) {
                        ViewGroup container = null;
                        View overlayContainer = null;

                        // Uses an existing overlay container, or else inflates the stub; if
                        // neither yields a ViewGroup, the builder keeps its default container.
                        if (!((overlayContainer = findViewById(R.id.tapad_overlay_container)) instanceof ViewGroup)) {
                            View stub = findViewById(R.id.tapad_overlay_stub);
                            if (stub instanceof ViewStub) {
                                ViewStub vs = (ViewStub) stub;
                                overlayContainer = vs.inflate();
                                if (overlayContainer instanceof ViewGroup) {
                                    container = (ViewGroup) overlayContainer;
                                }
                            }
                        } else {
                            container = (ViewGroup) overlayContainer;
                        }

                        LottieOverlay.Builder builder = new LottieOverlay.Builder(this);
                        builder.scene = "rewarded";
                        LottieOverlay.Builder adBuilder = builder.setAdInfo(adInfo);
                        adBuilder.clickHandler = this::handleOverlayClick;
                        if (container != null) {
                            adBuilder.container = container;
                        }
                        overlay = adBuilder.build().show();
                    }
                } catch (Exception ignored) {
                    // Failures are ignored; overlay stays null, so the next onResume tries again.
                }
            }
        }
        // Cleared here so that the next onPause sends a PauseEvent again.
        leavingForBanner = false;
        // When the activation prompt is shown, its onDismissed callback does the resume instead.
        boolean waiting = tryShowAdPrompt();
        if (!waiting) {
            tryResumePlayback();
        }
        if (rightBanner != null) {
            rightBanner.refresh();
        }
        if (landscapeBanner != null) {
            landscapeBanner.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the timer and the overlay, unregisters the session, releases the player and
        // banners, and sends a CloseAction to the action handler and the controller.
        Timer taskTimer = timer;

        if (taskTimer != null) {
            taskTimer.cancel();
        }
        if (overlay != null) {
            overlay.destroy();
            overlay = null;
        }
        if (sessionCallback != null) {
            // While a next ad is loading, the session listener and its registry entry are kept so
            // the next ad can use them.
            if (!rewardAdLoading) {
                sessionCallback.setListener(null);
            }
        }
        if (sessionId != Integer.MIN_VALUE) {
            if (!rewardAdLoading) {
                AdSessionRegistry.sessions.remove(sessionId);
            }
        }
        // Reset so that callbacks arriving after destruction skip reporting.
        sessionId = Integer.MIN_VALUE;
        sessionCallback = null;
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
            mediaWrapper = null;
        }
        if (landscapeBanner != null) {
            if (landscapeBanner.avatarSurfaceView != null) {
                landscapeBanner.avatarSurfaceView.release();
                landscapeBanner.avatarSurfaceView = null;
            }
            if (landscapeBanner.adActionHandler != null && landscapeBanner.downloadListener != null) {
                landscapeBanner.adActionHandler.listeners.remove(landscapeBanner.downloadListener);
                landscapeBanner.downloadListener = null;
            }
            landscapeBanner = null;
        }
        if (rightBanner != null) {
            rightBanner.release();
            rightBanner = null;
        }
        if (adActionHandler != null) {
            adActionHandler.handleEvent(new CloseAction());
        }
        if (rewardController != null) {
            rewardController.handleEvent(new CloseAction());
        }
        super.onDestroy();
    }

    /**
     * Close confirmation shown when a reward popup config exists. Close dismisses it and finishes
     * the activity; continue only dismisses it, and the dismiss listener set in showCloseDialog
     * then resumes.
     */
    public final class CloseConfirmDialog extends Dialog {
        private void onContinueClicked(View view) {
            dismiss();
        }

        public void setupViews() {
            RewardConfig config = Stub_Standard_Landscape_Activity.this.rewardConfig;
            int style;
            // A missing config is treated as style 1, which takes the default layout.
            if (config == null) {
                style = 1;
            } else {
                style = config.templateId;
            }
            Window window = getWindow();
            if (window != null) {
                // 居中、背景变暗并隐藏系统栏
                window.setGravity(Gravity.CENTER);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.4F);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            // Style 2 and style 3 pick their own layouts; every other style uses the default
            // layout, which is moved to the top in portrait.
            if (style == 2) {
                setContentView(R.layout.tapad_reward_close_dialog_ylh_a);
            } else if (style != 3) {
                setContentView(R.layout.tapad_reward_close_dialog_csj);
                if (window != null) {
                    try {
                        // 竖屏时靠顶部居中
                        if (getContext().getResources().getConfiguration().orientation
                                == Configuration.ORIENTATION_PORTRAIT) {
                            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        }
                    } catch (Exception ignored) {}
                }
            } else {
                setContentView(R.layout.tapad_reward_close_dialog_ylh_b);
            }
            findViewById(R.id.tapad_reward_dialog_close).setOnClickListener(this::onCloseClicked);
            findViewById(R.id.tapad_reward_dialog_continue).setOnClickListener(this::onContinueClicked);
            ImageView iconView = findViewById(R.id.tapad_reward_dialog_close_icon);
            if (iconView != null) {
                // The radius 16 is converted to pixels for the rounded icon corners.
                int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, iconView.getResources().getDisplayMetrics());
                RequestManager requestManager = Glide.with(iconView);
                AppInfo appInfo = Stub_Standard_Landscape_Activity.this.adInfo.appInfo;
                String imageUrl;
                if (appInfo != null && appInfo.iconInfo != null) {
                    imageUrl = appInfo.iconInfo.imageUrl;
                } else {
                    // A missing app icon loads an empty string.
                    imageUrl = "";
                }
                requestManager.load(imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(iconView);
            }
        }

        private void onCloseClicked(View view) {
            dismiss();
            Stub_Standard_Landscape_Activity.this.finish();
        }

        public CloseConfirmDialog(@NonNull Context context) {
            super(context);
            // Views are built in the constructor, so they exist before show is called.
            setupViews();
        }
    }

}
