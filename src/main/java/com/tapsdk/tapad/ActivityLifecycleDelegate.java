package com.tapsdk.tapad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The interstitial screen's state between BaseStubActivity's lifecycle calls: the ad, its
 * delegate, and the auto close after the ad's keep time, which a pause stops and a resume picks up
 * with the time that was left.
 */
public final class ActivityLifecycleDelegate {

    public final Activity activity;
    public AdDelegate adDelegate;
    public AdInfo adInfo;
    public int callbackId;
    public int materialType;
    public Handler handler;
    public Runnable timeoutRunnable;
    public LottieOverlay overlay;
    /** When the auto close is due (uptime ms); 0 when none is set. */
    public final TimeRecord timeRecord = new TimeRecord();

    public ActivityLifecycleDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The close control closes the screen, as the keep time does. */
    public void setupView(RelativeLayout view) {
        adDelegate.controller.viewHolder.closeView.setOnClickListener(v -> close());
    }

    /** Closes the screen after keepTime seconds. */
    public void scheduleAutoClose(long keepTime) {
        timeRecord.timestamp = SystemClock.uptimeMillis() + keepTime * 1000L;
        postAutoClose();
    }

    private void postAutoClose() {
        handler = new Handler(Looper.getMainLooper());
        timeoutRunnable = this::close;
        handler.postAtTime(timeoutRunnable, timeRecord.timestamp);
    }

    /** The screen shows the ad: its show is reported and its display time starts. */
    public void startDisplay() {
        InterstitialAdController controller = adDelegate.controller;
        controller.startDisplay();
        // The ad's overlay, if it has one: a tap on it is a click on the ad.
        LottieOverlay.Builder builder = new LottieOverlay.Builder(activity).setAdInfo(adInfo);
        builder.scene = "interstitial";
        builder.clickHandler = () -> {
            controller.eventDispatcher.dispatchClick(null, 3);
            return true;
        };
        overlay = builder.build().show();
    }

    public void onResumeInternal() {
        if (adDelegate != null) {
            adDelegate.resume();
        }
        if (handler == null && timeRecord.timestamp > 0L) {
            postAutoClose();
        }
    }

    /** Tells the caller once and finishes the screen. */
    public void close() {
        if (adDelegate != null && adDelegate.controller != null) {
            InterstitialAdController controller = adDelegate.controller;
            controller.eventDispatcher.dispatchClose(System.currentTimeMillis() - controller.displayTracker.startTime);
        }
        activity.finish();
    }

    public static final class TimeRecord {
        public long timestamp;
    }
}
