/*
 * Runs an ad countdown driven by StartEvent and CloseAction. The first StartEvent builds and
 * starts an AdCountdownTimer from remainingMillis and reports the current value. running stops a
 * repeated start from making a second timer, and CloseAction cancels the timer so a later start
 * can create a new one. tickHandler runs on the main looper and passes remainingMillis to the
 * listener.
 */
package com.tapsdk.tapad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.model.entities.AdInfo;

public final class CountdownController {
    public long remainingMillis;
    public final TimerListener listener;
    public AdCountdownTimer timer;

    public boolean enabled = true;
    public boolean running = false; // 是否正在运行
    public boolean canceled = false;

    public final Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Values of 1000 ms or less are reported as 0: 800 ms gives 0, while 1500 ms is passed
            // on unchanged.
            remainingMillis = (remainingMillis <= 1000) ? 0 : remainingMillis;
            listener.onTick(remainingMillis);
        }
    };

    public CountdownController(TimerListener listener) {
        this.listener = listener;
        // The starting remaining time comes from TimeUtil, not from the ad.
        this.remainingMillis = TimeUtil.countdownMillis();
    }

    public final void handleEvent(AdAction event) {
        if (event instanceof StartEvent) {
            AdInfo adInfo = ((StartEvent) event).adInfo;
            if (!running) {
                timer = new AdCountdownTimer(this, remainingMillis, adInfo);
                timer.start();
                running = true;
                listener.onTick(remainingMillis);
            }
        } else if (event instanceof CloseAction) {
            // A CloseAction before any start finds no timer and changes nothing.
            if (timer != null) {
                timer.cancel();
                timer = null;
                running = false;
            }
        }
    }

    /**
     * 倒计时回调
     */
    public interface TimerListener {
        void onTick(long millisLeft);

        void onFinish();
    }

    public static final class StartEvent extends AdAction {
        public final AdInfo adInfo;

        public StartEvent(AdInfo adInfo) {
            this.adInfo = adInfo;
        }
    }

}
