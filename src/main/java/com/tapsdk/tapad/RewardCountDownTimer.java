/*
 * Runs one CountDownTimer from the time the controller had left, ticking every TICK_MS, and writes
 * each tick back into the controller until it finishes and grants the reward.
 */
package com.tapsdk.tapad;

import android.os.CountDownTimer;

/** One run of a reward countdown, from the time that was left. */
public final class RewardCountDownTimer extends CountDownTimer {
    public static final long TICK_MS = 500L;

    public final RewardController controller;

    public RewardCountDownTimer(RewardController controller, long millisInFuture) {
        super(millisInFuture, TICK_MS);
        this.controller = controller;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A cancelled or replaced timer is no longer controller.countDownTimer, so a late tick
        // from it is ignored and cannot overwrite remainingMs.
        if (controller.countDownTimer != this) {
            return;
        }
        controller.remainingMs = millisUntilFinished;
        if (controller.listener != null) {
            controller.listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (controller.countDownTimer != this) {
            return;
        }
        // The field is cleared before grantReward, so grantReward's stopCountdown finds nothing
        // left to cancel.
        controller.countDownTimer = null;
        controller.grantReward();
    }
}
