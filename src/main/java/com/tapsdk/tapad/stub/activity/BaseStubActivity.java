/*
 * Hosts an interstitial ad in an Activity whose lifecycle methods are all final, so subclasses add
 * no behaviour of their own. onCreate reads the ad data from the intent extras into a new
 * ActivityLifecycleDelegate, builds an AdDelegate, styles the window and binds the bridge
 * registered under the callback id. It then builds and shows the ad view, and any failure along
 * the way finishes the activity. The overlay callbacks pause and resume the video through the
 * delegate's controller chain, and onPause cancels the auto-close timer. onDestroy releases the
 * player, releaser, overlay and bridge and reports the display duration once. All state is reached
 * through lifecycleDelegate, which may be partly filled, so each method null-checks every link.
 */
package com.tapsdk.tapad.stub.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.AdDisplayTracker;
import com.tapsdk.tapad.AdActionHandler;
import com.tapsdk.tapad.ActivityLifecycleDelegate;
import com.tapsdk.tapad.internal.ui.overlay.OverlayController;
import com.tapsdk.tapad.internal.ui.views.AppIconView;
import com.tapsdk.tapad.internal.ui.views.TapAdAppIconView;
import com.tapsdk.tapad.WindowSetups;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.CloseAction;
import com.tapsdk.tapad.AdDelegateFactory;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.RenderStyles;
import com.tapsdk.tapad.ObservabilityManager;
import com.tapsdk.tapad.AdDelegate;
import com.tapsdk.tapad.VideoPlayer;
import com.tapsdk.tapad.ErrorLogger;
import com.tapsdk.tapad.EventParamsBuilder;
import com.tapsdk.tapad.AdEventDispatcher;
import com.tapsdk.tapad.InterstitialAdController;
import com.tapsdk.tapad.BridgeRegistry;
import com.tapsdk.tapad.VideoAdController;
import com.tapsdk.tapad.LottieOverlay;
import com.tapsdk.tapad.AdResourceReleaser;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 插屏广告 Activity 基类.
 *
 * <p>本类提供插屏广告显示所需的基本 Activity 管理功能：
 * <ul>
 *   <li>使用 ActivityLifecycleDelegate 初始化广告显示</li>
 *   <li>使用 AdDelegate 将交互委托给桥接层</li>
 *   <li>处理生命周期回调（onOverlayShown、onOverlayHidden）</li>
 * </ul>
 */
public abstract class BaseStubActivity extends Activity implements OverlayController.OverlayCallback {
    /**
     * Assigned in onCreate before any extraction, so after onCreate it is non-null even when setup
     * failed and finish was called; its adDelegate can still be null then, which is why the
     * callbacks check both.
     */
    public ActivityLifecycleDelegate lifecycleDelegate;

    @Override
    public final void onOverlayShown() {
        // The field is read into a local once so the null checks and the later uses see the same
        // delegate.
        ActivityLifecycleDelegate delegate = lifecycleDelegate;
        if (delegate == null || delegate.adDelegate == null) {
            return;
        }
        InterstitialAdController controller = delegate.adDelegate.controller;
        if (controller == null) {
            return;
        }
        VideoAdController videoController = controller.videoController;
        if (videoController != null) {
            VideoPlayer player = videoController.videoPlayer;
            if (player != null) {
                player.wrapper.isPlaying();
            }
            // The overlay flag is set even when nothing is playing, and only a player that reports
            // it is playing gets paused; wasPlaying is not changed here, so onOverlayHidden acts
            // on whatever value the controller holds.
            videoController.pausedByOverlay = true;
            VideoPlayer currentPlayer = videoController.videoPlayer;
            if (currentPlayer != null && currentPlayer.wrapper.isPlaying()) {
                videoController.videoPlayer.pause();
            }
        }
    }

    @Override
    public final void onOverlayHidden() {
        ActivityLifecycleDelegate delegate = lifecycleDelegate;
        if (delegate == null || delegate.adDelegate == null) {
            return;
        }
        InterstitialAdController controller = delegate.adDelegate.controller;
        if (controller == null) {
            return;
        }
        VideoAdController videoController = controller.videoController;
        if (videoController != null) {
            // Clears the overlay flag and restarts playback only when the controller recorded the
            // video as playing; a null player, such as one released in onDestroy, is skipped.
            videoController.pausedByOverlay = false;
            if (videoController.wasPlaying) {
                VideoPlayer player = videoController.videoPlayer;
                if (player != null) {
                    player.start();
                }
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 only: clear the fixed orientation via reflection before super.onCreate()
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The window may be made translucent further down, and API 26 rejects a fixed
            // orientation on translucent activities, so the orientation in mActivityInfo is reset
            // to unspecified before super.onCreate runs; a reflection failure is only logged and
            // creation continues.
            try {
                Field mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
                mActivityInfoField.setAccessible(true);
                ActivityInfo activityInfo = (ActivityInfo) mActivityInfoField.get(this);
                if (activityInfo != null && activityInfo.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                }
                mActivityInfoField.setAccessible(false);
            } catch (Exception e) {
                TapADLogger.e("BaseStubActivity: Failed to clear orientation for Android 8.0", e);
            }
        }

        super.onCreate(savedInstanceState);

        // Stored before extraction so onDestroy can clean up whatever got set even when creation
        // fails partway.
        ActivityLifecycleDelegate delegate = new ActivityLifecycleDelegate(this);
        lifecycleDelegate = delegate;

        // Read the ad info, request and callback id from the intent extras
        boolean extracted = false;
        Bundle extras = getIntent().getExtras();
        // Each branch assigns as it checks, so the chain stops at the first missing value: ad info
        // under "data", a request under "request" (checked only for presence), then a callback id
        // under "c_id", where Integer.MIN_VALUE means absent. Example: data and request present
        // but no c_id leaves callbackId at MIN_VALUE and extracted false.
        if (extras == null) {
            TapADLogger.e("ActivityLifecycleDelegate: No intent extras provided");
        } else if ((delegate.adInfo = extras.getParcelable("data")) == null) {
            TapADLogger.e("ActivityLifecycleDelegate: No ad info provided");
        } else if ((AdRequest) extras.getParcelable("request") == null) {
            TapADLogger.e("ActivityLifecycleDelegate: No ad request provided");
        } else if ((delegate.callbackId = extras.getInt("c_id", Integer.MIN_VALUE)) != Integer.MIN_VALUE) {
            // Material type defaults to 1 when "ad_type" is absent, and is read only once every
            // other value was found.
            delegate.materialType = extras.getInt("ad_type", 1);
            extracted = true;
        } else {
            TapADLogger.e("ActivityLifecycleDelegate: No callback ID provided");
        }

        boolean initialized = false;
        if (!extracted) {
            TapADLogger.e("ActivityLifecycleDelegate: Failed to extract intent data");
        } else {
            boolean created = false;
            try {
                // A creation error is logged and leaves created false, so initialized stays false
                // and the activity finishes below.
                delegate.adDelegate = AdDelegateFactory.create(this, delegate.adInfo, delegate.callbackId, delegate.materialType);
                created = true;
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("ActivityLifecycleDelegate: Failed to create ad delegate: "));
            }
            if (created) {
                AdDelegate adDelegate = delegate.adDelegate;
                try {
                    AdInfo adInfo = adDelegate.adInfo;
                    RenderStyles renderStyles;
                    // The window is opaque black only when render styles exist and backgroundStyle
                    // is 0; null ad info, null styles or any other style value give a translucent,
                    // transparent window. Example: backgroundStyle 1 is translucent.
                    boolean opaque = adInfo != null && (renderStyles = adInfo.renderStyles) != null
                            && renderStyles.backgroundStyle == 0;
                    if (opaque) {
                        WindowSetups.WindowStyler.applyOpaque(this);
                        getWindow().setBackgroundDrawableResource(android.R.color.black);
                    } else {
                        WindowSetups.WindowStyler.applyTranslucent(this);
                        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                } catch (Exception e) {
                    // If styling throws, the window falls back to opaque black through the
                    // delegate's activity.
                    WindowSetups.WindowStyler.applyOpaque(delegate.activity);
                    delegate.activity.getWindow().setBackgroundDrawableResource(android.R.color.black);
                }
                AdDelegate setupDelegate = delegate.adDelegate;
                // Binds the bridge registered under this ad's callback id; without one, setup
                // counts as failed and the activity finishes.
                if ((setupDelegate.bridge = BridgeRegistry.bridges.get(setupDelegate.callbackId)) == null) {
                    TapADLogger.e("InterstitialAdDelegate: Failed to get interstitial bridge");
                    TapADLogger.e("ActivityLifecycleDelegate: Delegate setup failed");
                } else {
                    initialized = true;
                }
            }
        }

        if (!initialized) {
            TapADLogger.e("BaseStubActivity: Failed to initialize lifecycle delegate");
            // finish followed by return keeps the view setup below from running on a half-built
            // delegate; onDestroy still runs later and tolerates the null parts.
            finish();
            return;
        }

        try {
            ActivityLifecycleDelegate current = lifecycleDelegate;
            RelativeLayout adView;
            try {
                // Order: the view is created and set up, the auto-close timer is scheduled, then
                // display starts, all before setContentView. A failure is logged here and rethrown
                // to the outer catch, which finishes the activity without showing content.
                adView = current.adDelegate.createView();
                current.setupView(adView);
                AdInfo adInfo = current.adDelegate.adInfo;
                // A missing ad info or a keep time of 0 or less schedules no auto close. Example:
                // 5000 schedules one, 0 does not.
                long keepTime = adInfo != null ? adInfo.interstitialAdKeepTime : 0L;
                if (keepTime > 0L) {
                    current.scheduleAutoClose(keepTime);
                }
                current.startDisplay();
            } catch (Exception e) {
                TapADLogger.e("ActivityLifecycleDelegate: Failed to create view", e);
                throw e;
            }
            setContentView(adView);
        } catch (Exception e) {
            TapADLogger.e("BaseStubActivity: Failed to create content view", e);
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityLifecycleDelegate delegate = lifecycleDelegate;
        if (delegate == null) {
            return;
        }
        // Cancels the pending auto-close runnable first so it cannot fire after the activity is
        // gone, then drops both references, as onPause also does.
        Handler handler = delegate.handler;
        if (handler != null) {
            Runnable runnable = delegate.timeoutRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
        delegate.handler = null;
        delegate.timeoutRunnable = null;

        AdDelegate adDelegate = delegate.adDelegate;
        if (adDelegate != null) {
            InterstitialAdController controller = adDelegate.controller;
            if (controller != null) {
                VideoAdController videoController = controller.videoController;
                if (videoController != null) {
                    VideoPlayer player = videoController.videoPlayer;
                    // The player is paused, released and dropped together with its view, so later
                    // overlay callbacks find it null and do nothing.
                    if (player != null) {
                        player.pause();
                        videoController.videoPlayer.release();
                        videoController.videoPlayer = null;
                        videoController.videoView = null;
                    }
                }
                AdResourceReleaser releaser = controller.resourceReleaser;
                if (releaser != null) {
                    // Stops the releaser and clears its listener, target view and task so none of
                    // them is kept past this activity.
                    releaser.stop();
                    releaser.listener = null;
                    releaser.targetView = null;
                    releaser.task = null;
                }
                AdEventDispatcher dispatcher = controller.eventDispatcher;
                if (dispatcher != null) {
                    AdActionHandler actionHandler = dispatcher.actionHandler;
                    if (actionHandler != null) {
                        // Sends a close action to the action handler; any Throwable is swallowed
                        // so the rest of the teardown still runs.
                        try {
                            actionHandler.handleEvent(new CloseAction());
                        } catch (Throwable ignored) {
                        }
                    }
                }
                // Report the display duration once when the activity goes away
                AdDisplayTracker tracker = controller.displayTracker;
                // Reports at most once per tracker, and only for ads carrying trackBackData. The
                // duration is wall-clock time since startTime, so a start at 10000 ms and a
                // destroy at 16500 ms give a display_duration of 6500. The reported flag is set
                // before the enabled check, so with a disabled manager this tracker never reports.
                if (tracker != null) {
                    AdInfo trackedInfo = tracker.adInfo;
                    if (trackedInfo != null && trackedInfo.trackBackData != null && !tracker.reported) {
                        tracker.reported = true;
                        long duration = System.currentTimeMillis() - tracker.startTime;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("orientation", tracker.getOrientation());
                        params.put("render_type", "interstitial_graphic");
                        params.put("close_reason", "activity_destroy");
                        ObservabilityManager manager = ObservabilityManager.getInstance();
                        String requestId = trackedInfo.trackBackData.requestId;
                        String trackId = trackedInfo.trackId;
                        if (manager.enabled) {
                            try {
                                manager.trackEvent("cc205b35",
                                        new EventParamsBuilder().trackBackData(requestId).trackId(trackId).adType(AdType.InterstitialAd)
                                                .put(duration, "display_duration")
                                                .putAll(params).build());
                            } catch (Exception e) {
                                TapADLogger.e("ObservabilityManager: Error tracking interstitial_auto_close", e);
                            }
                        }
                    }
                }
                // Releases the app icon view held by the controller's view holder when one is
                // present.
                TapAdAppIconView iconView = controller.viewHolder.appIconView;
                if (iconView != null) {
                    AppIconView appIconView = iconView.appIconView;
                    if (appIconView != null) {
                        appIconView.release();
                    }
                }
            }
            // Removes this callback id's entry from the bridge registry so the registry does not
            // keep the bridge after the ad closes; removal errors are ignored and the local
            // reference is cleared anyway.
            if (adDelegate.bridge != null) {
                try {
                    BridgeRegistry.bridges.remove(adDelegate.callbackId);
                } catch (Throwable ignored) {
                }
                adDelegate.bridge = null;
            }
        }
        // Destroys the overlay and, as the last step of teardown, resets the time record's
        // timestamp to 0.
        LottieOverlay overlay = delegate.overlay;
        if (overlay != null) {
            overlay.destroy();
            delegate.overlay = null;
        }
        delegate.timeRecord.timestamp = 0L;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses the ad and cancels the auto-close timer. Both handler fields are null afterwards,
        // so any timer after resume depends on what onResumeInternal sets up.
        ActivityLifecycleDelegate delegate = lifecycleDelegate;
        if (delegate != null) {
            AdDelegate adDelegate = delegate.adDelegate;
            if (adDelegate != null) {
                adDelegate.pause();
            }
            Handler handler = delegate.handler;
            if (handler != null) {
                Runnable runnable = delegate.timeoutRunnable;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }
            delegate.handler = null;
            delegate.timeoutRunnable = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onResumeInternal();
        }
    }

    @Override
    public final void onBackPressed() {
    }
}
