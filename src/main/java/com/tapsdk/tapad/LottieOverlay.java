/*
 * Reads the ad's overlay settings and waits the delay on the main looper. It then adds an
 * animation view to a container found from the builder and removes it after the duration, on a tap
 * the click handler accepts, or on destroy. Shown and hidden are reported to an overlay callback
 * so a screen can pause and resume its video, and status.active follows the overlay. show must be
 * called first; destroy cancels everything still pending on the handler.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.internal.ui.overlay.LottieOverlayView;
import com.tapsdk.tapad.internal.ui.overlay.OverlayController;
import com.tapsdk.tapad.model.entities.AdInfo;

import org.json.JSONObject;

/**
 * The overlay of an ad (AdInfo's "lottie_overlay": "url" of the animation, "delay" and "duration"
 * in seconds): after the delay it shows the animation over the ad for the duration, and a tap on it
 * is the ad's click. While it is up, the screen's video waits (its OverlayCallback).
 */
public final class LottieOverlay {
    /**
     * Used when "delay" is absent or not a number, since optInt returns the fallback then; the
     * duration default works the same way.
     */
    public static final int DEFAULT_DELAY_S = 3;
    public static final int DEFAULT_DURATION_S = 5;

    public final Builder builder;
    public OverlayController overlayController;
    public RewardOverlayState status;
    /**
     * Bound to the main looper, so the delayed open and dismiss touch views on the UI thread.
     * destroy clears all of its callbacks at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    LottieOverlay(Builder builder) {
        this.builder = builder;
    }

    /** Schedules the overlay. */
    public LottieOverlay show() {
        JSONObject json = builder.adInfo == null ? null : builder.adInfo.getLottieOverlayJson();
        // With no ad or no overlay JSON, the controller and status stay null and nothing is
        // scheduled.
        if (json == null) {
            return this;
        }
        overlayController = new OverlayController();
        status = new RewardOverlayState();
        // Seconds become milliseconds through a long multiply. For example, delay 2 opens after
        // 2000 ms, and a missing delay opens after 3000 ms.
        handler.postDelayed(() -> open(json), json.optInt("delay", DEFAULT_DELAY_S) * 1000L);
        return this;
    }

    private void open(JSONObject json) {
        // The container is chosen in order: the builder's container, then the anchor view if it is
        // a ViewGroup, then the activity's content view. With none, open returns and nothing is
        // shown.
        ViewGroup container = builder.container;
        if (container == null && builder.anchorView instanceof ViewGroup) {
            container = (ViewGroup) builder.anchorView;
        }
        if (container == null && builder.context instanceof Activity) {
            container = ((Activity) builder.context).findViewById(android.R.id.content);
        }
        if (container == null) {
            return;
        }
        LottieOverlayView view = new LottieOverlayView(builder.context);
        overlayController.overlayView = view;
        // Every dismissal, whether by tap, timeout or release, clears the active flag and tells
        // the callback so the video can resume.
        view.listener = reason -> {
            status.active = false;
            OverlayController.OverlayCallback callback = callback();
            if (callback != null) {
                callback.onOverlayHidden();
            }
        };
        view.setOnClickListener(v -> {
            // With no click handler every tap dismisses; with one, the overlay stays up when it
            // returns false.
            if (builder.clickHandler == null || builder.clickHandler.onClick()) {
                view.dismiss(LottieOverlayView.DismissReason.CLICK);
            }
        });
        view.show(container, json.optString("url", null));
        // Marked active only after the view has been shown.
        status.active = true;
        if (builder.adInfo != null) {
            builder.adInfo.setOverlayShown(true);
        }
        // The callback is looked up again here, so it uses the builder's listener or context as
        // they are when the overlay opens.
        OverlayController.OverlayCallback callback = callback();
        if (callback != null) {
            callback.onOverlayShown();
        }
        // The automatic dismiss comes duration seconds after opening, 5000 ms by default. If a tap
        // dismissed the view earlier, this still calls dismiss on the same view.
        handler.postDelayed(() -> view.dismiss(LottieOverlayView.DismissReason.AUTO_DISMISS),
                json.optInt("duration", DEFAULT_DURATION_S) * 1000L);
    }

    private OverlayController.OverlayCallback callback() {
        // A listener set on the builder wins. Otherwise the context is used if it implements the
        // callback, and if not, no one is told.
        if (builder.overlayListener != null) {
            return builder.overlayListener;
        }
        return builder.context instanceof OverlayController.OverlayCallback
                ? (OverlayController.OverlayCallback) builder.context : null;
    }

    /** Takes the overlay down and drops what is still scheduled. */
    public void destroy() {
        // Removing all callbacks cancels a pending open as well as a pending automatic dismiss.
        handler.removeCallbacksAndMessages(null);
        if (overlayController != null && overlayController.overlayView != null) {
            // The listener is cleared first, so the release does not report hidden or resume the
            // video.
            overlayController.overlayView.listener = null;
            overlayController.overlayView.dismiss(LottieOverlayView.DismissReason.RELEASE);
        }
        // status is null when show found no overlay JSON.
        if (status != null) {
            status.active = false;
        }
    }

    /** Answers a tap on the overlay; true when the click went through. */
    public interface ClickHandler {
        boolean onClick();
    }

    /**
     * Holds what the overlay needs. Only the context is required; the other fields are public and
     * stay null when unset.
     */
    public static final class Builder {
        public final Context context;
        public String scene;
        public ClickHandler clickHandler;
        public ViewGroup container;
        public View anchorView;
        public OverlayController.OverlayCallback overlayListener;
        public AdInfo adInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public LottieOverlay build() {
            return new LottieOverlay(this);
        }
    }
}
