package com.tapsdk.tapad.internal.ui.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The pause button over an ad video. A tap pauses the video (its listener decides whether it may)
 * and shows the bubble with the ad's action; a tap on either while paused hides the bubble, which
 * resumes. Where the listener allows, the bubble hides by itself after a while.
 */
public class ControlPausedButtonFrameLayout extends FrameLayout {
    public static final long BUBBLE_SHOW_MS = 3000L;

    public PauseBubbleView bubbleView;
    public boolean paused = false;
    public CharSequence interactionText;
    public BubbleVisibleChangedListener listener;
    private final Runnable autoHide = this::hideBubble;

    public ControlPausedButtonFrameLayout(Context context) {
        super(context);
        init();
    }

    public ControlPausedButtonFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            if (paused) {
                hideBubble();
            } else {
                if (listener != null) {
                    listener.onPauseClicked();
                }
                setPaused(true);
                showBubble();
            }
        });
    }

    public void setBubbleView(PauseBubbleView bubbleView) {
        this.bubbleView = bubbleView;
        bubbleView.setOnClickListener(v -> hideBubble());
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        setSelected(paused);
    }

    public void setInteractionText(CharSequence text) {
        this.interactionText = text;
        if (bubbleView != null) {
            bubbleView.setText(text);
        }
    }

    public void setBubbleVisibleChangedListener(BubbleVisibleChangedListener listener) {
        this.listener = listener;
    }

    private void showBubble() {
        if (bubbleView == null) {
            return;
        }
        bubbleView.setText(interactionText);
        bubbleView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onBubbleVisibleChanged(true);
            if (listener.isAutoHideEnabled()) {
                removeCallbacks(autoHide);
                postDelayed(autoHide, BUBBLE_SHOW_MS);
            }
        }
    }

    private void hideBubble() {
        removeCallbacks(autoHide);
        setPaused(false);
        if (bubbleView != null && bubbleView.getVisibility() == View.VISIBLE) {
            bubbleView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onBubbleVisibleChanged(false);
            }
        }
    }

    public interface BubbleVisibleChangedListener {
        void onPauseClicked();

        void onBubbleVisibleChanged(boolean bubbleShown);

        /** Whether the bubble hides by itself. */
        boolean isAutoHideEnabled();
    }
}
