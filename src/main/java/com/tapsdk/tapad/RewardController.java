package com.tapsdk.tapad;

import android.app.Activity;

import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The reward countdown of a reward screen. It counts the incentive time down while the video may
 * play (StartEvent) and stops on a pause (PauseEvent from the viewer, HoldEvent from the overlay)
 * or close. At zero the reward is granted; the end page comes once the video has ended too, or at
 * once through {@link #complete()}.
 *
 * <p>{@link #state} is how the skip button acts: 1 hidden, 2 asks first, 3 skips to the end page,
 * 4 no pause, 5 rewarded, close only.
 */
public final class RewardController {
    public final Activity activity;
    public final AdRequest adRequest;
    public final AdInfo adInfo;
    public final TapAdConfig tapAdConfig;
    public EventListener listener;

    public int state;
    public boolean rewarded = false;
    public boolean videoCompleted = false;
    /** The incentive time, which the countdown starts from. */
    public final long durationMs;
    public long remainingMs;
    /** How much of the countdown a finished video needs for the end page. */
    public final long requiredPlayMs;
    /** The end page is shown. */
    public boolean finished = false;
    public RewardCountDownTimer countDownTimer;

    public RewardController(Activity activity, EventListener listener, int incentiveMs, AdRequest adRequest,
                            AdInfo adInfo, TapAdConfig tapAdConfig) {
        this.activity = activity;
        this.listener = listener;
        this.adRequest = adRequest;
        this.adInfo = adInfo;
        this.tapAdConfig = tapAdConfig;
        this.durationMs = Math.max(incentiveMs, 0);
        this.remainingMs = durationMs;
        this.requiredPlayMs = durationMs;
        this.state = 2;
    }

    public void handleEvent(AdAction event) {
        if (event instanceof StartEvent) {
            if (finished || rewarded || countDownTimer != null || listener == null) {
                return;
            }
            if (remainingMs <= 0) {
                grantReward();
                return;
            }
            listener.onTick(remainingMs);
            countDownTimer = new RewardCountDownTimer(this, remainingMs);
            countDownTimer.start();
        } else if (event instanceof PauseEvent || event instanceof HoldEvent) {
            stopCountdown();
        } else if (event instanceof CloseAction) {
            stopCountdown();
            listener = null;
        }
    }

    /** The countdown is over: the reward is granted once, and the end page follows a finished video. */
    public void grantReward() {
        stopCountdown();
        remainingMs = 0;
        if (listener == null) {
            return;
        }
        if (!rewarded) {
            rewarded = true;
            listener.onRewardGranted();
        }
        listener.onTick(0);
        if (videoCompleted) {
            complete();
        }
    }

    /** Shows the end page; a video that has ended is reported complete first. */
    public void complete() {
        if (finished) {
            return;
        }
        finished = true;
        stopCountdown();
        if (listener == null) {
            return;
        }
        if (videoCompleted) {
            listener.onVideoComplete();
        }
        listener.onCountdownFinished();
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface EventListener {
        void onTick(long remainingMs);

        void onRewardGranted();

        /** The video has played to its end. */
        void onVideoComplete();

        /** Time for the end page. */
        void onCountdownFinished();
    }

    /** The viewer paused the video. */
    public static final class PauseEvent extends AdAction {
    }

    /** An overlay holds the video. */
    public static final class HoldEvent extends AdAction {
    }

    /** The video may play. */
    public static final class StartEvent extends AdAction {
    }
}
