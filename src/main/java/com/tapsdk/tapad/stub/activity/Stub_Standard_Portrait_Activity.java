/*
 * Plays a rewarded video ad in portrait and switches to a completion page when the countdown ends.
 * onCreate reads the ad, request and session id from the intent extras and picks a vertical or
 * horizontal layout from the first video's cover size. It then binds the views and both banners,
 * builds the RewardController and sets up the player. Dialogs, the remind popup, the activation
 * prompt and the lottie overlay pause on show and resume through resumePlayback when dismissed.
 * resumePlayback checks the shared flags before starting the player or the timer. Events go to the
 * AdSessionRegistry session, which onDestroy releases.
 */
package com.tapsdk.tapad.stub.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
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
import com.tapsdk.tapad.ClickThrottle;
import com.tapsdk.tapad.CloseAction;
import com.tapsdk.tapad.LottieOverlay;
import com.tapsdk.tapad.ExposureHandler;
import com.tapsdk.tapad.FloatingClickListener;
import com.tapsdk.tapad.WindowSetups;
import com.tapsdk.tapad.InteractionCallback;
import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.RewardCloseDialogFragment;
import com.tapsdk.tapad.ActivationPrompt;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.RemoteConfig;
import com.tapsdk.tapad.RewardConfig;
import com.tapsdk.tapad.RetryRequest;
import com.tapsdk.tapad.RewardController;
import com.tapsdk.tapad.RewardCountDownTimer;
import com.tapsdk.tapad.RewardOverlayState;
import com.tapsdk.tapad.RewardPopupDialog;
import com.tapsdk.tapad.RoundedOutlineProvider;
import com.tapsdk.tapad.SessionParams;
import com.tapsdk.tapad.SessionTracker;
import com.tapsdk.tapad.SurfaceMediaPlayerWrapper;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.VideoPlayer;
import com.tapsdk.tapad.VisibilityParams;
import com.tapsdk.tapad.internal.tracker.ExposureTrackerObject;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;
import com.tapsdk.tapad.internal.ui.lottie.DirichletLottieView;
import com.tapsdk.tapad.internal.ui.overlay.LottieOverlayView;
import com.tapsdk.tapad.internal.ui.overlay.OverlayController;
import com.tapsdk.tapad.internal.ui.views.banner.NewRewardCompleteBannerView;
import com.tapsdk.tapad.internal.ui.views.banner.NewRewardPortraitBannerView;
import com.tapsdk.tapad.internal.ui.views.video.AvatarSurfaceView;
import com.tapsdk.tapad.internal.ui.views.video.ControlPausedButtonFrameLayout;
import com.tapsdk.tapad.internal.ui.views.video.PauseBubbleView;
import com.tapsdk.tapad.internal.ui.views.video.VideoSurfaceView;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.AppInfo;
import com.tapsdk.tapad.model.entities.ImageInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;
import com.tapsdk.tapad.model.entities.MaterialInfo;
import com.tapsdk.tapad.model.entities.TrackBackData;
import com.tapsdk.tapad.model.entities.VideoInfo;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class Stub_Standard_Portrait_Activity extends AppCompatActivity implements OverlayController.OverlayCallback {

    // ─── 常量 ─────────────────────────────────────────────────────────────────

    public static final int INITIAL_STATE = 0;

    /**
     * Values of soundState; initSoundState picks SOUND_ON only when the first video's muted flag
     * is 0, otherwise the field keeps SOUND_OFF.
     */
    static final int SOUND_OFF = 0;
    static final int SOUND_ON  = 1;

    // ─── 视图控件 ─────────────────────────────────────────────────────────────

    public ImageView volumeImage;
    public ImageView soundToggleImage;
    public ImageView coverImage;
    public VideoSurfaceView videoSurface;
    public ControlPausedButtonFrameLayout pausedButtonLayout;
    public PauseBubbleView pauseBubble;
    public RelativeLayout verticalRewardCompleteLayout;

    public NewRewardPortraitBannerView portraitBanner;
    public NewRewardCompleteBannerView completeBanner;

    public LinearLayout skipLayout;
    public View skipDivider;
    public ImageView completePageBackground;
    public TextView countDownText;
    public FrameLayout countDownFrame;
    public TextView skipText;

    // ─── 播放状态 ─────────────────────────────────────────────────────────────

    public int soundState = SOUND_OFF;

    /**
     * Set by setupVideoPlayer and cleared together with surfaceWrapper whenever the player is
     * released (countdown end, replacement ad, destroy).
     */
    public VideoPlayer videoPlayer;
    /**
     * The same wrapper the VideoPlayer was built with; surfaceCreated reads it to create the
     * MediaPlayer on demand and attach the display.
     */
    public SurfaceMediaPlayerWrapper surfaceWrapper;
    /**
     * The cached local URI when present, else the first video's URL; if it stays empty no player
     * is set up and the timer starts at once.
     */
    public String videoUri;

    /**
     * Makes reportVisibility send its report at most once per activity.
     */
    public boolean visibilityReported = false;
    /**
     * Its state drives the skip button: state 1 hides it from the start, 2 asks for confirmation,
     * 3 jumps to the end and 5 closes.
     */
    public RewardController rewardTimer;

    /**
     * While false, resumePlayback neither starts the player nor sends the timer a StartEvent or
     * HoldEvent.
     */
    public boolean controlsVisible = true;   // toggled by the paused button
    public boolean videoPrepared   = false;  // set after video first prepares
    public boolean skippedToEnd = false;     // set when skipping to the end

    /** Guards against stacking multiple close dialogs. */
    public final AtomicBoolean closeDialogShowing = new AtomicBoolean(false);
    /** True while the ad prompt is shown; playback stays paused. */
    public boolean rewardSuspended = false;

    /** Set when a click leaves the page; cleared in onResume(). */
    public volatile boolean activityPaused = false;
    /** Integer key into AdSessionRegistry.sessions. Set in onCreate, removed in onDestroy. */
    public int sessionId = Integer.MIN_VALUE;
    /** True while a "keep watching ad" replacement ad is loading. */
    public boolean rewardAdLoading = false;

    /**
     * Session found in AdSessionRegistry by sessionId; it receives show, click, reward, skip,
     * video and visibility events and is nulled in onDestroy.
     */
    public volatile AdSessionRegistry.AdSession adListener;

    /**
     * Both banners report clicks through this, and it forwards each one to onInteractionEvent.
     */
    public final InteractionCallback interactionCallback = this::onInteractionEvent;

    /**
     * Set from the "data" extra in onCreate; most methods dereference it without checking, so they
     * depend on onCreate having passed its checks.
     */
    public AdInfo adInfo = null;
    public AdActionHandler adActionHandler;
    /**
     * Carries the reward amount and name reported when the reward is granted.
     */
    public AdRequest adRequest;

    /**
     * Stays true unless the first video's cover has a positive width greater than its height;
     * onCreate uses it to choose the layout resource.
     */
    public boolean verticalLayout = true;
    /**
     * Consulted first in handleOverlayClick, so rapid overlay taps dispatch at most one click per
     * throttle window.
     */
    public final ClickThrottle overlayClickThrottle = new ClickThrottle();

    // Exposure is retried on window focus if the banner had no size yet
    public boolean exposureChecked = false;

    // Guards against showing the reward remind popup twice
    public final AtomicBoolean rewardRemindShown = new AtomicBoolean(false);
    // True while the reward remind popup is on screen
    public final AtomicBoolean rewardRemindShowing = new AtomicBoolean(false);

    /**
     * Built lazily in onResume when the ad has overlay JSON; onDestroy destroys it and sets it to
     * null.
     */
    public LottieOverlay overlay;

    /**
     * Receives the RewardController's events. The timer is built with it in onCreate, so these
     * callbacks update the countdown label, trigger the remind popup and swap to the completion
     * page.
     */
    public final RewardController.EventListener rewardCallback = new RewardController.EventListener() {

        @Override
        public final void onRewardGranted() {
            // The amount and name come from the AdRequest passed in the intent; nothing is
            // reported if the session is already gone.
            if (adListener != null) {
                adListener.onRewardVerify(adRequest.rewardAmount, adRequest.rewardName);
            }
        }

        @SuppressLint("DefaultLocale")
        @Override
        public final void onTick(long remainingMs) {
            // State 5 or a non-positive remaining time shows the reward as earned; the skip label
            // reads skip before state 5 and close at state 5.
            if (rewardTimer.state == 5 || remainingMs <= 0L) {
                countDownFrame.setVisibility(View.VISIBLE);
                countDownText.setText("奖励已获得");
                if (rewardTimer.state != 5) {
                    skipText.setVisibility(View.VISIBLE);
                    skipDivider.setVisibility(View.VISIBLE);
                    skipText.setText(R.string.tapad_btn_skip);
                } else {
                    skipText.setText(R.string.tapad_btn_close);
                }
            } else {
                countDownFrame.setVisibility(View.VISIBLE);
                // ceil rounds a partial second up, so 4001 ms shows 5 seconds and 4000 ms shows 4.
                int remainingSeconds = (int) Math.ceil(remainingMs / 1000.0);
                if (!rewardTimer.rewarded) {
                    countDownText.setText(remainingSeconds + " 秒后可获得奖励");
                } else {
                    countDownText.setText("已获得奖励");
                }
                // Elapsed time is incentiveTime in ms minus what remains; for example
                // incentiveTime 15 with 9000 ms left gives 6000, which reaches a popupDelay of 6
                // s.
                long elapsedMs = adInfo.incentiveTime * 1000L - remainingMs;
                RewardConfig popup = rewardPopup;
                // Template 5 never starts the popup from ticks. startRewardRemind is called on
                // every later tick, but its compare-and-set builds the popup once.
                if (popup != null
                        && popup.templateId != 5
                        && elapsedMs >= popup.popupDelay * 1000L) {
                    startRewardRemind();
                }
            }
        }

        // Turns the screen into the completion page. It removes the overlay and the player, hides
        // the video views and the portrait banner, shows the complete banner over a blurred app
        // icon and relabels the skip button as close.
        @Override
        public final void onCountdownFinished() {
            if (overlay != null
                    && overlay.overlayController != null
                    && overlay.overlayController.overlayView != null) {
                overlay.overlayController.overlayView.dismiss(LottieOverlayView.DismissReason.AUTO_DISMISS);
            }
            // Both player fields are nulled, so later pauseVideo and resumePlayback calls skip the
            // player.
            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer = null;
                surfaceWrapper = null;
            }
            if (portraitBanner != null) {
                portraitBanner.setVisibility(View.GONE);
                portraitBanner.refresh();
            }
            verticalRewardCompleteLayout.setVisibility(View.VISIBLE);
            videoSurface.setVisibility(View.GONE);
            pausedButtonLayout.setVisibility(View.GONE);
            pauseBubble.setVisibility(View.GONE);
            completeBanner.setVisibility(View.VISIBLE);
            countDownFrame.setVisibility(View.VISIBLE);
            if (skipText != null) {
                skipText.setVisibility(View.VISIBLE);
                skipText.setText(R.string.tapad_btn_close);
            }
            skipDivider.setVisibility(View.VISIBLE);
            completePageBackground.setBackgroundColor(Color.BLACK);
            // Glide refuses to start a load for a destroyed activity, so the background load is
            // skipped then.
            Activity activity = Stub_Standard_Portrait_Activity.this;
            if (activity != null && !activity.isDestroyed()) {
                // The app icon, blurred, becomes the page background; this needs adInfo.appInfo
                // and its iconInfo to be non-null.
                Glide.with(activity)
                        .load(adInfo.appInfo.iconInfo.imageUrl)
                        .placeholder(R.drawable.tapad_app_icon_default)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 4, activity)))
                        .into(completePageBackground);
            }
            // The cover may still be showing if there was no video, so it is hidden explicitly.
            coverImage.setVisibility(View.GONE);
            completeBanner.refresh();
            volumeImage.setVisibility(View.GONE);
            soundToggleImage.setVisibility(View.VISIBLE);
            skipDivider.setVisibility(View.VISIBLE);
            completeBanner.tagsView.setTags(adInfo.highlightTags, 10, 1, 0, -1);
            // Runs after the complete banner is made visible, so that banner's animation and
            // avatar are resumed.
            refreshBannerAnimations();
            // A close fragment still attached under the tag alert_close is dismissed allowing
            // state loss, and any error is swallowed so the completion page still stands.
            try {
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    Fragment prev = fm.findFragmentByTag("alert_close");
                    if (prev instanceof DialogFragment && prev.isAdded()) {
                        ((DialogFragment) prev).dismissAllowingStateLoss();
                    }
                }
            } catch (Throwable ignored) {}
        }

        @Override
        public final void onVideoComplete() {
            // Forwards video completion to the session only; reward and page changes are handled
            // by the other callbacks.
            if (adListener != null) {
                adListener.onVideoComplete();
            }
        }
    };

    // ─── OverlayController 回调 ───────────────────────────────────────────────

    @Override
    public final void onOverlayShown() {
        // The overlay pauses the player and the reward timer while shown, and on hide goes through
        // the same resumePlayback gates as every popup.
        pauseVideo(true);
    }

    @Override
    public final void onOverlayHidden() {
        resumePlayback();
    }

    // ─── 生命周期 ─────────────────────────────────────────────────────────────

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen styling is applied before any extra is checked, so it happens even when the
        // activity finishes straight away.
        WindowSetups.WindowStyler.applyFullscreen(this);

        // Any missing extra (bundle, data, request or c_id) finishes the activity before a layout
        // is set.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) { finish(); return; }

        AdInfo info = bundle.getParcelable("data");
        if (info == null) { finish(); return; }
        adInfo = info;

        adRequest = bundle.getParcelable("request");
        if (adRequest == null) { finish(); return; }
        // Integer.MIN_VALUE doubles as the missing marker, and onDestroy relies on the same marker
        // to skip removing the registry entry.
        if ((sessionId = bundle.getInt("c_id", Integer.MIN_VALUE)) == Integer.MIN_VALUE) { finish(); return; }

        // 根据素材尺寸决定竖版/横版布局
        MaterialInfo materialInfo = info.materialInfo;
        if (materialInfo != null) {
            List<VideoInfo> videoList = materialInfo.videos;
            if (videoList != null && videoList.size() > 0) {
                ImageInfo videoImage = info.materialInfo.videos.get(0).imageInfo;
                if (videoImage != null) {
                    final int width = videoImage.width;
                    final int height = videoImage.height;
                    // Non-positive sizes fall back to vertical: 1080x1920 is vertical, 1920x1080
                    // horizontal, and a square is vertical.
                    verticalLayout = (width <= 0 || height <= 0 || width <= height);
                }
            }
        }

        if (verticalLayout) {
            setContentView(R.layout.tapad_activity_new_reward_portrait_material_vertical);
        } else {
            setContentView(R.layout.tapad_activity_new_reward_portrait_material_horizontal);
        }

        // Controls start visible, so the first prepare can start playback and the timer.
        controlsVisible = true;

        // The session must be registered under c_id before launch; onDestroy removes it again
        // unless a replacement ad is loading.
        this.adListener = AdSessionRegistry.sessions.get(sessionId);
        if (this.adListener == null) { finish(); return; }

        // An empty video list finishes the activity here, before bindViews and bindAdContent read
        // the first video.
        if (info.materialInfo.videos.size() == 0) {
            finish();
            return;
        }
        // bindViews must run before bindAdContent and initSoundState, which use the view fields it
        // fills.
        bindViews(info);

        // adActionHandler must exist before bindAdContent, which hands it to both banners.
        adActionHandler = new AdActionHandler(this, new AdActionCallback(this, info), null, AdType.RewardedAd);
        // The handler is bound to this ad before either banner is given it.
        adActionHandler.bind(info);

        int incentiveTimeMs = info.incentiveTime * 1000;
        // With custom play time on, incentive times under 30 s are scaled up by a whole factor.
        final boolean customPlaytime =
                RemoteConfig.get("custom_playtime_switch", Integer.class, -1) == 1;
        // For example, 7 s gives a factor of ceil(4.29) = 5, so 35 s. Zero stays zero, since
        // 30/0f casts to Integer.MAX_VALUE and 0 times that is 0. A negative value yields a factor
        // of 0 and is left unchanged.
        if (customPlaytime && info.incentiveTime < 30) {
            int multiply = (int) Math.ceil(30.0f / info.incentiveTime);
            // The factor check keeps the multiplication from running on a zero factor; the
            // existing comment above traces the zero and negative cases.
            if (multiply > 0) {
                incentiveTimeMs = incentiveTimeMs * multiply;
            }
        }
        // The timer receives the possibly scaled duration in ms and the shared SDK config.
        rewardTimer = new RewardController(this, rewardCallback, incentiveTimeMs, adRequest, info, TapAdManager.get().tapAdConfig);

        // soundToggleImage comes from bindViews, and PortraitVideoPreparedListener later applies
        // this soundState to the player.
        initSoundState(info);
        bindAdContent(info);

        // If the timer starts in state 1, the skip button and its divider stay hidden until the
        // countdown or another path shows them.
        if (rewardTimer.state == 1) {
            skipText.setVisibility(View.GONE);
            skipDivider.setVisibility(View.GONE);
        }

        // Report render type once on the active listener
        SessionParams.Builder renderBuilder = new SessionParams.Builder();
        renderBuilder.tags.put("render_type", "standard_portrait");
        renderBuilder.tags.put("orientation", "portrait");
        renderBuilder.filters.put("render_type", "standard_portrait");
        renderBuilder.filters.put("orientation", "portrait");
        renderBuilder.filters.put("material_type", "video");
        // The show event goes to the session before the popup config is stored and before the
        // exposure attempt.
        adListener.onShow(new SessionParams(renderBuilder));

        // 奖励弹窗类型 5：显示安装浮层
        if (info.getRewardPopupObject() != null
                && info.getRewardPopupObject().templateId == 5
                && adInfo != null
                && adInfo.btnInteractionInfo != null) {
            ImageView tapadInstallFloatingImg = findViewById(R.id.tapad_install_floating_img);
            // The floating image depends only on whether the button's interaction type is 1.
            if (adInfo.btnInteractionInfo.interactionType == 1) {
                Glide.with(tapadInstallFloatingImg)
                        .load("https://cdn.example/sdk/image/img_v3.png")
                        .into(tapadInstallFloatingImg);
            } else {
                Glide.with(tapadInstallFloatingImg)
                        .load("https://cdn.example/sdk/image/reward_pic1.png")
                        .into(tapadInstallFloatingImg);
            }
            // The hand animation loops, plays by itself and is stretched to fill its view.
            DirichletLottieView floatingLottie = findViewById(R.id.tapad_install_floating_lottie);
            floatingLottie.setAutoScaleToFill(true);
            floatingLottie.setLoop(true);
            floatingLottie.setAutoPlay(true);
            floatingLottie.setScaleType(ImageView.ScaleType.FIT_XY);
            floatingLottie.setAnimationFromUrl("https://cdn.example/sdk_json/hand_motion1.json");

            findViewById(R.id.tapad_install_floating_layer).setVisibility(View.VISIBLE);
            // The floating layer is made visible and its taps go to FloatingClickListener with
            // this activity.
            findViewById(R.id.tapad_install_floating_layer).setOnClickListener(new FloatingClickListener(this));
        }
        // Until this is set, ticks cannot start the remind popup. showCloseDialog also uses it to
        // choose between the confirm dialog and the close dialog fragment.
        rewardPopup = info.getRewardPopupObject();

        // Try exposure on create; if width/height are 0, onWindowFocusChanged will retry
        reportExposure();
    }

    /**
     * Passed to ActivationPrompt as its activation callback: opening the app from the prompt is
     * reported as an interaction event at "activation_dialog".
     */
    private void onActivationClick() {
        ClickEvent.Builder builder = new ClickEvent.Builder(0);
        builder.location = "activation_dialog";
        onInteractionEvent(new ClickEvent(builder));
    }

    public Timer timer = null;

    @Override
    public final void onDestroy() {
        // Cancelled here if a timer was ever assigned to the field.
        if (timer != null) { timer.cancel(); }
        if (overlay != null) { overlay.destroy(); overlay = null; }
        // While rewardAdLoading is set, the session's listener and its registry entry are left in
        // place for the replacement ad's load.
        if (adListener != null && !rewardAdLoading) {
            adListener.setListener(null);
        }
        if (sessionId != Integer.MIN_VALUE && !rewardAdLoading) {
            AdSessionRegistry.sessions.remove(sessionId);
        }
        // Clearing the id and the session makes later callbacks see no session and skip their
        // reports.
        sessionId = Integer.MIN_VALUE;
        adListener = null;
        if (videoPlayer != null) { videoPlayer.release(); videoPlayer = null; surfaceWrapper = null; }
        // The portrait banner's avatar surface is released, and its download listener is removed
        // from the banner's AdActionHandler so the handler stops calling into it.
        if (portraitBanner != null) {
            AvatarSurfaceView avatarView = portraitBanner.avatarSurfaceView;
            if (avatarView != null) {
                avatarView.release();
                portraitBanner.avatarSurfaceView = null;
            }
            AdActionHandler bannerHandler = portraitBanner.adActionHandler;
            if (bannerHandler != null) {
                AdActionHandler.Listener listener = portraitBanner.downloadListener;
                if (listener != null) {
                    bannerHandler.listeners.remove(listener);
                    portraitBanner.downloadListener = null;
                }
            }
        }
        if (completeBanner != null) { completeBanner.release(); }
        // The ad action handler and then the reward timer each receive a CloseAction before the
        // framework teardown.
        if (adActionHandler != null) { adActionHandler.handleEvent(new CloseAction()); }
        if (rewardTimer != null) { rewardTimer.handleEvent(new CloseAction()); }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed; the ad must be closed from its own buttons
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public final void onPause() {
        // A pause that handleOverlayClick did not cause pauses both the video and the reward
        // timer.
        pauseVideo(!activityPaused);
        if (portraitBanner != null) {
            BannerAnimator portraitAnimator = portraitBanner.animator;
            // Banner animators are cancelled and reset and the avatars paused;
            // refreshBannerAnimations in onResume restores the visible ones.
            if (portraitAnimator != null) { portraitAnimator.cancel(); portraitAnimator.reset(); }
            if (portraitBanner.avatarSurfaceView != null) { portraitBanner.avatarSurfaceView.pause(); }
        }
        if (completeBanner != null) {
            BannerAnimator completeAnimator = completeBanner.animator;
            if (completeAnimator != null) { completeAnimator.cancel(); completeAnimator.reset(); }
            if (completeBanner.avatarSurfaceView != null) { completeBanner.avatarSurfaceView.pause(); }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The overlay is created lazily once the page is in the foreground and no ad prompt is due
        if (overlay == null && adInfo != null &&
                (closeDialogShowing.get() || !ActivationPrompt.Holder.INSTANCE.shouldShow(this, adInfo))) {
            // Any failure while building the overlay is swallowed; overlay stays null, so the next
            // onResume tries again.
            try {
                if (adInfo.getLottieOverlayJson() != null) {
                    ViewGroup overlayContainer = null;
                    // The overlay uses the existing container if present, otherwise inflates the
                    // ViewStub; if neither gives a ViewGroup the builder gets no container.
                    View containerView = findViewById(R.id.tapad_overlay_container);
                    if (containerView instanceof ViewGroup) {
                        overlayContainer = (ViewGroup) containerView;
                    } else {
                        View stubView = findViewById(R.id.tapad_overlay_stub);
                        if (stubView instanceof ViewStub) {
                            View inflated = ((ViewStub) stubView).inflate();
                            if (inflated instanceof ViewGroup) {
                                overlayContainer = (ViewGroup) inflated;
                            }
                        }
                    }
                    LottieOverlay.Builder builder = new LottieOverlay.Builder(this);
                    builder.scene = "rewarded";
                    LottieOverlay.Builder configured = builder.setAdInfo(adInfo);
                    configured.clickHandler = this::handleOverlayClick;
                    if (overlayContainer != null) {
                        configured.container = overlayContainer;
                    }
                    // show() is chained on the built overlay, so it is shown as soon as it is
                    // created.
                    overlay = configured.build().show();
                }
            } catch (Exception ignored) {
            }
        }
        // Cleared before resuming, so a later onPause with another cause stops the timer again.
        activityPaused = false;
        // When a prompt is shown, playback stays paused until the ActivationPrompt callbacks decide.
        if (!tryShowAdPrompt()) {
            resumePlayback();
        }
        // Runs on each resume to restart the animations that onPause cancelled.
        refreshBannerAnimations();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus retries an exposure that was skipped while the banner had no size.
        if (hasFocus) { reportExposure(); }
    }

    /** Called when the close dialog fragment is dismissed. */
    private void resetPlaybackState() {
        // Dropping the reference lets showCloseDialog open a new fragment later.
        closeDialog = null;

        closeDialogShowing.set(false);
        if (rewardAdLoading) return;  // ad swap in progress — don't touch timer/UI
        // The pause button is reset and, once the video has prepared, the controls are marked
        // visible, so resumePlayback can restart both.
        if (pausedButtonLayout != null) pausedButtonLayout.setPaused(false);
        if (videoPrepared) controlsVisible = true;
        resumePlayback();
    }

    // ─── Exposure check ──────────────────────────────────────────────────────
    // reportExposure() is called in onCreate and retried in onWindowFocusChanged
    // so that the view has non-zero dimensions or window focus before it fires.
    public final void reportExposure() {
        // Reports at most once. With a zero-size banner it waits for window focus, and once
        // focused it reports even if the size is still zero.
        if (exposureChecked) return;
        if (portraitBanner == null) return;
        if (portraitBanner.getWidth() == 0 || portraitBanner.getHeight() == 0) {
            if (!hasWindowFocus()) return;
        }
        exposureChecked = true;
        TapADTrackerObject tapADTrackerObject = adInfo.tapADTrackerObject;
        // The new view monitor sends tracker messages with the banner's measured size; otherwise
        // the plain view monitor URLs are reported with their headers.
        if (tapADTrackerObject != null && tapADTrackerObject.exposureTracker != null
                && tapADTrackerObject.exposureTracker.isNewViewMonitor) {
            ExposureTrackerObject exposureTrackerObject = tapADTrackerObject.exposureTracker;
            exposureTrackerObject.sendTrackMessages(exposureTrackerObject.exposeCounts, null,
                    ExposureTrackerObject.buildViewSizeParams(portraitBanner));
        } else {
            MonitorReporter.report(adInfo.viewMonitorUrls,
                    null, adInfo.getViewMonitorHeaderListWrapper());
        }
    }

    /**
     * The player is paused only while it is playing; the reward timer gets a PauseEvent only when
     * stopRewardTimer is true.
     */
    public final void pauseVideo(boolean stopRewardTimer) {
        if (videoPlayer != null) {
            videoPlayer.wrapper.isPlaying();
        }
        if (videoPlayer != null && videoPlayer.wrapper.isPlaying()) {
            videoPlayer.pause();
        }
        if (stopRewardTimer) {
            if (rewardTimer != null) rewardTimer.handleEvent(new RewardController.PauseEvent());
        }
    }

    public final void resumePlayback() {
        // Any of these gates keeps both the player and the timer stopped and hides the pause
        // bubble: skipping to the end, a showing close dialog, a suspended reward for the prompt,
        // or an open remind popup.
        if (skippedToEnd || closeDialogShowing.get() || rewardSuspended || rewardRemindDialog != null) {
            if (pauseBubble != null) pauseBubble.setVisibility(View.GONE);
            return;
        }
        // While the lottie overlay is up and active, the video stays paused
        boolean overlayPaused = false;
        LottieOverlay currentOverlay = overlay;
        if (currentOverlay != null) {
            OverlayController controller = currentOverlay.overlayController;
            boolean lottieShowing = false;
            if (controller != null) {
                LottieOverlayView lottieView = controller.overlayView;
                // The overlay counts as showing only while its view is shown and not in the middle
                // of dismissing.
                lottieShowing = lottieView != null && lottieView.showing && !lottieView.dismissing;
            }
            RewardOverlayState state;
            if (lottieShowing && (state = currentOverlay.status) != null && state.active) {
                overlayPaused = true;
            }
        }
        // While an active lottie overlay is showing, the timer gets a HoldEvent instead of a
        // resume, and the player is not started.
        if (overlayPaused) {
            if (controlsVisible) {
                if (rewardTimer != null) rewardTimer.handleEvent(new RewardController.HoldEvent());
            }
            return;
        }
        // The player starts only after the first prepare and while the controls are visible; each
        // start marks the video as shown for the exposure handler.
        if (videoPrepared && controlsVisible && videoPlayer != null && !videoPlayer.wrapper.isPlaying()) {
            videoPlayer.start();
            if (exposureHandler != null) exposureHandler.markVideoShown();
        }
        // The timer's StartEvent does not depend on the player, so it is also sent when no video
        // was set up or the player has been released.
        if (controlsVisible) {
            rewardTimer.handleEvent(new RewardController.StartEvent());
        }
    }

    /**
     * An earned reward closes the page at once. Otherwise at most one close UI is shown, chosen by
     * whether rewardPopup is set.
     */
    public final synchronized void showCloseDialog() {
        // 奖励已获得时直接关闭
        if (rewardTimer != null && rewardTimer.rewarded) {
            finish();
            return;
        }
        if (closeDialogShowing.get()) return;
        // 已有关闭弹窗，不重复弹出
        if (closeDialog != null) return;
        // The flag is raised before either UI is built, so a second call during setup returns at
        // the check above.
        closeDialogShowing.compareAndSet(false, true);

        if (rewardPopup != null) {
            // With a popup config the inner confirm dialog is used; onDialogShow pauses, and its
            // dismiss clears the flag and resumes.
            Dialog dialog = new CloseConfirmDialog(this);
            dialog.setOnShowListener(this::onDialogShow);
            dialog.setOnDismissListener(dialog1 -> {
                closeDialogShowing.set(false);
                resumePlayback();
            });
            Window window = dialog.getWindow();
            // The transparent background needs the dialog's window, so a missing window throws
            // before show.
            Objects.requireNonNull(window);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            return;
        }
        // Without a popup config, the close dialog fragment is used. It can request a replacement
        // ad.
        pauseVideo(true);
        closeDialog = RewardCloseDialogFragment.newInstance(new RewardCloseDialogFragment.Callback() {
            @Override
            public void onNextAd() {
                // Repeated next-ad taps while a load is running are ignored.
                if (rewardAdLoading) return;
                if (adListener == null) {
                    Toast.makeText(Stub_Standard_Portrait_Activity.this, "没有更多广告", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before the load starts so onDestroy and resetPlaybackState leave the session
                // and the timer alone meanwhile.
                rewardAdLoading = true;
                RetryRequest request = new RetryRequest();
                request.callback = new RetryRequest.RetryCallback() {
                    @Override
                    public void onSuccess() {
                        // New ad is showing — destroy views and end the old session
                        if (videoPlayer != null) {
                            videoPlayer.release();
                            videoPlayer = null;
                            surfaceWrapper = null;
                        }
                        // The same cleanup as onDestroy is done early, since the activity only
                        // finishes after the delay below.
                        NewRewardPortraitBannerView banner = portraitBanner;
                        AvatarSurfaceView avatarView = banner.avatarSurfaceView;
                        if (avatarView != null) {
                            avatarView.release();
                            banner.avatarSurfaceView = null;
                        }
                        AdActionHandler bannerHandler = banner.adActionHandler;
                        if (bannerHandler != null) {
                            AdActionHandler.Listener listener = banner.downloadListener;
                            if (listener != null) {
                                bannerHandler.listeners.remove(listener);
                                banner.downloadListener = null;
                            }
                        }
                        completeBanner.release();
                        // Delay finish() so the new ad Activity has time to render
                        new Handler(Looper.getMainLooper()).postDelayed(this::finishActivity, 300L);
                    }

                    private void finishActivity() {
                        Stub_Standard_Portrait_Activity.this.finish();
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(Stub_Standard_Portrait_Activity.this, "没有更多广告", Toast.LENGTH_SHORT).show();
                        rewardAdLoading = false;
                        RewardCloseDialogFragment dialog = closeDialog;
                        if (dialog != null) {
                            dialog.noMoreAds = true;
                            dialog.nextAdButton.setVisibility(View.GONE);
                        }
                    }
                };
                try {
                    adListener.loadNextAd(request);
                } catch (Throwable t) {
                    rewardAdLoading = false;
                    Toast.makeText(Stub_Standard_Portrait_Activity.this, "没有更多广告", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClose() {
                Stub_Standard_Portrait_Activity.this.finish();
            }

            @Override
            public void onContinue() {
                if (pausedButtonLayout != null) pausedButtonLayout.setPaused(false);
                if (videoPrepared) controlsVisible = true;
                resumePlayback();
            }
        }, adInfo, false, "");
        try {
            // The dismiss action is attached before show. If show throws, the screen goes on as
            // after a dismiss, so later close taps ask again.
            closeDialog.onDismissAction = this::resetPlaybackState;
            closeDialog.show(getFragmentManager(), "AdPermissions");
        } catch (Exception e) {
            // the dialog may not be shown once the state is saved
            resetPlaybackState();
        }
    }

    private void onDialogShow(DialogInterface dialog) {
        // The confirm dialog's show pauses both the player and the reward timer.
        pauseVideo(true);
    }

    /**
     * Returns true once the prompt is handed to ActivationPrompt, and onResume then skips resuming.
     * onShown keeps playback blocked through rewardSuspended until onDismissed clears it.
     */
    public final boolean tryShowAdPrompt() {
        // The prompt is never shown over the close dialog, and returns false when ActivationPrompt
        // decides it should not show.
        if (closeDialogShowing.get() || !ActivationPrompt.Holder.INSTANCE.shouldShow(this, adInfo)) return false;
        ActivationPrompt guard = ActivationPrompt.Holder.INSTANCE;
        AdInfo info = adInfo;
        ActivationPrompt.Callback callback = new ActivationPrompt.Callback() {
            @Override
            public void onShown() {
                rewardSuspended = true;
                pauseVideo(true);
            }

            @Override
            public void onDismissed() {
                rewardSuspended = false;
                resumePlayback();
            }
        };
        // Locks the shared ActivationPrompt instance so concurrent show calls on it run one at a
        // time.
        synchronized (guard) {
            guard.show(this, info, "", callback, this::onActivationClick);
        }
        // True means only that the prompt was handed over; whether it shows is up to
        // ActivationPrompt and its callbacks.
        return true;
    }

    // ─── 点击落地页 ────────────────────────────────────────────────────────────

    /**
     * Opens the advertiser's landing page.
     *
     * @return true if a click was dispatched, false if rejected
     *         (finishing/destroyed，banner 尚未就绪，或被防抖拦截)
     */
    public final boolean handleOverlayClick() {
        // A throttled tap returns false before any state changes.
        if (!overlayClickThrottle.tryAcquire()) return false;

        if (isFinishing() || isDestroyed() || portraitBanner == null) return false;

        // activityPaused tells onPause to keep the reward timer running.
        activityPaused = true;
        String adTypeKey = portraitBanner.adTypeKey;
        // Only an adTypeKey of NativeFeedAd passes an ad type; any other key passes null.
        AdType adType = TextUtils.equals(adTypeKey, "NativeFeedAd") ? AdType.NativeFeedAd : null;
        AdActionHelper.handleClick(this, portraitBanner.adInfo, portraitBanner.adActionHandler, 0, true, false, adType);

        // The click event is reported through the banner's own callback with overlay scene and
        // interaction action.
        if (portraitBanner.interactionCallback != null) {
            ClickEvent.Builder builder = new ClickEvent.Builder(0);
            builder.location = "portrait_banner";
            builder.scene = "overlay";
            builder.action = "interaction";
            portraitBanner.interactionCallback.onInteraction(new ClickEvent(builder));
        }

        BannerAnimator animator = portraitBanner.animator;
        // The banner animation is stopped because the page is about to leave the foreground.
        if (animator != null) { animator.cancel(); animator.reset(); }

        // The result is whatever openLanding returns; handleClick and the click event have already
        // run either way.
        return AdActionHelper.openLanding(this, adActionHandler, adInfo);
    }

    public final void reportVisibility() {
        // Both ExposureHandler and the tracker's supplementCallback call this, and the flag lets
        // only the first call report.
        if (adListener != null && !visibilityReported) {
            visibilityReported = true;
            VisibilityParams.Builder builder = new VisibilityParams.Builder();
            // The report is fixed at 100 percent visible for 1000 ms, with the orientation, render
            // type and material tags.
            builder.visiblePercent = 100;
            builder.durationMs = 1000L;
            VisibilityParams.Builder params = builder.put(0, "visibility_pixels")
                    .put("portrait", "orientation")
                    .put("standard_portrait", "render_type")
                    .put("video", "material_type");
            VisibilityParams report = new VisibilityParams(params);
            adListener.onVisibilityReport(report);
        }
    }

    // ─── 初始化方法 ───────────────────────────────────────────────────────────

    public final void bindViews(AdInfo adInfo) {
        // Every view is looked up in the layout chosen in onCreate; the pause layout, bubble and
        // surface start hidden until the video is prepared.
        portraitBanner = findViewById(R.id.portraitBannerView);
        pausedButtonLayout = findViewById(R.id.adsControlPausedButtonFrameLayout);
        pausedButtonLayout.setVisibility(View.GONE);
        pauseBubble = findViewById(R.id.adsPopupBubbleView);
        pauseBubble.setVisibility(View.GONE);
        // The bubble is given to the pause layout, which drives its visibility and calls back
        // PausedButtonListener.
        pausedButtonLayout.setBubbleView(pauseBubble);
        volumeImage = findViewById(R.id.volumeImageView);
        soundToggleImage = findViewById(R.id.newVolumeImageView);
        coverImage = findViewById(R.id.coverImageView);
        videoSurface = findViewById(R.id.adsSurfaceView);
        videoSurface.setVisibility(View.INVISIBLE);
        verticalRewardCompleteLayout = findViewById(R.id.verticalRewardCompleteRelativeLayout);
        completeBanner = findViewById(R.id.bottomBannerView);
        skipLayout = findViewById(R.id.rewardSkipLinearLayout);
        countDownText = findViewById(R.id.rewardCountDownTimeTextView);
        countDownFrame = findViewById(R.id.rewardCountDownTimeFrameLayout);
        skipDivider = findViewById(R.id.skipDividerView);
        skipText = findViewById(R.id.skipTextView);
        completePageBackground = findViewById(R.id.completePageBackgroundImageView);

        // exposureHandler exists only with a banner. bindTracker requires adInfo.tapADTrackerObject to
        // be non-null here.
        if (portraitBanner != null) {
            exposureHandler = new ExposureHandler(
                    portraitBanner,
                    this::reportVisibility
            );
            exposureHandler.bindTracker(adInfo.tapADTrackerObject.exposureTracker);
            // The tracker's supplement callback also points at reportVisibility, so either path
            // can trigger the single report.
            adInfo.tapADTrackerObject.supplementCallback = this::reportVisibility;
        }
    }

    /**
     * Binds both banners to the same AdActionHandler and callback and hides the completion views.
     * It then loads and fades in the cover and either sets up the player or, with no video URI,
     * starts the timer at once.
     */
    public final void bindAdContent(AdInfo adInfo) {
        portraitBanner.setVisibility(View.VISIBLE);
        portraitBanner.bind(this, adInfo, adActionHandler, interactionCallback);
        float density = getResources().getDisplayMetrics().density;
        // 12 dp converted to px and rounded; at density 2.75 it gives (int)(33 + 0.5) = 33.
        int cornerPx = (int) (density * 12.0F + 0.5F);
        portraitBanner.setOutlineProvider(new RoundedOutlineProvider(cornerPx));
        portraitBanner.setClipToOutline(true);

        completeBanner.bind(this, adInfo, adActionHandler, interactionCallback);

        verticalRewardCompleteLayout.setVisibility(View.GONE);
        completeBanner.setVisibility(View.GONE);

        // At this point only the portrait banner is visible, so only its animation is refreshed.
        refreshBannerAnimations();

        videoUri = "";
        // A non-empty cached URI wins over the remote URL of the first video.
        if (adInfo.cachedVideoUri != null && adInfo.cachedVideoUri.length() > 0) {
            videoUri = adInfo.cachedVideoUri;
        } else if (adInfo.materialInfo.videos != null && adInfo.materialInfo.videos.size() > 0) {
            videoUri = adInfo.materialInfo.videos.get(0).url;
        }

        if (adInfo.materialInfo.videos != null && adInfo.materialInfo.videos.size() > 0) {
            VideoInfo videoInfo = adInfo.materialInfo.videos.get(0);
            if (videoInfo.imageInfo != null && videoInfo.imageInfo.imageUrl != null) {
                Glide.with(this)
                        .load(videoInfo.imageInfo.imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                // A loaded cover counts as the image being shown; returning false
                                // lets Glide still set the drawable on the view.
                                exposureHandler.markImageShown();
                                return false;
                            }
                        })
                        .into(coverImage);
                // The cover starts transparent and fades in over 500 ms.
                coverImage.setAlpha(0.0F);
                coverImage.animate()
                        .alpha(1.0F)
                        .setDuration(500L)
                        .setListener(new CoverFadeInListener());
            }
        }

        boolean hasVideo = videoUri != null && videoUri.length() > 0;
        if (hasVideo) {
            setupVideoPlayer(adInfo);
        } else {
            videoSurface.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
            // No video: start the countdown and mark the cover as ready right away
            if (rewardTimer != null) {
                // Without a video there is no prepare callback to start things, so the countdown
                // and the image exposure mark start here.
                rewardTimer.handleEvent(new RewardController.StartEvent());
            }
            if (exposureHandler != null) {
                exposureHandler.markImageShown();
            }
        }

        // The skip area's taps go to onCloseClicked, which acts on the timer state.
        skipLayout.setOnClickListener(this::onCloseClicked);
    }

    public final void setupVideoPlayer(AdInfo adInfo) {
        // Any exception during setup is logged and the method returns, leaving the fields as far
        // as setup got.
        try {
            SurfaceMediaPlayerWrapper internalWrapper = new SurfaceMediaPlayerWrapper();
            TrackBackData trackBackData = adInfo.trackBackData;
            String trackBackId = trackBackData != null ? trackBackData.requestId : null;
            videoPlayer = new VideoPlayer(internalWrapper, trackBackId, adInfo.trackId, "RewardedAd");
            surfaceWrapper = internalWrapper;

            Uri dataSourceUri = Uri.parse(videoUri);
            try {
                // A failed data source is only logged and setup continues.
                videoPlayer.setDataSource(this, dataSourceUri);
            } catch (Exception e) {
                TapADLogger.e(e.getMessage(), e);
            }

            // With custom play time the video loops; the completion listener also ignores
            // completions under the same switch.
            if (RemoteConfig.get("custom_playtime_switch", Integer.class, -1) == 1) {
                videoPlayer.wrapper.enableLooping();
            }
            videoPlayer.wrapper.setOnCompletionListener(player -> {
                if (rewardTimer != null) {
                    boolean customPlaytime =
                            RemoteConfig.get("custom_playtime_switch", Integer.class, -1) == 1;
                    if (!customPlaytime) {
                        // Marks the video as completed and ends the timer early only if enough of
                        // it has already played and it has not finished.
                        RewardController timer = rewardTimer;
                        timer.videoCompleted = true;
                        // For example, durationMs 15000 with remainingMs 3000 gives 12000,
                        // which meets a requiredPlayMs of 10000.
                        if (timer.durationMs - timer.remainingMs >= timer.requiredPlayMs
                                && !timer.finished) {
                            timer.complete();
                        }
                    }
                }
            });

            videoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                    // The MediaPlayer is created on demand when the surface appears and the
                    // display is attached; a setDisplay failure is logged and rethrown.
                    SurfaceMediaPlayerWrapper wrapper = surfaceWrapper;
                    if (wrapper != null) {
                        if (wrapper.mediaPlayer == null) {
                            try {
                                wrapper.mediaPlayer = new MediaPlayer();
                            } catch (Exception e) {
                                TapADLogger.e("SurfaceMediaPlayerWrapper: Failed to create MediaPlayer", e);
                            }
                        }
                        try {
                            wrapper.mediaPlayer.setDisplay(surfaceHolder);
                        } catch (Exception e) {
                            TapADLogger.e("SurfaceMediaPlayerWrapper: Error setting display", e);
                            throw e;
                        }
                    }
                }

                @Override
                public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                    try {
                        // The player is paused when the surface goes away, and any throwable from
                        // that is ignored.
                        if (videoPlayer != null) videoPlayer.pause();
                    } catch (Throwable ignored) {
                    }
                }
            });
            // The prepared listener starts playback and reveals the video, errors are reported to
            // the session, and size changes resize the surface.
            videoPlayer.setListeners(
                    new PortraitVideoPreparedListener(this, adInfo),
                    this::onVideoError,
                    this::onVideoSizeChanged
            );
            SessionTracker.track(this);
        } catch (Exception e) {
            TapADLogger.e(e.getMessage(), e);
        }
    }

    /**
     * Refreshes both banners whatever their visibility, unlike refreshBannerAnimations, which
     * refreshes only visible ones.
     */
    public static void updateBannerAnimations(Stub_Standard_Portrait_Activity activity) {
        NewRewardPortraitBannerView banner = activity.portraitBanner;
        if (banner != null) {
            banner.refresh();
        }
        NewRewardCompleteBannerView complete = activity.completeBanner;
        if (complete != null) {
            complete.refresh();
        }
    }

    public static void updateAvatarProgress(Stub_Standard_Portrait_Activity activity, int visibility, float progress,
                                            boolean animated) {
        NewRewardPortraitBannerView banner = activity.portraitBanner;
        if (banner != null) {
            AvatarSurfaceView avatarView = banner.avatarSurfaceView;
            if (avatarView != null) {
                // The portrait avatar gets mode 0 for avatarMode 0 and 1 for any other value.
                avatarView.updateProgress(visibility, progress, animated, banner.avatarMode == 0 ? 0 : 1);
            }
        }
        NewRewardCompleteBannerView complete = activity.completeBanner;
        if (complete != null) {
            // The complete banner gets the same values with progress before visibility in its own
            // argument order.
            complete.updateAvatarProgress(progress, visibility, animated);
        }
    }

    public final void initSoundState(AdInfo adInfo) {
        // 静音状态来自素材的视频信息
        if (adInfo.materialInfo.videos != null && adInfo.materialInfo.videos.size() > 0) {
            // A muted value of 0 means sound on; any other value means off.
            soundState = adInfo.materialInfo.videos.get(0).muted == 0 ? SOUND_ON : SOUND_OFF;
        }
        soundToggleImage.setImageResource(soundState == SOUND_ON ?
                R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
        // Must run after bindViews, since it sets the icon and click handler on soundToggleImage.
        soundToggleImage.setOnClickListener(this::toggleSound);
    }

    private void toggleSound(View v) {
        // Flips between the two states and applies volume 1 or 0 right away if a player exists.
        soundState = (soundState == SOUND_OFF) ? SOUND_ON : SOUND_OFF;
        if (soundState == SOUND_ON) {
            if (videoPlayer != null) videoPlayer.setVolume(1f, 1f);
        } else {
            if (videoPlayer != null) videoPlayer.setVolume(0f, 0f);
        }
        soundToggleImage.setImageResource(soundState == SOUND_ON ?
                R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
    }

    /**
     * Type 2 asks for confirmation. Type 3 completes at once and sets skippedToEnd so
     * resumePlayback stays idle. Only these two report the skip; type 5 closes.
     */
    private void onCloseClicked(View v) {
        boolean notifySkip = true;
        if (rewardTimer.state == 2) {
            showCloseDialog();
        } else if (rewardTimer.state == 3) {
            rewardTimer.complete();
            skippedToEnd = true;
        } else {
            notifySkip = false;
            // States other than 2, 3 and 5 ignore the tap entirely.
            if (rewardTimer.state == 5) {
                finish();
            }
        }
        if (notifySkip && adListener != null) {
            adListener.onSkippedVideo();
        }
    }

    /**
     * Confirm dialog shown when rewardPopup is set. Its close button finishes the activity, while
     * continue only dismisses so the dismiss listener resumes playback.
     */
    public final class CloseConfirmDialog extends Dialog {

        public CloseConfirmDialog(@NonNull Context context) {
            super(context);
            setupLayout();
        }

        public final void setupLayout() {
            RewardConfig rewardPopupObject = rewardPopup;
            // A null popup config falls back to style 1, which takes the default layout.
            final int styleType = rewardPopupObject == null
                    ? 1 : rewardPopupObject.templateId;
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.4f);
                // Immersive flags keep the system bars hidden while the dialog has focus.
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            if (styleType == 2) {
                setContentView(R.layout.tapad_reward_close_dialog_ylh_a);
            } else if (styleType != 3) {
                setContentView(R.layout.tapad_reward_close_dialog_csj);
                if (window != null) {
                    try {
                        if (getContext().getResources().getConfiguration().orientation
                                == Configuration.ORIENTATION_PORTRAIT) {
                            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        }
                    } catch (Exception ignore) {
                    }
                }
            } else {
                setContentView(R.layout.tapad_reward_close_dialog_ylh_b);
            }
            findViewById(R.id.tapad_reward_dialog_close).setOnClickListener(this::onCloseClick);
            findViewById(R.id.tapad_reward_dialog_continue).setOnClickListener(this::onContinueClick);

            ImageView ivIcon = findViewById(R.id.tapad_reward_dialog_close_icon);
            if (ivIcon != null) {
                // 16 dp in px is used as the icon's corner radius.
                final int size = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16, ivIcon.getResources().getDisplayMetrics());
                AppInfo appInfo = adInfo.appInfo;
                Glide.with(ivIcon).load(appInfo != null && appInfo.iconInfo != null
                                ? appInfo.iconInfo.imageUrl : "")
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(size)))
                        .into(ivIcon);
            }
        }

        private void onContinueClick(View v) {
            dismiss();
        }

        private void onCloseClick(View v) {
            dismiss();
            // Dismiss runs first, so the dismiss listener clears the flag and resumes before the
            // activity finishes.
            finish();
        }
    }

    // ─── 激励弹窗 ────────────────────────────────────────────────────────────

    public RewardPopupDialog rewardRemindDialog;
    /**
     * Created in bindViews only when a portrait banner exists; marks image and video shown for
     * exposure.
     */
    public ExposureHandler exposureHandler;
    /**
     * Set at the end of onCreate; while null, ticks never start the popup and showCloseDialog uses
     * the fragment.
     */
    public RewardConfig rewardPopup;
    /**
     * Set only while the fragment close dialog is open; non-null blocks a second showCloseDialog.
     */
    public RewardCloseDialogFragment closeDialog = null;

    /** Shows the reward remind popup once the configured delay has elapsed. */
    public final void startRewardRemind() {
        // Returns quietly before any config exists or once the activity is finishing.
        if (rewardPopup == null || isFinishing()) return;
        // Only the first caller wins the compare-and-set, so the popup is built at most once.
        if (rewardRemindShown.compareAndSet(false, true)) {
            RewardPopupDialog dialog = new RewardPopupDialog();
            // Stored before it shows, so resumePlayback already keeps the video paused from here
            // until onDismissed.
            rewardRemindDialog = dialog;
            String trackId = adInfo.trackId;
            RewardRemindAdInfo.Builder builder = new RewardRemindAdInfo.Builder();
            MaterialInfo materialInfo = adInfo.materialInfo;
            builder.materialId = materialInfo == null ? "" : materialInfo.materialId;
            builder.materialName = materialInfo == null ? "" : materialInfo.title;
            String iconUrl = "";
            AppInfo appInfo = adInfo.appInfo;
            if (appInfo != null) {
                ImageInfo iconInfo = appInfo.iconInfo;
                if (iconInfo != null) {
                    iconUrl = iconInfo.imageUrl;
                }
            }
            builder.iconUrl = iconUrl;
            InteractionInfo btnInteractionInfo = adInfo.btnInteractionInfo;
            builder.hasButtonInteraction = btnInteractionInfo != null && btnInteractionInfo.interactionType == 1;
            RewardRemindAdInfo popupAdInfo = new RewardRemindAdInfo(builder);
            RewardConfig config = rewardPopup;
            dialog.trackId = trackId;
            dialog.adInfo = popupAdInfo;
            dialog.config = config;
            // A negative rewardDelay clamps to 0; for example 3 gives 3000 ms.
            dialog.autoCloseMs = Math.max(config.rewardDelay, 0) * 1000L;
            rewardRemindDialog.listener = new RewardPopupDialog.PopupListener() {
                @Override
                public void onRewardReady() {
                    // The popup's own countdown grants the reward through the main timer.
                    rewardTimer.grantReward();
                }

                @Override
                public void onAction(int actionType) {
                    completeBanner.performAction(Stub_Standard_Portrait_Activity.this, actionType);
                }

                @Override
                public void onShow() {
                    rewardRemindShowing.set(true);
                    findViewById(R.id.rewardCountDownTimeTextView).setVisibility(View.GONE);
                    findViewById(R.id.rewardSkipLinearLayout).setVisibility(View.GONE);
                    // The countdown label and skip area hide and the video and timer pause while
                    // the popup is up.
                    pauseVideo(true);
                    if (rewardTimer.state == 5) {
                        ((TextView) findViewById(R.id.rewardCountDownTimeTextView)).setText("已获得奖励");
                    }
                }

                @Override
                public void onDismissed() {
                    rewardRemindShowing.set(false);
                    findViewById(R.id.rewardCountDownTimeTextView).setVisibility(View.VISIBLE);
                    findViewById(R.id.rewardSkipLinearLayout).setVisibility(View.VISIBLE);
                    // Clearing the field lifts the gate resumePlayback checks, so the resume below
                    // can take effect.
                    rewardRemindDialog = null;
                    resumePlayback();
                }

                @Override
                public void onClosedBeforeReward() {
                    // Closing before the reward finishes the page if it is in fact rewarded,
                    // otherwise it runs the usual close flow.
                    if (rewardTimer.rewarded) {
                        finish();
                        return;
                    }
                    showCloseDialog();
                }

                @Override
                public void onRefresh() {
                    // 确保正确更新倒计时按钮的文字
                    if (rewardTimer.state == 5) {
                        ((TextView) findViewById(R.id.rewardCountDownTimeTextView)).setText("已获得奖励");
                    }
                }
            };
            // Added with commitAllowingStateLoss, so the commit does not throw if the state has
            // already been saved.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(rewardRemindDialog, "dirichlet_reward_remind");
            ft.commitAllowingStateLoss();
        }
    }

    // ─── 刷新动画状态 ─────────────────────────────────────────────────────────

    /**
     * Refreshes the animation state of the visible banners; called on resume
     * and whenever the visible banner changes.
     */
    public final void refreshBannerAnimations() {
        if (portraitBanner != null && portraitBanner.getVisibility() == View.VISIBLE) {
            portraitBanner.refresh();
            if (portraitBanner.avatarSurfaceView != null) {
                portraitBanner.avatarSurfaceView.resume();
            }
        }
        if (completeBanner != null && completeBanner.getVisibility() == View.VISIBLE) {
            completeBanner.refresh();
            if (completeBanner.avatarSurfaceView != null) {
                completeBanner.avatarSurfaceView.resume();
            }
            // A complete banner flagged needsRebind is bound again with the activity, ad and
            // handler it recorded.
            if (completeBanner.needsRebind) {
                completeBanner.rebind(completeBanner.boundActivity, completeBanner.boundAdInfo,
                        completeBanner.boundAdHandler);
            }
        }
    }

    // ─── 事件分发 ─────────────────────────────────────────────────────────────

    public final void onInteractionEvent(ClickEvent event) {
        // Every click goes to the session; the extra handling below applies only for interaction
        // type 1 while the remind popup is showing.
        if (adListener != null) {
            adListener.onClick(event);
        }
        if (adInfo.btnInteractionInfo != null
                && adInfo.btnInteractionInfo.interactionType == 1
                && rewardRemindDialog != null
                && rewardRemindShowing.get()) {
            // For templates other than 4, the popup's countdown stops, it is marked interacted and
            // redrawn, and the reward is granted at once.
            if (adInfo.getRewardPopupObject().templateId != 4) {
                RewardPopupDialog dialog = rewardRemindDialog;
                dialog.interacted = true;
                dialog.counting.set(false);
                CountDownTimer popupTimer = dialog.countDownTimer;
                if (popupTimer != null) {
                    popupTimer.cancel();
                }
                dialog.updateViews();
                rewardTimer.grantReward();
            } else {
                // Popup type 4: close the popup and shorten the countdown to the popup's reward time
                rewardRemindDialog.dismissAllowingStateLoss();
                int rewardPopupTime = adInfo.getRewardPopupObject().rewardRemainTime;
                long newRemainingMs = rewardPopupTime * 1000L;
                // For example, rewardRemainTime 5 gives 5000 ms. If 12000 ms remain, the countdown
                // restarts at 5000. If 3000 ms remain, it finishes at once.
                if (newRemainingMs < rewardTimer.remainingMs) {
                    rewardTimer.remainingMs = newRemainingMs;
                    if (rewardTimer.countDownTimer != null) {
                        rewardTimer.countDownTimer.cancel();
                        rewardTimer.countDownTimer = null;
                    }
                    // Always true after the cancel above, so a fresh countdown starts from the
                    // shortened time.
                    if (rewardTimer.countDownTimer == null) {
                        RewardController.EventListener buttonCallback = rewardTimer.listener;
                        if (buttonCallback != null) {
                            // The label shows the shortened time at once; the popup, already
                            // shown, does not come again.
                            buttonCallback.onTick(rewardTimer.remainingMs);
                            rewardTimer.countDownTimer = new RewardCountDownTimer(rewardTimer, rewardTimer.remainingMs);
                            rewardTimer.countDownTimer.start();
                        }
                    }
                } else {
                    // When the remaining time is already within the popup's reward time, the
                    // reward is granted straight away.
                    rewardTimer.grantReward();
                }
            }
        }
    }

    // ─── 播放器回调 ───────────────────────────────────────────────────────────

    private boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        // Reports the error to the session and returns false.
        try {
            if (adListener != null) {
                adListener.onVideoError();
            }
        } catch (Throwable ignored) {
        }
        // Returning false makes MediaPlayer call the completion listener next, which may then
        // complete the timer.
        return false;
    }

    /**
     * The size comes from the player itself rather than the callback arguments, and zero sizes are
     * ignored.
     */
    private void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // 动态更新视频显示尺寸
        if (mp != null && mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            videoSurface.setVideoSize(videoWidth, videoHeight);
        }
    }
}
