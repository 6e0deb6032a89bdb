/*
 * Shows the remind popup from public fields set before it is shown, and runs a countdown of its
 * own for autoCloseMs. onStart starts the countdown only when there is a listener, no run is
 * active and the reward is not ready yet. At zero, the countdown marks the reward ready, updates
 * the text and tells the listener. counting makes the finish act at most once per run, and
 * onDestroyView cancels the timer and clears counting. Closing before the reward also reports
 * onClosedBeforeReward, and every dismissal reports onDismissed.
 */
package com.tapsdk.tapad;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The reward remind popup of a reward screen: it offers the ad's action while the reward
 * countdown waits, and counts down to the reward itself. Its listener is the screen.
 */
public final class RewardPopupDialog extends DialogFragment {
    public String trackId;
    public RewardRemindAdInfo adInfo;
    public RewardConfig config;
    public long autoCloseMs;
    public PopupListener listener;
    /** The viewer took the ad's action from the popup. */
    public boolean interacted = false;
    /**
     * True while a countdown run is active; the finish acts only if it can flip this from true to
     * false.
     */
    public final AtomicBoolean counting = new AtomicBoolean(false);
    public CountDownTimer countDownTimer;

    private TextView countdownText;
    /**
     * Decides what the close button reports, and stops onStart from starting another countdown
     * once the reward is ready.
     */
    private boolean rewardReady = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tapad_dialog_reward_remind, container, false);
        countdownText = view.findViewById(R.id.tapad_remind_countdown);
        ImageView icon = view.findViewById(R.id.tapad_remind_icon);
        // Without an icon URL the layout's own icon stays; while a URL is loading, Glide shows the
        // placeholder.
        if (adInfo != null && adInfo.iconUrl != null && adInfo.iconUrl.length() > 0) {
            Glide.with(icon).load(adInfo.iconUrl).placeholder(R.drawable.tapad_app_icon_default).into(icon);
        }
        TextView action = view.findViewById(R.id.tapad_remind_action);
        if (adInfo != null && adInfo.materialName != null && adInfo.materialName.length() > 0) {
            ((TextView) view.findViewById(R.id.tapad_remind_title)).setText(adInfo.materialName);
        }
        action.setOnClickListener(v -> {
            interacted = true;
            if (listener != null) {
                // interacted is set first, so it is already true when onAction runs; the action
                // type passed is always 1.
                listener.onAction(1);
            }
        });
        view.findViewById(R.id.tapad_remind_close).setOnClickListener(v -> {
            // Both branches dismiss the popup; only a close before the reward also reports
            // onClosedBeforeReward.
            if (rewardReady) {
                dismissAllowingStateLoss();
            } else {
                // Leaving before the reward: the screen asks whether to close.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onClosedBeforeReward();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the dialog comes back to the foreground. Because onDestroyView
        // clears counting, a rebuilt view starts again from the full autoCloseMs.
        if (listener != null && !counting.get() && !rewardReady) {
            listener.onShow();
            startCountdown();
        }
    }

    private void startCountdown() {
        counting.set(true);
        // A negative autoCloseMs is clamped to 0, so the timer finishes at once; otherwise it
        // ticks every 500 ms.
        countDownTimer = new CountDownTimer(Math.max(autoCloseMs, 0), 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownText != null) {
                    // The seconds shown are rounded up: 4300 ms left gives ceil(4.3) = 5, and
                    // exactly 1000 ms gives 1.
                    countdownText.setText((int) Math.ceil(millisUntilFinished / 1000.0) + " 秒后可获得奖励");
                }
            }

            @Override
            public void onFinish() {
                // After onDestroyView has set counting to false, a late finish does nothing.
                if (counting.compareAndSet(true, false)) {
                    updateViews();
                    if (listener != null) {
                        listener.onRewardReady();
                    }
                }
            }
        };
        countDownTimer.start();
    }

    /** The popup's countdown is over, or the viewer acted: it shows the reward as ready. */
    public void updateViews() {
        // Called before the view exists, this only sets the flag and notifies the listener,
        // because countdownText is still null.
        rewardReady = true;
        if (countdownText != null) {
            countdownText.setText("已获得奖励");
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled and counting cleared, so a later onStart on a rebuilt view may
        // start a new run.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        counting.set(false);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener hears of the dismissal after the fragment's own dismiss handling.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public interface PopupListener {
        void onRewardReady();

        void onAction(int actionType);

        void onShow();

        void onDismissed();

        /** The viewer closes the popup before the reward. */
        void onClosedBeforeReward();

        void onRefresh();
    }
}
